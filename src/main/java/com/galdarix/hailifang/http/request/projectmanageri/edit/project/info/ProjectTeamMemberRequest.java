/*
 * Describes one team member entry with a user id, a chat id, a role name, a status and a team
 * visibility int. Unlike the request classes here, it does not extend RequestBase and sets no
 * command. Its constructors build it empty, without a chat id, or with every field.
 */
package com.galdarix.hailifang.http.request.projectmanageri.edit.project.info;

public class ProjectTeamMemberRequest {
	private int userId;
	private int chatId;
	private String roleName;
	private int status;
	/**
	 * Capitalised field name. Its accessors are getBoolVisibleTeam and setBoolVisibleTeam, and it
	 * holds an int, not a boolean.
	 */
	private int BoolVisibleTeam;

	/**
	 * chatId is not assigned here, so it stays 0 unless setChatId is called afterwards.
	 */
	public ProjectTeamMemberRequest(int userId, String roleName, int status,
			int boolVisibleTeam) {
		super();
		this.userId = userId;
		this.roleName = roleName;
		this.status = status;
		this.BoolVisibleTeam = boolVisibleTeam;
	}
	
	public ProjectTeamMemberRequest(int userId,int chatId, String roleName, int status,
			int boolVisibleTeam) {
		super();
		this.userId = userId;
		this.chatId=chatId;
		this.roleName = roleName;
		this.status = status;
		this.BoolVisibleTeam = boolVisibleTeam;
	}
	
	public int getChatId() {
		return chatId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}
	
	public ProjectTeamMemberRequest() {
		super();
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getBoolVisibleTeam() {
		return BoolVisibleTeam;
	}
	public void setBoolVisibleTeam(int boolVisibleTeam) {
		this.BoolVisibleTeam = boolVisibleTeam;
	}
	
}
