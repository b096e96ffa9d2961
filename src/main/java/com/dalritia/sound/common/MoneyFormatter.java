/*
 * Formats amounts held in fen as yuan text, and counts in units of 万.
 */
package com.dalritia.sound.common;

import java.text.DecimalFormat;

public class MoneyFormatter {

	
	public static String formatMoney(long money) {
		DecimalFormat df = new DecimalFormat("#.00");
		//0-9999元
		if(0<=money/100 && money/100<10000){
			return String.valueOf(money/100)+"元";
		//1万元及以上
		}else if(money/1000000 >= 1){
			return df.format((double)money/1000000)+"万";
		} 
		
		return null;
	}

	public static String toYuanString(long money) {
		return String.valueOf(money / 100.0);
	}

	public static String formatWanCount(long count) {
		DecimalFormat df = new DecimalFormat("#.00");
		//	12000->1.20万
		if (count / 10000 < 1){
			return String.valueOf(count);
		}else if (count / 10000 >= 1) {
			// 12000 gives "1.20万"; values under 10000 are returned unchanged.
			return df.format((double) count / 10000)
					+ "万";

		}
		return null;
	}

	
	
}
