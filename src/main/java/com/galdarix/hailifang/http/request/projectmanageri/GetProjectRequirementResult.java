/*
 * Wraps a single GetProjectRequirement as the reply data. getData returns null until setData has
 * stored an object.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectRequirement;

public class GetProjectRequirementResult extends ResultBase {
	private GetProjectRequirement data;

	public GetProjectRequirement getData() {
		return data;
	}

	public void setData(GetProjectRequirement data) {
		this.data = data;
	}

}
