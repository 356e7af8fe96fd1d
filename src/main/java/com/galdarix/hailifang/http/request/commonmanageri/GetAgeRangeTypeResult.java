/*
 * Result type holding a list of GetAgeRangeType entries in datas, exposed as getData and setData,
 * and null until set.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.commonmanager.GetAgeRangeType;

import java.util.List;

public class GetAgeRangeTypeResult extends ResultBase {

	private List<GetAgeRangeType> datas;

	public List<GetAgeRangeType> getData() {
		return datas;
	}

	public void setData(List<GetAgeRangeType> value) {
		this.datas = value;
	}

	 
}
