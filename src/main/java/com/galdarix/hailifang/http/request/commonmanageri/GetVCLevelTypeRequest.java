/*
 * Request with no fields; the constructor sets the command string, which is all it carries.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.RequestBase;

public class GetVCLevelTypeRequest extends RequestBase {
	 public GetVCLevelTypeRequest()
	 {
		this.setCommand("COMMONMANAGERI_GETVCLEVELTYPE"); 
	 }
}
