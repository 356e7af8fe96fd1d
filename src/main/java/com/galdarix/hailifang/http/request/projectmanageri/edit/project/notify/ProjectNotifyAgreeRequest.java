package com.galdarix.hailifang.http.request.projectmanageri.edit.project.notify;

import com.belritia.httprequest.RequestBase;

/**
 * Answers an invitation to join the team of a project: agree true accepts it, false refuses it.
 */
public class ProjectNotifyAgreeRequest extends RequestBase {
	private boolean agree;
	private int projectId;

	public void setAgree(boolean agree) {
		this.agree = agree;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public ProjectNotifyAgreeRequest() {
		setCommand("PROJECTMANAGERI_PROJECTNOTIFYAGREE");
	}

}
