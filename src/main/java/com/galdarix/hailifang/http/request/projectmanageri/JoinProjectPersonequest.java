/*
 * Sends a requirement id under PROJECTMANAGERI_JOINREQUIREMENT, set at construction. The id is the
 * only field and stays 0 if never set.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.RequestBase;

public class JoinProjectPersonequest extends RequestBase {
	private int requirementId;

	public int getRequirementId() {
		return requirementId;
	}

	public void setRequirementId(int requirementId) {
		this.requirementId = requirementId;
	}

	public JoinProjectPersonequest() {
		setCommand("PROJECTMANAGERI_JOINREQUIREMENT");
	}

}
