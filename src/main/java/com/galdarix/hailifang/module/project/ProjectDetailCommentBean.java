package com.galdarix.hailifang.module.project;

/**
 * One comment row of ProjectCommentAct's test data (user id, avatar url, name, text, date); nothing
 * reads the values, so none is kept.
 */
public class ProjectDetailCommentBean {
	public ProjectDetailCommentBean(int userId, String userIcon, String userName, String content, String commentTime) {
	}
}
