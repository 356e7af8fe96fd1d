/*
 * Serializable record of one comment on a dynamic, holding the commenter, the commented-on user,
 * chat IDs, avatar, user types, time, content and a transcoding flag. Besides the plain accessors,
 * it keeps one derived value, markId. markId starts at 1 and is raised to 2 by either setter for
 * the commented-on user when that setter receives a non-zero ID or a non-empty name.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.galdarix.hailifang.utils.StringUtils;

import java.io.Serializable;

/**
 * 评论
 */
public class DynamicCommentInfo  implements Serializable{

	/**
	 * Fixed version for Java serialization; changing it makes previously serialized instances fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * 评论主键
	 */
	private int commentId;
	/**
	 * 评论用户
	 */
	private int userId;

	private String userName;
	/**
	 * 被评论用户主键
	 */
	private int beCommentedUserId;
	private String beCommentedUserName;
	/**
	 * 被评论用户chatId
	 */
	private int beCommentedChatId;
	/**
	 * 评论用户chatId
	 */
	private int chatId;
	private String avatar;
	
	private int beUserType;
	
	private int userType;
	
	private long commentTime;//评论时间	
	// 有被评论用户时置为2
	private int markId = 1;
	
	
	private String commentContent;//评论内容
	private int isTranscoding;

	public int getIsTranscoding() {
		return isTranscoding;
	}

	public void setIsTranscoding(int isTranscoding) {
		this.isTranscoding = isTranscoding;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getBeCommentedChatId() {
		return beCommentedChatId;
	}

	public void setBeCommentedChatId(int beCommentedChatId) {
		this.beCommentedChatId = beCommentedChatId;
	}

	public int getChatId() {
		return chatId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}
	
	public int getBeUserType() {
		return beUserType;
	}

	public void setBeUserType(int beUserType) {
		this.beUserType = beUserType;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
	
	public long getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}

	/**
	 * Static accessor that only exposes the serialization version constant and reads no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getBeCommentedUserId() {
		return beCommentedUserId;
	}

	public void setBeCommentedUserId(int beCommentedUserId) {
		this.beCommentedUserId = beCommentedUserId;
		// Zero counts as no commented-on user, so markId is raised to 2 only for a non-zero ID and
		// is never lowered back. For example, setBeCommentedUserId(15) gives markId 2, and a later
		// setBeCommentedUserId(0) leaves it at 2.
		if(0!=beCommentedUserId){
			this.setMarkId(markId=2);
		}
	}

	public String getBeCommentedUserName() {
		return beCommentedUserName;
	}

	public void setBeCommentedUserName(String beCommentedUserName) {
		this.beCommentedUserName = beCommentedUserName;
		// Uses the project's StringUtils.isEmpty test. A name that passes it raises markId to 2 no
		// matter what the ID setter did. An empty name leaves markId unchanged.
		if(!StringUtils.isEmpty(beCommentedUserName)){
			this.setMarkId(markId=2);
		}
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public int getMarkId() {
		return markId;
	}

	public void setMarkId(int markId) {
		this.markId = markId;
	}
	
	
}
