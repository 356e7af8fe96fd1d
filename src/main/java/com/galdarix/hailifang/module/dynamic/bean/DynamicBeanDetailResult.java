/*
 * Result object that carries one DynamicBeanResult in its data field, the single-item counterpart
 * of DynamicListBeanResult.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.belritia.httprequest.ResultBase;

public class DynamicBeanDetailResult extends ResultBase {
	private DynamicBeanResult data ;

	public DynamicBeanResult getData() {
		return data;
	}

	public void setData(DynamicBeanResult data) {
		this.data = data;
	}

}
