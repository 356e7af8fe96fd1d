package com.belritia.arrow.core.client;

import com.belritia.arrow.core.ArrowClient;

/**
 * What the app passes to ArrowClient.initConnection: the connection info plus the login name.
 */
public class InitConnectionInfo extends ArrowClient.LoginInfo {
	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
