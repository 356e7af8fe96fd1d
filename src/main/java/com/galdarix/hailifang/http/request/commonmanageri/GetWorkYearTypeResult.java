/*
 * Result type holding a list of GetWorkYearType entries in datas, reached through getData and
 * setData, and null until set.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.commonmanager.GetWorkYearType;

import java.util.List;

public class GetWorkYearTypeResult extends ResultBase {
		private List<GetWorkYearType> datas;

		public List<GetWorkYearType> getData() {
			return datas;
		}

		public void setData(List<GetWorkYearType> value) {
			this.datas = value;
		}

		 
}
