package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The server sends times as "yyyy-MM-dd HH:mm:ss" (seconds may be missing).
 */
public class TimeUtil {

	/**
	 * The day of a server time, e.g. "2014-05-20 10:30:00" gives "2014-05-20". Text that is not
	 * such a time is shown as it is.
	 */
	public static String getDateNews(String time) {
		Date date = parse(time);
		return date == null ? StringUtil.getDefultString(time) : format("yyyy-MM-dd", date);
	}

	/**
	 * A push message's time, to the minute: a server time or milliseconds since 1970. Text that is
	 * neither is shown as it is.
	 */
	public static String getTime(String time) {
		Date date = parse(time);
		// Ten or more digits are read as milliseconds since 1970.
		if (date == null && time != null && time.matches("\\d{10,}")) {
			date = new Date(Long.parseLong(time));
		}
		return date == null ? StringUtil.getDefultString(time) : format("yyyy-MM-dd HH:mm", date);
	}

	private static Date parse(String time) {
		if (StringUtil.isEmpty(time)) {
			return null;
		}
		// Longest pattern first, because parse ignores trailing text. "yyyy-MM-dd" would also
		// accept "2014-05-20 10:30" and drop the time.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String pattern : patterns) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
				// Strict parsing, so "2014-13-01" is rejected instead of rolled into the next
				// year.
				sdf.setLenient(false);
				return sdf.parse(time.trim());
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return null;
	}

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
