package com.galdarix.hailifang.http.model.projectmanager;

/**
 * One comment inside the project detail: a comment list entry with its id and the author's VIP flag.
 */
public class GetProjectComments extends GetCommentList {
	private int commentId;
	private boolean isVip;

	public int getCommentId() {
		return commentId;
	}

	public boolean isVip() {
		return isVip;
	}
}
