/*
 * Asks for a project's directions by id under the command PROJECTMANAGERI_GETPROJECTDIRECTIONS.
 * The id defaults to 0 if setProjectId is never called.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.RequestBase;

public class GetProjectDirectionsRequest extends RequestBase {
	private int ProjectId;

	public int getProjectId() {
		return ProjectId;
	}

	public void setProjectId(int projectId) {
		ProjectId = projectId;
	}

	public GetProjectDirectionsRequest() {
		setCommand("PROJECTMANAGERI_GETPROJECTDIRECTIONS");
	}

}
