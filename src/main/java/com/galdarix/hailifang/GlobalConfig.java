/*
 * Holds server endpoints and paging sizes. The request URLs are rebuilt on every call from HOST
 * and fixed ports, while the upload and resource URLs use their own host and port. The chat page
 * size is read from ArrowIMSharePrefUtil with a built-in fallback.
 */
package com.galdarix.hailifang;

import android.content.Context;

import com.galdarix.hailifang.utils.ArrowIMSharePrefUtil;

public class GlobalConfig {
	/**
	 * HOST is not final, so a new value changes the URLs that HTTP_HOST returns on later calls;
	 * the upload and resource URLs never read it.
	 */
	public static String HOST = "work.server.example";
	private static boolean official = true;
	public static final int currentAppID = 561;
	public static final int GROUP_SERVE_RPORT = 8004;
	public static final int IM_HTTP_SERVER_PORT = 8005;
	public static final int RESOURCE_PORT = 8006;
	public static final int SOCKET_PORT = 8001;
	public static final int SecretaryId = -101;
	public static final String defaultIMPassWord = "DEFAULT_IM_PASSWORD";

	public static boolean isOfficial() {
		return official;
	}

	public static int getAppId(Context context) {
		return currentAppID;
	}
	
	public static void setAppId(Context context,int id) {
		ArrowIMSharePrefUtil.saveInt(context, "APP_ID", id);
	}

	public static final String HTTP_HOST(){
		return "http://" + HOST;
	}
	/**
	 * Joins the scheme, HOST, port 8004 and the /interface path.
	 */
	public static String getGroupServerHttpRequestUrl() {
		return HTTP_HOST() + ":" + GROUP_SERVE_RPORT + "/interface";
	}

	public static String getImServerHttpRequestUrl() {
		return HTTP_HOST() + ":" + IM_HTTP_SERVER_PORT + "/interface";
	}

	/**
	 * This host is separate from HOST, so moving the API host leaves uploads and resources on this
	 * host at port 8006.
	 */
	private static final String upLoadFileHost = "work.server.example";
	private static final int upLoadFilePort = 8006;
	public static final String UP_LOAD_PATH() {
		return "http://"+upLoadFileHost + ":" + upLoadFilePort
				+ "/uploadFile";
	}
	public static final String RESOURCE_PATH(){
		return "http://"+ upLoadFileHost + ":" + upLoadFilePort+"/";
	}
	
	
	/**
	 * Falls back to 10 when no size is stored under CHAT_RECORD_PAGE_SIZE.
	 */
	public static int getChatRecordPageSize(Context context) {
		return ArrowIMSharePrefUtil.getInt(context, "CHAT_RECORD_PAGE_SIZE",
				GlobalConfig.IM_CHAT_RECORD_PAGE_SIZE);
	}

	public static int getCommentPageSize() {
		return GlobalConfig.IM_COMMENT_PAGE_SIZE;
	}

	private static final int IM_COMMENT_PAGE_SIZE = 5;
	private final static int IM_CHAT_RECORD_PAGE_SIZE = 10;
}
