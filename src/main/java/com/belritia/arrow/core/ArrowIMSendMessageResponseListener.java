package com.belritia.arrow.core;

import com.belritia.arrow.core.message.SendMessageResponse;

/**
 * 接收并处理请求监听
 *
 */
public interface ArrowIMSendMessageResponseListener {
	
	/**
	 * 收到发送消息请求需要驾驶模式处理回复
	 * @param content 发送消息的响应
	 */
	public void onDrivingSendMessageResponse(SendMessageResponse content);
}
