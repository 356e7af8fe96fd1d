/*
 * Carries the direction types reply as a list of GetDirectionType entries. The list is kept as
 * given and is null until set, so callers should check before iterating.
 */
package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.projectmanager.GetDirectionType;

import java.util.List;

public class GetDirectionsTypeResult extends ResultBase {
	private List<GetDirectionType> datas;

	/**
	 * @return the datas
	 */
	public List<GetDirectionType> getDatas() {
		return datas;
	}

	/**
	 * @param datas
	 *            the datas to set
	 */
	public void setDatas(List<GetDirectionType> datas) {
		this.datas = datas;
	}

}
