package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.RequestBase;

/**
 * Asks for the full detail of one project; valid is true when the owner opens it for editing.
 */
public class GetProjectInfoRequest extends RequestBase {
	private int projectId;
	private boolean valid;

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public GetProjectInfoRequest() {
		setCommand("PROJECTMANAGERI_GETPROJECTINFO");
	}

}
