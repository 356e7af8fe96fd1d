/*
 * Thin wrapper over android.util.Log that drops every message while the static isLog flag is
 * false.
 */
package com.galdarix.hailifang.utils;

import android.util.Log;

public class LogUtils {
	/**
	 * Process-wide and true by default; setLog(false) silences all five levels for every caller.
	 */
	private static boolean isLog = true;

	public static boolean isLog() {
		return isLog;
	}

	public static void setLog(boolean isLog) {
		LogUtils.isLog = isLog;
	}

	public static void v(String tag, String msg) {
		if (isLog())
			Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (isLog())
			Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (isLog())
			Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (isLog())
			Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (isLog())
			Log.e(tag, msg);
	}
}
