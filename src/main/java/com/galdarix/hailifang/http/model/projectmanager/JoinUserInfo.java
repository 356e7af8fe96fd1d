/*
 * One user who joined a requirement, with the ids, avatar and user type needed to show and contact
 * them.
 */
package com.galdarix.hailifang.http.model.projectmanager;

/**
 * One user who joined a requirement.
 */
public class JoinUserInfo {
	/**
	 * userId and chatId are two separate ids of the same user, as in the other user beans here.
	 */
	private int userId;
	private String nickName;
	private String avatar;
	private int chatId;
	/**
	 * Compare with the userType codes that UserLogin documents before giving it a meaning.
	 */
	private int userType;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getChatId() {
		return chatId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
}
