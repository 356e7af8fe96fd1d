/*
 * One team member as the project detail returns it; GetProjectMember reuses this shape for a
 * project's member list. Every field is read-only here and is filled from the reply.
 */
package com.galdarix.hailifang.http.model.projectmanager;

/**
 * One team member of a project as the project detail returns it.
 */
public class ProjectTeamMembersResultInfo {
	private int userId;
	private int chatId;
	/**
	 * The real name, not a nick name, is the display name this bean carries.
	 */
	private String realName;
	private String avatar;
	private int status;
	private String roleName;
	private String position;
	private String companyName;
	private int userType;

	public int getUserId() {
		return userId;
	}

	public int getChatId() {
		return chatId;
	}

	public String getRealName() {
		return realName;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getStatus() {
		return status;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getPosition() {
		return position;
	}

	public String getCompanyName() {
		return companyName;
	}

	public int getUserType() {
		return userType;
	}
}
