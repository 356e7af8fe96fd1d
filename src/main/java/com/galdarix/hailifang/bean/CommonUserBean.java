package com.galdarix.hailifang.bean;

/**
 * A user picked in a chat, e.g. the one an @ message is aimed at.
 */
public class CommonUserBean {
	private int userId;
	private String userName;

	public CommonUserBean(int userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
