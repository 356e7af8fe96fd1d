/*
 * Holds one like on a dynamic: who gave it (user id, name, type and chatId) and the like's own
 * long id. Name, type and user id can be reset; agreeId and chatId cannot.
 */
package com.galdarix.hailifang.module.dynamic.bean;

/**
 * 点赞
 */
public class DynamicAgreeInfo {

	private long agreeId;
	private int userId;
	private String userName;
	private int userType;
	private int chatId;

	public long getAgreeId() {
		return agreeId;
	}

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

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getChatId() {
		return chatId;
	}
}
