/*
 * Reports connectivity: true when either the Wi-Fi network or the currently active network is
 * connected, false when neither is or both infos are null.
 */
package com.belritia.arrow.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
	/**
	 * 网络判断
	 */
	public static boolean isConnectNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		NetworkInfo wifinetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if ((wifinetworkInfo != null && wifinetworkInfo.isConnected())
				|| (networkInfo != null && networkInfo.isConnected())) {
			return true;
		}
		return false;
	}
}
