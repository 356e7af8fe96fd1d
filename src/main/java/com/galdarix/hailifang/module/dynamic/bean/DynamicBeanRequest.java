/*
 * Request object that asks for one dynamic's information, with its command string set by the
 * constructor. Its only parameter is the dynamic ID, which stays 0 until setDynamicId runs.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.belritia.httprequest.RequestBase;

public class DynamicBeanRequest extends RequestBase {
	private int dynamicId;
	
	public int getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(int dynamicId) {
		this.dynamicId = dynamicId;
	}

	public DynamicBeanRequest() {
		setCommand("DYNAMICMANAGERI_GETDYNAMICINFOPROCESS");
	}
}
