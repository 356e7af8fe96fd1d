/*
 * Result type holding a list of GetVCLevelType entries in datas. The getter returns the stored
 * reference, and it is null until setDatas runs.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.commonmanager.GetVCLevelType;

import java.util.List;

public class GetVCLevelTypeResult extends ResultBase {
		private List<GetVCLevelType> datas;

		public List<GetVCLevelType> getDatas() {
			return datas;
		}

		public void setDatas(List<GetVCLevelType> value) {
			this.datas = value;
		}

		 
}
