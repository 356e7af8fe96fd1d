package com.belritia.arrow.core.httprequest;

import com.belritia.arrow.core.bean.BaseResBean;

/**
 * 网络请求监听接口
 */
public interface ArrowHttpProcessListener {
	/**
	 * 功能描述： 网络请求获取的json解析返回java对象
	 * 
	 * 返回类型： void
	 */
	public void onResult(BaseResBean infor);

}
