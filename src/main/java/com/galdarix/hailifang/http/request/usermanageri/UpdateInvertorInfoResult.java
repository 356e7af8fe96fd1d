/*
 * Holds an UpdateInvestorUserInfo reply in a field named Data with a capital D. Because of that
 * name, setData assigns it without this.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.usermanager.UpdateInvestorUserInfo;

public class UpdateInvertorInfoResult extends ResultBase {
	private UpdateInvestorUserInfo Data;

	public UpdateInvestorUserInfo getData() {
		return Data;
	}

	public void setData(UpdateInvestorUserInfo data) {
		Data = data;
	}
	
}
