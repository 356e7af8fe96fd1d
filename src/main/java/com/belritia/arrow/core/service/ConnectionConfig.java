package com.belritia.arrow.core.service;

/**
 * What ArrowService needs to open and log in one IM connection. Stored in the prefs as Gson JSON
 * so the service can log in again after a restart.
 */
public class ConnectionConfig {
	private int appId;
	private int userId;
	private String password;
	private String tocken;
	private String ip;
	private int port;
	private boolean needReplaceOtherUser;
	private boolean loginWithDeviceId;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTocken() {
		return tocken;
	}

	public void setTocken(String tocken) {
		this.tocken = tocken;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public boolean isNeedReplaceOtherUser() {
		return needReplaceOtherUser;
	}

	public void setNeedReplaceOtherUser(boolean needReplaceOtherUser) {
		this.needReplaceOtherUser = needReplaceOtherUser;
	}

	public boolean isLoginWithDeviceId() {
		return loginWithDeviceId;
	}

	public void setLoginWithDeviceId(boolean loginWithDeviceId) {
		this.loginWithDeviceId = loginWithDeviceId;
	}
}
