/*
 * Posts a comment on a dynamic. The constructor fixes the command, and the setters fill the
 * dynamic id, the writer's avatar, chatId and name, whether the name is hidden, the user replied
 * to and the text.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.belritia.httprequest.RequestBase;

/**
 * 评论动态
 */
public class ReplyRequest extends RequestBase {

	private int dynamicId;
	private String avatar;
	private int chatId;
	private String userName;
	private boolean isHiddenName;
	/**
	 * The user replied to is a single int id, while beChatIds is a String; left unset, they stay 0
	 * and null.
	 */
	private int beCommentuserId;
	private String beChatIds;
	private String commentContent;

	public ReplyRequest() {
		setCommand("DYNAMICMANAGERI_COMMENTDYNAMICPROCESS");
	}

	public void setDynamicId(int dynamicId) {
		this.dynamicId = dynamicId;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setHiddenName(boolean isHiddenName) {
		this.isHiddenName = isHiddenName;
	}

	public void setBeCommentuserId(int beCommentuserId) {
		this.beCommentuserId = beCommentuserId;
	}

	public void setBeChatIds(String beChatIds) {
		this.beChatIds = beChatIds;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
}
