/*
 * Result type for a list of GetPartnerType entries in datas. The accessors store and return the
 * list reference as it is.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.commonmanager.GetPartnerType;

import java.util.List;

public class GetPartnerTypeResult extends ResultBase {

		private List<GetPartnerType> datas;

		public List<GetPartnerType> getDatas() {
			return datas;
		}

		public void setDatas(List<GetPartnerType> value) {
			this.datas = value;
		}

		 
}
