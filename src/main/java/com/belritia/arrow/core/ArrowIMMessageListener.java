package com.belritia.arrow.core;

import com.belritia.arrow.core.message.OtherMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageResponse;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.core.message.SendMessageResponse;

/**
 * 消息监听接口
 *
 */
public interface ArrowIMMessageListener {

	/**
	 * 用户发送消息的响应
	 * @param content 消息内容
	 */
	public void onSendMessageResponse(SendMessageResponse content);

	/**
	 * 接收消息
	 * @param content 消息内容
	 */
	public void onReceiveMessage(SendMessageRequest content);

	/**
	 * 发送群组消息的响应
	 * @param content 消息内容
	 */
	public void onSendGroupMessageResponse(SendGroupMessageResponse content);

	/**
	 * 接收群组消息
	 * @param content 消息内容
	 */
	public void onReceiveGroupMessage(SendGroupMessageRequest content);

	/**
	 * 收到其他类型的消息
	 * @param content
	 */
	public void onReceiveOtherMessage(OtherMessageRequest content);
}
