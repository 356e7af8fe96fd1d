/*
 * Result type holding GetProvinceList entries in datas, which stays null until setDatas is called
 * with a list.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.commonmanager.GetProvinceList;

import java.util.List;

public class GetProvinceListResult extends ResultBase {
	
	private List<GetProvinceList> datas;

	public List<GetProvinceList> getDatas() {
		return datas;
	}

	public void setDatas(List<GetProvinceList> value) {
		this.datas = value;
	} 

}
