/*
 * Request for the cities of one province. The constructor sets the command, and provinceId stays 0
 * until set.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.RequestBase;

public class GetCityListRequest extends RequestBase {
	private int provinceId;

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public GetCityListRequest() {
		this.setCommand("COMMONMANAGERI_GETCITYLIST");
	}

}
