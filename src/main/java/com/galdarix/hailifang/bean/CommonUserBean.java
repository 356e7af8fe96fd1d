package com.galdarix.hailifang.bean;

/**
 * A user picked in a chat, e.g. the one an @ message is aimed at.
 */
public class CommonUserBean {
	private int userId;
	private String userName;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
