/*
 * Result type extending ResultBase that carries one GetActivityInfo payload in data, null until
 * setData is called.
 */
package com.galdarix.hailifang.http.request.activitymanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.activitymanage.GetActivityInfo;

public class GetActivityInfoResult extends ResultBase { 
	
	private GetActivityInfo data ; 
	
	public GetActivityInfo getData()
	{
		return data;
	}
	public void setData(GetActivityInfo value)
	{
		this.data = value;
	}
	 

}
