package com.belritia.arrow.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the SharedPreferences file "config", the same file the app opens by name. The
 * preferences last opened through a context are kept for remove(String), which takes none, and for
 * callers whose context is still null (a fragment used before it is attached).
 */
public class SharePrefUtil {
	private static final String SP_NAME = "config";
	private static SharedPreferences sp;

	private static SharedPreferences getSp(Context context) {
		if (context != null) {
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp;
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getSp(context).getBoolean(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return getSp(context).getString(key, defValue);
	}

	public static void saveInt(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return getSp(context).getInt(key, defValue);
	}

	public static void remove(String key) {
		if (sp != null) {
			sp.edit().remove(key).commit();
		}
	}
}
