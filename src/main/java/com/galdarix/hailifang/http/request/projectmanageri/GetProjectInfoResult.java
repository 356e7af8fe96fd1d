/*
 * Wraps one GetProjectInfo object as the reply data; it is null until setData stores a value.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectInfo;

public class GetProjectInfoResult extends ResultBase {
	private GetProjectInfo data;

	public GetProjectInfo getData() {
		return data;
	}

	public void setData(GetProjectInfo data) {
		this.data = data;
	}

}
