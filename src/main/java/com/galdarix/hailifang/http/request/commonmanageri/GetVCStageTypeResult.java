/*
 * Result type for a list of GetVCStageType entries. The list is kept by reference in datas and is
 * null until setDatas is called.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.commonmanager.GetVCStageType;

import java.util.List;

public class GetVCStageTypeResult extends ResultBase {
	
		private List<GetVCStageType> datas;

		public List<GetVCStageType> getDatas() {
			return datas;
		}

		public void setDatas(List<GetVCStageType> value) {
			this.datas = value;
		}

		 
}
