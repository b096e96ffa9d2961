/*
 * Checks that a string is exactly 11 digits: a 1, then 3 to 9, then nine digits.
 */
package com.dalritia.sound.common;

import java.util.regex.Pattern;

public class PhoneUtil {

	private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

	/**
	 * 是否为11位手机号
	 */
	public static boolean isValidPhone(String phone) {
		// matches() needs the whole string to fit, so extra characters fail.
		return MOBILE.matcher(phone).matches();
	}
}
