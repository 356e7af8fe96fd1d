/*
 * Request object for agreeing to a dynamic, with its command string fixed by the constructor
 * through setCommand. The fields carry the dynamic ID, the agree flag, the be-prefixed user and
 * chat IDs, the caller's chat ID, an avatar, a user name and a hidden-name flag. Every field keeps
 * its Java default (0, false or null) until its setter runs.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.belritia.httprequest.RequestBase;

public class ApprovalBeanRequest extends RequestBase {
	private int DynamicId;
	private boolean agreeType;
	private String avatar;
	private int beUserId;
	private String userName;
	private int beChatId;
	private int chatId;
	private boolean isHiddenName;
	public boolean isHiddenName(){
		return isHiddenName;
	}
	public void setHiddenName(boolean isHiddenName) {
		this.isHiddenName = isHiddenName;
	}
	public int getBeUserId() {
		return beUserId;
	}

	public void setBeUserId(int beUserId) {
		this.beUserId = beUserId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getBeChatId() {
		return beChatId;
	}

	public void setBeChatId(int beChatId) {
		this.beChatId = beChatId;
	}

	public int getChatId() {
		return chatId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public int getDynamicId() {
		return DynamicId;
	}

	public boolean isAgreeType() {
		return agreeType;
	}

	public void setAgreeType(boolean agreeType) {
		this.agreeType = agreeType;
	}

	public void setDynamicId(int dynamicId) {
		DynamicId = dynamicId;
	}

	public ApprovalBeanRequest() {
		setCommand("DYNAMICMANAGERI_AGREEDYNAMICPROCESS");
	}
}
