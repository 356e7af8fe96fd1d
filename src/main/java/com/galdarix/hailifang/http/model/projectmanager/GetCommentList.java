/*
 * One comment of a comment list, with its author's ids, type, nick name and avatar. Only comment
 * and isTranscoding have setters, so a caller can store decoded text and set the flag to match,
 * which keeps the text from being decoded a second time.
 */
package com.galdarix.hailifang.http.model.projectmanager;

/**
 * One comment of a comment list. comment is Base64 text while isTranscoding is 1; commentTime is in seconds.
 */
public class GetCommentList {
	private int userId;
	private int chatId;
	private int userType;
	private String nickName;
	private String avatar;
	private String comment;
	/**
	 * An int count of seconds: multiply by 1000L, not 1000, before using it as milliseconds,
	 * because an int product of current times overflows.
	 */
	private int commentTime;
	private int isTranscoding;

	public int getUserId() {
		return userId;
	}

	public int getChatId() {
		return chatId;
	}

	public int getUserType() {
		return userType;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getCommentTime() {
		return commentTime;
	}

	public int getIsTranscoding() {
		return isTranscoding;
	}

	public void setIsTranscoding(int isTranscoding) {
		this.isTranscoding = isTranscoding;
	}
}
