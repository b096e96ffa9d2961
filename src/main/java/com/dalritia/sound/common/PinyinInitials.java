/*
 * Maps characters to an uppercase initial letter by comparing each character's two-byte GB2312
 * code with boundary codes that the constructor computes once from hanziTable. toInitial converts
 * ASCII letters directly and gives '0' to codes below the first boundary. For other codes it takes
 * the first letter index that isInRange accepts, and toInitials applies this to every character.
 */
package com.dalritia.sound.common;

/**
 * 将汉字转成首个拼音字母的对象（只考虑一读音情况）（英文字母转为大写，其他字符转为'0'）
 * <br/>
 * <br/>
 * 本实现未考虑多音字情况 <br/>
 *
 */
public class PinyinInitials {

	/**
	 * 字母表格
	 */
	private char[] hanziTable = { '啊', '芭', '擦', '搭', '蛾', '发', '噶', '哈', '哈',
			'击', '喀', '垃', '妈', '拿', '哦', '啪', '期', '然', '撒', '塌', '塌', '塌',
			'挖', '昔', '压', '匝', '座' };

	/**
	 * 字母表
	 */
	private char[] letterTable = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
			'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
			'W', 'X', 'Y', 'Z' };

	/**
	 * 字母表格对应的定界码
	 */
	private int[] boundaryCodes;

	public PinyinInitials() {
		boundaryCodes = new int[hanziTable.length];
		for (int i = 0; i < hanziTable.length; i++) {
			boundaryCodes[i] = getGbCode(hanziTable[i]);
		}
	}

	/**
	 * <br/>
	 * 取出汉字的GB2312编码，不是双字节字符时返回0
	 * 
	 * @param cn
	 * @return 编码值
	 */
	private int getGbCode(char cn) {
		int retCode = 0;

		String str = new String();
		str += cn;

		try {
			byte[] bytes = str.getBytes("GB2312");

			if (bytes.length < 2) {
				retCode = 0;
			} else {
				// 高字节左移8位再加上低字节
				retCode = (bytes[0] << 8 & 0xff00) + (bytes[1] & 0xff);
			}
		} catch (Exception e) {
			retCode = 0;
		}
		return retCode;
	}

	/**
	 * 判断输入的编码在哪个字母组内
	 * 
	 * @param i
	 * @param code
	 * @return 在第i个字母组内时为true
	 */
	private boolean isInRange(int i, int code) {
		boolean result = false;
		if (code >= boundaryCodes[i]) {
			int j = i + 1;
			// Equal neighbouring boundary codes, which come from repeated table characters, are
			// skipped so the upper bound is the next distinct code; the scan stops at the last
			// index.
			while (j < (hanziTable.length - 1)) {
				if (boundaryCodes[j] == boundaryCodes[i]) {
					j++;
				} else {
					break;
				}
			}
			// 右临界
			if (j == hanziTable.length - 1) {
				if (code <= boundaryCodes[j]) {
					result = true;
				}
			} else {
				if (code < boundaryCodes[j]) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 将汉字转成首字母 英文字母小写⇒大写，大写保留，其他字符返回'0'
	 * 
	 * @param cn
	 * @return 首字母
	 */
	public char toInitial(char cn) {
		char initial = '0';

		if (cn >= 'a' && cn <= 'z') {
			// 97 is 'a', so 'c' gives 2 + 'A' = 'C'.
			initial = (char) (cn - 97 + 'A');
		} else if (cn >= 'A' && cn <= 'Z') {
			initial = cn;
		} else {
			int gbCode = getGbCode(cn);

			if (gbCode < boundaryCodes[0]) {
				// 不是中文字符的时候
				initial = '0';
			} else {
				// letterTable is one entry shorter than hanziTable, so the last table code serves
				// only as an upper bound. Where boundaries are duplicated, the first matching
				// index wins. A code above the last boundary matches nothing and stays '0'.
				for (int j = 0; j < letterTable.length; j++) {
					if (isInRange(j, gbCode)) {
						initial = letterTable[j];
						break;
					}
				}
			}
		}
		return initial;
	}

	/**
	 * 将汉字转成整个拼音首字母，如果转码失败，则返回空字符串
	 * 
	 * @param cn
	 * @return 首字母串
	 */
	public String toInitials(String cn) {
		char[] chars = cn.toCharArray();
		char initial = '0';
		String initials = "";
		try {
			for (int i = 0, len = chars.length; i < len; i++) {
				initial = toInitial(chars[i]);
				initials += initial;
			}
		} catch (Exception e) {
			initials = "";
		}
		return initials;
	}
}
