/*
 * Result type holding a list of GetActivityList entries in datas. getDatas returns the stored list
 * itself, and the field is null until setDatas runs.
 */
package com.galdarix.hailifang.http.request.activitymanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.activitymanage.GetActivityList;

import java.util.List;

public class GetActivityListResult extends ResultBase {

		private List<GetActivityList> datas;

		public List<GetActivityList> getDatas() {
			return datas;
		}

		public void setDatas(List<GetActivityList> value) {
			this.datas = value;
		}

		 
}
