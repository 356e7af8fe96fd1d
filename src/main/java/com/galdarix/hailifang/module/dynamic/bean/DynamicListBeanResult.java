/*
 * Result object carrying a list of DynamicBeanResult items in datas. The list reference is stored
 * as given and stays null until setDatas runs.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.belritia.httprequest.ResultBase;

import java.util.List;

public class DynamicListBeanResult extends ResultBase {
	
	private List<DynamicBeanResult> datas;

	public List<DynamicBeanResult> getDatas() {
		return datas;
	}

	public void setDatas(List<DynamicBeanResult> value) {
		this.datas = value;
	}

}
