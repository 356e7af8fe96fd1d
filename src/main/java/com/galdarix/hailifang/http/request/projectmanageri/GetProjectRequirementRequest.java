/*
 * Asks for one requirement by id under the command PROJECTMANAGERI_GETREQUIREMENTIFNO, which is
 * set in the constructor exactly as spelled. The id defaults to 0.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.RequestBase;

public class GetProjectRequirementRequest extends RequestBase {
	private int requirementId;

	public int getRequirementId() {
		return requirementId;
	}

	public void setRequirementId(int requirementId) {
		this.requirementId = requirementId;
	}

	public GetProjectRequirementRequest() {
		setCommand("PROJECTMANAGERI_GETREQUIREMENTIFNO");
	}

}
