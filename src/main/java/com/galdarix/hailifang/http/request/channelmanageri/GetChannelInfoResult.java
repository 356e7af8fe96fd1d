/*
 * Result type whose single GetChannelInfo payload sits in the field data but is reached through
 * getDatas and setDatas.
 */
package com.galdarix.hailifang.http.request.channelmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.channelmanager.GetChannelInfo;

public class GetChannelInfoResult extends ResultBase { 
	
	private GetChannelInfo data ; 
	
	public GetChannelInfo getDatas()
	{
		return data;
	}
	public void setDatas(GetChannelInfo value)
	{
		this.data = value;
	}
	 

}
