/*
 * Request with no fields. Its constructor sets the same command string that GetVCDirectionsRequest
 * uses.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.RequestBase;

/**
 * 风险投资的方向
 *
 */
public class GetDirectionTypesRequest extends RequestBase {

	public GetDirectionTypesRequest() {
		this.setCommand("COMMONMANAGERI_GETVCDIRECTIONS");
	}
}
