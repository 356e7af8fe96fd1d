/*
 * Request with no fields; its only content is the command string set in the constructor.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.RequestBase;

public class GetAgeRangeTypeRequest extends RequestBase {

 
	 public GetAgeRangeTypeRequest()
	 {
		this.setCommand("COMMONMANAGERI_GETAGERANGE"); 
	 }
}
