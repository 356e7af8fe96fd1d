/*
 * Identity holder for a user in the dynamic module: user ID, name, type, chat ID, a be-prefixed
 * chat ID, an avatar and an anonymity flag.
 */
package com.galdarix.hailifang.module.dynamic.bean;

public class UserInfo {
	
	private int UserId;
	private String userName;
	private int userType;
	private int chatId;
	private int beChatId;
	private String Avatar;
	private boolean isAnonymity;
	public int getBeChatId() {
		return beChatId;
	}
	public void setBeChatId(int beChatId) {
		this.beChatId = beChatId;
	}
	public UserInfo(){}
	
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public int getChatId() {
		return chatId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public boolean isAnonymity() {
		return isAnonymity;
	}

	public void setAnonymity(boolean isAnonymity) {
		this.isAnonymity = isAnonymity;
	}

	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * The five-argument form fills everything except beChatId and the anonymity flag, which stay 0
	 * and false until their setters run.
	 */
	public UserInfo(int userId, String userName, int userType, int chatId,String Avatar) {
		this.UserId = userId;
		this.userName = userName;
		this.userType = userType;
		this.chatId = chatId;
		this.Avatar = Avatar;
	}
	/**
	 * The three-argument form also leaves chatId at 0 and Avatar null, so code that reads those
	 * fields must set them first or allow for the defaults.
	 */
	public UserInfo(int userId, String userName, int userType) {
		this.UserId = userId;
		this.userName = userName;
		this.userType = userType;
	}
	
	

}
