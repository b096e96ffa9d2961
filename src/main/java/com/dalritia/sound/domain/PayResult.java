/*
 * Both values are extracted once, in the constructor, and then kept. Either stays null when its
 * key is absent.
 */
package com.dalritia.sound.domain;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay's pay result string: resultStatus={..};memo={..};result={..}. "9000" is paid.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		resultStatus = valueOf(rawResult, "resultStatus");
		result = valueOf(rawResult, "result");
	}

	private static String valueOf(String rawResult, String key) {
		// The key must start the string or follow a semicolon, and its braces must close before a
		// semicolon or the end. For example, "resultStatus={9000};memo={};result={ok}" gives 9000
		// for resultStatus and ok for result.
		Matcher matcher = Pattern.compile("(?:^|;)" + key + "=\\{(.*?)\\}(?=;|$)").matcher(rawResult);
		return matcher.find() ? matcher.group(1) : null;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
