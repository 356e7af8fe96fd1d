/*
 * Request with no fields; the command string set by its constructor is its whole content.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.RequestBase;

public class GetCurrentStateTypeRequest extends RequestBase {
	 public GetCurrentStateTypeRequest()
	 {
		 this.setCommand("COMMONMANAGERI_GETCURRENTSTATE");
	 }
}
