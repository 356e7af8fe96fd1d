/*
 * Holds an UpdatePartnerInfo reply in the capitalised field Data, which is null until setData
 * assigns it.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.usermanager.UpdatePartnerInfo;

public class UpdatePartnerInfoResult extends ResultBase {
	 private UpdatePartnerInfo Data;

	public UpdatePartnerInfo getData() {
		return Data;
	}

	public void setData(UpdatePartnerInfo data) {
		Data = data;
	}
	 
}
