/*
 * Asks for a project's members under PROJECTMANAGERI_GETPROJECTMEMBERS. The project id is the only
 * field and reads 0 until setProjectId is called.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.RequestBase;

public class GetProjectMembersRequest extends RequestBase {
	private int ProjectId;

	public int getProjectId() {
		return ProjectId;
	}

	public void setProjectId(int projectId) {
		ProjectId = projectId;
	}

	public GetProjectMembersRequest() {
		setCommand("PROJECTMANAGERI_GETPROJECTMEMBERS");
	}

}
