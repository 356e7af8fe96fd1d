/*
 * Request with no fields. It shares its command string with GetDirectionTypesRequest, and the
 * constructor sets it.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.RequestBase;

public class GetVCDirectionsRequest extends RequestBase {
	 public GetVCDirectionsRequest()
	 {
		this.setCommand("COMMONMANAGERI_GETVCDIRECTIONS"); 
	 }
}
