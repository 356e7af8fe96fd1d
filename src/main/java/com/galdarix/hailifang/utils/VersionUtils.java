/*
 * Reads the app's version name from its own package info.
 */
package com.galdarix.hailifang.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version name.
 */
public class VersionUtils {

	public static String getVersionInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// An empty string rather than null is returned when the package cannot be found.
			return "";
		}
	}
}
