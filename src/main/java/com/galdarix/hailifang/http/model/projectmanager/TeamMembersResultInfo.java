package com.galdarix.hailifang.http.model.projectmanager;

/**
 * One IM friend from GET_FRIENDS: userId is the IM id, otherId the app user id.
 */
public class TeamMembersResultInfo {
	private int userId;
	private int otherId;
	private String userIcon;
	private String userName;

	public int getUserId() {
		return userId;
	}

	public int getOtherId() {
		return otherId;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserName() {
		return userName;
	}
}
