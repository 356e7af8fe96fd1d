package com.galdarix.hailifang.module.message.waitwork;

/**
 * The IM push about a project team (Gson): noticeType 0 invitation to join the team, 1 the
 * invitation was agreed to, 2 refused; userName and userIcon tell who sent it.
 */
public class ProjectTeamNotifyPushBean {
	private int noticeType;
	private String userName;
	private String userIcon;
	private String projectName;
	private int projectId;

	public int getNoticeType() {
		return noticeType;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getProjectName() {
		return projectName;
	}

	public int getProjectId() {
		return projectId;
	}
}
