/*
 * Result object whose only payload is one URL string, held in the Url field.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.belritia.httprequest.ResultBase;

public class DynamicPicUrLResult extends ResultBase {
	
	private String Url;

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
	

}
