/*
 * Formats times as text in fixed patterns such as MM-dd HH:mm or year-month-day with Chinese unit
 * characters. Most long-argument methods read the value as Unix seconds and multiply by 1000,
 * while getCTLocalDate, getLocalDate and both long getDate overloads read it as milliseconds.
 * Every long-argument method returns null when the value is zero or negative. Some methods pin the
 * Asia/Shanghai zone; the others use the device's default zone. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.galdarix.hailifang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
	/** @return MM-dd HH:mm */
	public static String getDate(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
				Locale.CHINA);
		if (date == null) {
			date = new Date();
		}
		return format.format(date);
	}

	/**
	 * times is in seconds: 1 becomes new Date(1000), one second after the epoch, shown in the
	 * default zone and locale.
	 */
	public static String getRealDate(long times) {
		if (times > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			Date date = new Date(times * 1000);
			return sdf.format(date);
		}
		return null;
	}

	/**
	 * Converts seconds to a Date without formatting, returning null for zero or negative values so
	 * callers can tell a missing time apart.
	 */
	public static Date getDates(long times) {
		if (times > 0) {
			return new Date(times * 1000);
		}
		return null;
	}

	public static String getCDate(long times) {
		if (times > 0) {
			// No locale or zone is set here, so the same input can print a different day on
			// devices in different zones.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			Date date = new Date(times * 1000);
			return sdf.format(date);
		}
		return null;
	}

	// 用来处理 前台显示 时间
	public static String getCTDate(long times) {
		if (times > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分",
					Locale.CHINA);
			// The fixed zone makes the output the same whatever the device zone is: 0 seconds
			// would print as 08:00 on 1970-01-01.
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			Date date = new Date(times * 1000);
			return sdf.format(date);
		}
		return null;
	}

	public static String getComDate(long times) {
		if (times > 0) {
			// The pattern holds two spaces between date and time, unlike the single space in
			// getRealDate.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd  HH:mm",
					Locale.CHINA);
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			Date date = new Date(times * 1000);
			return sdf.format(date);
		}
		return null;
	}

	// 用来处理 前台显示 时间
	public static String getYMDDate(long times) {
		if (times > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日",
					Locale.CHINA);
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			Date date = new Date(times * 1000);
			return sdf.format(date);
		}
		return null;
	}

	// 用来处理 前台显示 时间
	public static String getCTNDate(long times) {
		if (times > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH时mm分",
					Locale.CHINA);
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			Date date = new Date(times * 1000);
			return sdf.format(date);
		}
		return null;
	}

	public static String getCONDate(long times) {
		if (times > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日HH:mm",
					Locale.CHINA);
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			Date date = new Date(times * 1000);
			return sdf.format(date);
		}
		return null;
	}

	/** 用来处理 前台显示 时间，参数传递为本地时间 */
	public static String getCTLocalDate(long times) {
		String date = null;
		if (times > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分",
					Locale.CHINA);
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			date = sdf.format(new Date(times));
		}
		return date;
	}

	/** 用来处理 前台显示 时间，参数传递为本地时间  */
	public static String getLocalDate(long times) {
		String date = null;
		if (times > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm",
					Locale.CHINA);
			sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
			date = sdf.format(new Date(times));
		}
		return date;
	}

	/** @return MM-dd HH:mm */
	public static String getDate(long times) {
		String date = null;
		if (times > 0) {
			Date time = new Date(times);
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
					Locale.CHINA);
			date = format.format(time);
		}
		return date;
	}

	/** @return 指定格式的时间 */
	public static String getDate(long times, String pattern) {
		String date = null;
		// Both a positive time and a non-empty pattern are required; otherwise the result is null.
		// A malformed pattern makes the SimpleDateFormat constructor throw.
		if (times > 0 && !StringUtils.isEmpty(pattern)) {
			Date time = new Date(times);
			SimpleDateFormat format = new SimpleDateFormat(pattern,
					Locale.CHINA);
			date = format.format(time);
		}
		return date;
	}

	/**
	 * Today's date in the default zone as yyyy-MM-dd.
	 */
	public static String getDate() {
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		return f.format(d);
	}

	/**
	 * The current time of day in the default zone as 24-hour HH:mm:ss.
	 */
	public static String getTime() {
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		return f.format(d);
	}
}
