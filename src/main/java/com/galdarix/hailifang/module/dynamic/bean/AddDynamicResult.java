/*
 * Result object whose only own field is the dynamic ID, read and written through a plain getter
 * and setter.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.belritia.httprequest.ResultBase;

public class AddDynamicResult extends ResultBase {

	private int dynamicId;// 动态ID
	public int getDynamicId() {
		return dynamicId;
	}
	public void setDynamicId(int dynamicId) {
		this.dynamicId = dynamicId;
	}

}
