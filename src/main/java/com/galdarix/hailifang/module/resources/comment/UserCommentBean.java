/*
 * Carries one comment record as a mutable bean: ids for the comment, its author, its chat and the
 * author's type, a time, the text, and the author's avatar, name and VIP flag, plus an
 * isTranscoding int. Values come in through either constructor or the setters and go out through
 * the getters, and no method checks or changes them.
 */
package com.galdarix.hailifang.module.resources.comment;

public class UserCommentBean {
	/**
	 * Plain int with no range check; the full constructor does not take it, so it stays 0 unless
	 * setIsTranscoding is called.
	 */
	private int isTranscoding;

	public int getIsTranscoding() {
		return isTranscoding;
	}

	public void setIsTranscoding(int isTranscoding) {
		this.isTranscoding = isTranscoding;
	}
	private int commentId;
	private int commentUserId;
	private int commentChatId;
	private int commentUserType;
	private long commentTime;
	private String commentContent;
	private String avatar;
	private String realName;
	private boolean isVip;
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
	public int getCommentChatId() {
		return commentChatId;
	}
	public void setCommentChatId(int commentChatId) {
		this.commentChatId = commentChatId;
	}
	public int getCommentUserType() {
		return commentUserType;
	}
	public void setCommentUserType(int commentUserType) {
		this.commentUserType = commentUserType;
	}
	public String getCommentContent() {
		return commentContent;
	}
	
	public long getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public boolean isVip() {
		return isVip;
	}
	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}
	
	/**
	 * Takes commentTime as an int and widens it into the long field, so a time above
	 * Integer.MAX_VALUE (2147483647) can only be stored through setCommentTime.
	 */
	public UserCommentBean(int commentId, int commentUserId,
			int commentChatId, int commentUserType, int commentTime,
			String commentContent, String avatar, String realName , boolean isVip) {
		super();
		this.commentId = commentId;
		this.commentUserId = commentUserId;
		this.commentChatId = commentChatId;
		this.commentUserType = commentUserType;
		this.commentTime = commentTime;
		this.commentContent = commentContent;
		this.avatar = avatar;
		this.realName = realName;
		this.isVip = isVip;
	}
	/**
	 * Leaves every int and the long at 0, isVip false and the strings null until the setters run.
	 */
	public UserCommentBean() {
		super();
	}
	
}
