/*
 * Result type holding the returned GetCityList entries in datas. getDatas hands back the same list
 * reference that setDatas stored.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.commonmanager.GetCityList;

import java.util.List;

public class GetCityListResult extends ResultBase { 
 	
	private List<GetCityList> datas; 
	
	public List<GetCityList> getDatas()
	{
		return datas;
	}
	public void setDatas(List<GetCityList> value)
	{
		this.datas = value;
	}

}
