/*
 * Result type for a list of GetCurrentStateType entries. getDatas returns the stored reference
 * directly, and it is null until setDatas is called.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.commonmanager.GetCurrentStateType;

import java.util.List;

public class GetCurrentStateTypeResult extends ResultBase {
	
		private List<GetCurrentStateType> datas;

		public List<GetCurrentStateType> getDatas() {
			return datas;
		}

		public void setDatas(List<GetCurrentStateType> value) {
			this.datas = value;
		}

		 
}
