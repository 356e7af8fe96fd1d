package com.belritia.arrow.utils;

import android.content.Context;

import com.belritia.arrow.im.common.log.ArrowImLog;

import java.io.File;

/**
 * Argument checks for the client calls: each logs under the calling method's name and returns
 * false when the value is unusable.
 */
public class CheckData {

	public static boolean checkContext(String method, Context context) {
		if (context == null) {
			ArrowImLog.e(method, "context is null");
			return false;
		}
		return true;
	}

	/** Ids and page numbers must be positive. */
	public static boolean checkInt(String method, String name, int value) {
		if (value <= 0) {
			ArrowImLog.e(method, name + " 必须大于0");
			return false;
		}
		return true;
	}

	/** Times may be 0 (from the latest record on). */
	public static boolean checkLong(String method, String name, long value) {
		if (value < 0) {
			ArrowImLog.e(method, name + " 不能小于0");
			return false;
		}
		return true;
	}

	public static boolean checkString(String method, String name, String value) {
		if (StringUtil.isEmpty(value)) {
			ArrowImLog.e(method, name + " 不能为空");
			return false;
		}
		return true;
	}

	/** True when the value names a local image file, which is to be uploaded first. */
	public static boolean checkImgUrl(String method, String name, String value) {
		if (StringUtil.isEmpty(value)) {
			return false;
		}
		if (!new File(value).isFile()) {
			ArrowImLog.e(method, name + " 不是本地图片文件");
			return false;
		}
		return true;
	}
}
