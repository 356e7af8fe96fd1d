/*
 * Asks to delete one comment on a dynamic, naming the comment, its writer and the dynamic's owner.
 * The constructor fixes the command.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.belritia.httprequest.RequestBase;

/**
 * 删除评论
 */
public class DynamicDeleteReplyRequest extends RequestBase {

	private int commentId;
	private int commentUserId;
	private int dynamicUserId;

	public DynamicDeleteReplyRequest() {
		setCommand("DYNAMICMANAGERI_DELETEDYNAMICCOMMENT");
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public int getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(int commentUserId) {
		this.commentUserId = commentUserId;
	}

	/**
	 * Of the three ids, only this one has no getter.
	 */
	public void setDynamicUserId(int dynamicUserId) {
		this.dynamicUserId = dynamicUserId;
	}
}
