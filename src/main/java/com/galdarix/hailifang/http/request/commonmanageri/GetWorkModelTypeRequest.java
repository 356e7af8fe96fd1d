/*
 * Request with no fields. Its constructor sets the command string, and nothing else needs filling
 * before use.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.RequestBase;

public class GetWorkModelTypeRequest  extends RequestBase {
	
	    public GetWorkModelTypeRequest()
	    {
	        this.setCommand("COMMONMANAGERI_GETWORKMODEL"); 
	    }
}
