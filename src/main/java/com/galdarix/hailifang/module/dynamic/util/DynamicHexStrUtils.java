package com.galdarix.hailifang.module.dynamic.util;

import android.util.Base64;

/**
 * Turns dynamic texts (words, comments, favourite texts) into Base64 text for the server and back.
 */
public class DynamicHexStrUtils {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decodeBase64(String str) {
		return Base64.decode(str, Base64.DEFAULT);
	}
}
