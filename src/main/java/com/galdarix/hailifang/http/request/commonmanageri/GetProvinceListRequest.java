/*
 * Request with no fields for the province list; the constructor sets the command string.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.RequestBase;

 public class GetProvinceListRequest extends RequestBase {

	 public GetProvinceListRequest()
	 {
		this.setCommand("COMMONMANAGERI_GETPROVINCELIST"); 
	 }
}
