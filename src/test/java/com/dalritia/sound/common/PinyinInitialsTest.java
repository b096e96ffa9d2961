/*
 * Checks PinyinInitials.toInitials: each hanzi becomes the upper-case initial of its pinyin, Latin
 * letters are upper-cased, and any other character, such as a digit, becomes 0.
 */
package com.dalritia.sound.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyinInitialsTest {

	private final PinyinInitials pinyin = new PinyinInitials();

	@Test
	public void turnsHanziIntoTheirInitials() {
		assertEquals("BJS", pinyin.toInitials("北京市"));
	}

	@Test
	public void upperCasesLettersAndZeroesOtherCharacters() {
		assertEquals("AB0", pinyin.toInitials("aB1"));
	}
}
