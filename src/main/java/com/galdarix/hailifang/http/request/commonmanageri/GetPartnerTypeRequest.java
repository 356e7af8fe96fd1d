/*
 * Request with no fields; its only content is the command string set by the constructor.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.RequestBase;

public class GetPartnerTypeRequest extends RequestBase {
	 public GetPartnerTypeRequest()
	 {
		this.setCommand("COMMONMANAGERI_GETPARTNERTYPE"); 
	 }
}
