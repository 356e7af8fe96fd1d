/*
 * Gates Android logcat output behind one static switch: each level method forwards its tag and
 * message to the matching android.util.Log call only while the switch is on.
 */
package com.belritia.arrow.im.common.log;

import android.util.Log;

public class ArrowImLog {

	/**
	 * Shared by all callers and not synchronized; the false default keeps every call silent until
	 * setLog(true).
	 */
	private static boolean isLog = false;

	public static boolean isLog() {
		return isLog;
	}

	public static void setLog(boolean isLog) {
		ArrowImLog.isLog = isLog;
	}

	public static void v(String tag, String msg) {
		if (isLog()) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (isLog()) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (isLog()) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (isLog()) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isLog()) {
			Log.e(tag, msg);
		}
	}
}
