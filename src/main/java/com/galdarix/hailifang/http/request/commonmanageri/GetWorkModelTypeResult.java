/*
 * Result type keeping GetWorkModelType entries in datas, exposed as getData and setData, and null
 * until a list is set.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.commonmanager.GetWorkModelType;

import java.util.List;

public class GetWorkModelTypeResult extends ResultBase {
	
		private List<GetWorkModelType> datas;

		public List<GetWorkModelType> getData() {
			return datas;
		}

		public void setData(List<GetWorkModelType> value) {
			this.datas = value;
		} 

}
