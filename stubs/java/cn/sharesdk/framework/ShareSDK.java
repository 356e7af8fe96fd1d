// Stand-in for ShareSDK (sign-in and sharing service): nothing to start or stop; getPlatform gives the named platform.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK() {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}
}
