/*
 * Request naming one activity by its int Id. The constructor fixes the command, so only the id
 * needs filling.
 */
package com.galdarix.hailifang.http.request.activitymanageri;

import com.belritia.httprequest.RequestBase;

public class GetActivityInfoRequest extends RequestBase {
	  private int Id;
		public int getId()
		{
			return Id;
		}
		public void setId(int value)
		{
			this.Id = value;
		}

		public GetActivityInfoRequest()
		{
			 this.setCommand("ACTIVITYMANAGERI_GETACTIVITYINFO");
		}

}
