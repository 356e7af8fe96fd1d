/*
 * Holds a project's direction entries as GetProjectDirectionInfo items. The setter stores the
 * passed list reference unchanged, and the getter returns that same reference, or null if nothing
 * was set.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectDirectionInfo;

import java.util.List;

public class GetProjectDirectionsResult extends ResultBase {
	private List<GetProjectDirectionInfo> datas;

	/**
	 * @return the datas
	 */
	public List<GetProjectDirectionInfo> getDatas() {
		return datas;
	}

	/**
	 * @param datas
	 *            the datas to set
	 */
	public void setDatas(List<GetProjectDirectionInfo> datas) {
		this.datas = datas;
	}

}
