/*
 * Request object for deleting a dynamic, with its command string set in the constructor. The
 * caller supplies the dynamic ID and the dynamicUserId, and both stay 0 if never set.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.belritia.httprequest.RequestBase;

public class DyanmicDeleteRequest extends RequestBase {

	private int dynamicId;
	private int dynamicUserId;

	public int getDynamicUserId() {
		return dynamicUserId;
	}

	public void setDynamicUserId(int dynamicUserId) {
		this.dynamicUserId = dynamicUserId;
	}

	public int getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(int dynamicId) {
		this.dynamicId = dynamicId;
	}

	public DyanmicDeleteRequest() {
		setCommand("DYNAMICMANAGERI_DELETEDYNAMIC");
	}
}
