/*
 * Result type keeping one JoinActivity object in the capitalised field Datas, reached through
 * getDatas and setDatas.
 */
package com.galdarix.hailifang.http.request.activitymanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.activitymanage.JoinActivity;

public class JoinActivityResult extends ResultBase {
	
	private JoinActivity Datas;
	public JoinActivity getDatas()
	{
		return Datas;
	}
	public void setDatas(JoinActivity value)
	{
		this.Datas = value;
	}
	 
}
