/*
 * Holds member entries in users, typed as a concrete ArrayList of TeamMembersResultInfo. Callers
 * must therefore pass an ArrayList rather than any List, and they get null back until setUsers
 * runs.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.projectmanager.TeamMembersResultInfo;

import java.util.ArrayList;

public class ProjectMemberResult extends ResultBase {
	private ArrayList<TeamMembersResultInfo> users;




	public ArrayList<TeamMembersResultInfo> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<TeamMembersResultInfo> users) {
		this.users = users;
	}

	

	

}
