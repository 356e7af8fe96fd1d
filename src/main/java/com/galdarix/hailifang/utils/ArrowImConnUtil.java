/*
 * Starts an IM connection through ArrowClient by filling an InitConnectionInfo with server URLs,
 * host, port and file paths from GlobalConfig plus the caller's credentials. The two entry points
 * differ in how the user is identified: one by name, with an MD5-hashed password and a progress
 * listener; the other by numeric id, with the password passed unchanged and notification settings
 * added.
 */
package com.galdarix.hailifang.utils;

import android.content.Context;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.client.InitConnectionInfo;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.belritia.arrow.utils.encrypt.MD5Util;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;

public class ArrowImConnUtil {

	public static void startConnection(Context ctx, int appId, String userName, String passWord, boolean isKillOther,
			final ArrowHttpProcessListener imConnectionListener) {
		// Server URLs, host, and upload and download paths all come from GlobalConfig; only the
		// app id and credentials vary per call.
		InitConnectionInfo initConnectionInfo = new InitConnectionInfo();
		initConnectionInfo.setAppId(appId);
		initConnectionInfo.setGroupHttpRequestUrl(GlobalConfig.getGroupServerHttpRequestUrl());
		initConnectionInfo.setImHttpRequestUrl(GlobalConfig.getImServerHttpRequestUrl());
		initConnectionInfo.setImHost(GlobalConfig.HOST);
		// Both methods take the IM port from GlobalConfig.SOCKET_PORT.
		initConnectionInfo.setImPort(GlobalConfig.SOCKET_PORT);
		initConnectionInfo.setUploadPath(GlobalConfig.UP_LOAD_PATH());//上传下载用
		initConnectionInfo.setDownLoadPath(GlobalConfig.RESOURCE_PATH());
		initConnectionInfo.setUserName(userName);
		// The plain password is MD5-hashed here before it is handed to ArrowClient.
		initConnectionInfo.setPassword(MD5Util.GetMD5Code(passWord));
		initConnectionInfo.setKillOtherUser(isKillOther);
		ArrowClient.initConnection(ctx, initConnectionInfo, imConnectionListener);
	}

	public static void startConnectionWithUserId(Context ctx, int appId, int userId, String passWord, boolean isKillOther) {
		InitConnectionInfo initConnectionInfo = new InitConnectionInfo();
		initConnectionInfo.setAppId(appId);
		initConnectionInfo.setGroupHttpRequestUrl(GlobalConfig.getGroupServerHttpRequestUrl());
		initConnectionInfo.setImHttpRequestUrl(GlobalConfig.getImServerHttpRequestUrl());
		initConnectionInfo.setImHost(GlobalConfig.HOST);
		initConnectionInfo.setImPort(GlobalConfig.SOCKET_PORT);
		initConnectionInfo.setUploadPath(GlobalConfig.UP_LOAD_PATH());//上传下载用
		initConnectionInfo.setDownLoadPath(GlobalConfig.RESOURCE_PATH());
		initConnectionInfo.setUserId(userId);
		// Unlike startConnection, the password is passed on unchanged and the user is identified
		// by numeric id rather than by name.
		initConnectionInfo.setPassword(passWord);
		initConnectionInfo.setKillOtherUser(isKillOther);
		// Sets the notification target class, icon and name, then uses the initConnection overload
		// that takes no listener.
		initConnectionInfo.setNotifyClassName("com.galdarix.hailifang.MainAct");
		initConnectionInfo.setNotifyIconId(R.drawable.about_us_hlf);
		initConnectionInfo.setNotifyNameId(R.string.app_name);
		ArrowClient.initConnection(ctx, initConnectionInfo);
	}

	/**
	 * A callback shape that receives a BaseResBean result.
	 */
	public interface IOnImConnection {
		public void onResult(BaseResBean resBean);
	}

}
