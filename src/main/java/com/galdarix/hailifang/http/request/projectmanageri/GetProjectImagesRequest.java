/*
 * Asks for a project's images under PROJECTMANAGERI_GETPROJECTIMAGES. The only payload is the
 * project id, which is 0 until set.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.RequestBase;

public class GetProjectImagesRequest extends RequestBase {
	private int ProjectId;

	public int getProjectId() {
		return ProjectId;
	}

	public void setProjectId(int projectId) {
		ProjectId = projectId;
	}

	public GetProjectImagesRequest() {
		setCommand("PROJECTMANAGERI_GETPROJECTIMAGES");
	}

}
