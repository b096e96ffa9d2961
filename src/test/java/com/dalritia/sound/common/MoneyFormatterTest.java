/*
 * Pins MoneyFormatter's display rules with worked values. 12345 fen shows as 123元, with the
 * fraction dropped, and 999999 as 9999元, while 1500000 fen, which is 15000 yuan, shows as 1.50万.
 * Counts switch to 万 from 10000, so 12000 shows as 1.20万, and toYuanString(150) gives 1.5 with no
 * trailing zero.
 */
package com.dalritia.sound.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyFormatterTest {

	@Test
	public void showsFenAsYuanBelowTenThousandAndAsWanAbove() {
		assertEquals("123元", MoneyFormatter.formatMoney(12345));
		assertEquals("9999元", MoneyFormatter.formatMoney(999999));
		assertEquals("1.50万", MoneyFormatter.formatMoney(1500000));
	}

	@Test
	public void showsCountsInWanFromTenThousand() {
		assertEquals("9999", MoneyFormatter.formatWanCount(9999));
		assertEquals("1.20万", MoneyFormatter.formatWanCount(12000));
	}

	@Test
	public void keepsTheFenOfAYuanString() {
		assertEquals("1.5", MoneyFormatter.toYuanString(150));
	}
}
