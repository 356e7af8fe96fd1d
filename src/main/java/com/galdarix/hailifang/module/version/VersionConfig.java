/*
 * Holds the intent action and extra key shared by Version and UpdateVersionService, and picks
 * which update-check address to query from GlobalConfig.isOfficial().
 */
package com.galdarix.hailifang.module.version;

import android.content.Context;

import com.galdarix.hailifang.GlobalConfig;

public class VersionConfig {

	public VersionConfig() {
	}

	public static final String ACTION = "versionAction";
	public static final String VersionKey = "currentVersion";

	private static String official = "http://api.fir.im/apps/latest/YOUR_OFFICIAL_APP_ID";
	private static String unOfficial = "http://melaka.fir.im/api/v2/app/version/YOUR_TEST_APP_ID?token=YOUR_API_TOKEN";

	/**
	 * Official builds get the official address; all other builds get the test one.
	 */
	public static String getUpDateUrl(Context context) {
		if (GlobalConfig.isOfficial()) {
			return official;
		} else {
			return unOfficial;
		}
	}

}
