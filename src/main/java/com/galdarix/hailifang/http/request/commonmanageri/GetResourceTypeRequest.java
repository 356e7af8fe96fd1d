/*
 * Request with no fields whose only content is the command string set by its constructor.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.RequestBase;

public class GetResourceTypeRequest extends RequestBase {
	 public GetResourceTypeRequest()
	 {
		this.setCommand("COMMONMANAGERI_GETRESOURCESTYPE"); 
	 }
}
