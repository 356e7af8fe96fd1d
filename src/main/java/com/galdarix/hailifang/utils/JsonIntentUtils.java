/*
 * Serialises any object to JSON with Gson and stores it in an Intent extra under the given key,
 * which the receiver parses back with Gson.
 */
package com.galdarix.hailifang.utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

/**
 * @explain json数据处理的intent工具类
 */
public class JsonIntentUtils {

	/**
	 * Intent without a target, for example for setResult; a null object becomes the JSON text
	 * null.
	 */
	public static Intent getJsonIntent(String key, Object obj) {
		Intent intent = new Intent();
		Gson gson = new Gson();
		String Json = gson.toJson(obj);
		intent.putExtra(key, Json);
		return intent;
	}

	/**
	 * Same payload, but the intent targets cls for starting an activity.
	 */
	public static Intent getJsonIntent(Context context, Class<?> cls,
			String key, Object obj) {
		Intent intent = new Intent(context, cls);
		Gson gson = new Gson();
		String Json = gson.toJson(obj);
		intent.putExtra(key, Json);
		return intent;
	}

}
