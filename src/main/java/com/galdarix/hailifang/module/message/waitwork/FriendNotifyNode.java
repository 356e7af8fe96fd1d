package com.galdarix.hailifang.module.message.waitwork;

/**
 * One row of the notify list: the notify's id and the user it comes from.
 */
public class FriendNotifyNode {
	private String notifyId;
	private int userId;

	public void setNotifyId(String notifyId) {
		this.notifyId = notifyId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
