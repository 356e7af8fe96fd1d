package com.galdarix.hailifang.module.project;

/**
 * One comment row made by hand (user id, avatar url, name, text, date).
 */
public class ProjectDetailCommentBean {
	private int userId;
	private String userIcon;
	private String userName;
	private String content;
	private String commentTime;

	public ProjectDetailCommentBean(int userId, String userIcon, String userName, String content, String commentTime) {
		this.userId = userId;
		this.userIcon = userIcon;
		this.userName = userName;
		this.content = content;
		this.commentTime = commentTime;
	}
}
