/*
 * Request with no fields whose entire content is the command string set in its constructor.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.RequestBase;

public class GetVCStageTypeRequest extends RequestBase {
	 public GetVCStageTypeRequest()
	 {
		this.setCommand("COMMONMANAGERI_GETVCSTAGETYPE"); 
	 }
}
