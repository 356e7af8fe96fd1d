package com.belritia.arrow.core.httprequest;

import com.belritia.arrow.core.bean.ChatInfo;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

/**
 * 网络请求监听接口
 */
public interface ArrowNetChatRecordListener {

	/**
	 * 开始其中
	 */
	public void onStart();

	/**
	 * 成功之后
	 */
	public void onSuccess(List<ChatInfo> array);

	/**
	 * 失败之后
	 */
	public void onFailure(HttpException arg0, String arg1);

}
