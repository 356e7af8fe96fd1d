package com.galdarix.hailifang.utils;

import android.content.Context;

import com.belritia.arrow.utils.NetUtil;

/**
 * Network state, through the IM library's NetUtil.
 */
public class ConnectUtils {

	public static boolean isNetworkConnected(Context context) {
		return NetUtil.isConnectNet(context);
	}
}
