/*
 * Null-tolerant string checks. isMobileNumber trims first, so " 13000000000 " matches, while
 * "12000000000" fails because the second digit must be 3 to 9.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util;

import java.util.regex.Pattern;

public class StringUtil {
	/** 手机号：1开头的11位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String getDefultString(String str) {
		return str == null ? "" : str;
	}

	public static boolean isMobileNumber(String str) {
		return str != null && MOBILE.matcher(str.trim()).matches();
	}
}
