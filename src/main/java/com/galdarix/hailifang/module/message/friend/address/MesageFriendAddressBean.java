package com.galdarix.hailifang.module.message.friend.address;

/**
 * One user of GetAddressFriendResult: the user registered with one of the phone contacts'
 * mobiles, and whether he is already a friend.
 */
public class MesageFriendAddressBean {
	private int userId;
	private int chatId;
	private String userName;
	private String avatar;
	private String mobile;
	private boolean isFriend;

	public int getUserId() {
		return userId;
	}

	public int getChatId() {
		return chatId;
	}

	public String getUserName() {
		return userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getMobile() {
		return mobile;
	}

	public boolean isFriend() {
		return isFriend;
	}
}
