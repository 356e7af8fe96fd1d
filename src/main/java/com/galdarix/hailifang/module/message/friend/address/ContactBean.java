package com.galdarix.hailifang.module.message.friend.address;

/**
 * One phone contact that is a user of the app: the contact's name and mobile from the phone,
 * the rest from the server (addStatus holds the user's name in the app).
 */
public class ContactBean {
	private String name;
	private String mobile;
	private String icon;
	private String addStatus;
	private boolean friend;
	private int userId;
	private int chatId;
	/**
	 * Index letter of the name, "#" for other names.
	 */
	private String initial;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAddStatus() {
		return addStatus;
	}

	public void setAddStatus(String addStatus) {
		this.addStatus = addStatus;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getChatId() {
		return chatId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}
}
