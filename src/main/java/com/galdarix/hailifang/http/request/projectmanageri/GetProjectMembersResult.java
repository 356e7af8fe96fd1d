/*
 * Holds the members reply as a list of GetProjectMember entries. The list is stored and returned
 * by reference, and it remains null when no data was set, so callers should test it first.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectMember;

import java.util.List;

public class GetProjectMembersResult extends ResultBase {
	private List<GetProjectMember> datas;

	/**
	 * @return the datas
	 */
	public List<GetProjectMember> getDatas() {
		return datas;
	}

	/**
	 * @param datas
	 *            the datas to set
	 */
	public void setDatas(List<GetProjectMember> datas) {
		this.datas = datas;
	}

}
