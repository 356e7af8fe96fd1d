/*
 * Result type for a list of GetVCDirectionsType entries. It uses a separate model type, where
 * GetDirectionTypesResult uses an inner class, and datas is null until set.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.commonmanager.GetVCDirectionsType;

import java.util.List;

public class GetVCDirectionsResult extends ResultBase {

	private List<GetVCDirectionsType> datas;

	public List<GetVCDirectionsType> getDatas() {
		return datas;
	}

	public void setDatas(List<GetVCDirectionsType> datas) {
		this.datas = datas;
	}
	
	

}
