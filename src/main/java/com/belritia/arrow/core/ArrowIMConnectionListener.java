package com.belritia.arrow.core;

import com.belritia.arrow.core.message.CustomMessageRequest;
import com.belritia.arrow.core.message.GetGroupInfoRequest;
import com.belritia.arrow.core.message.GetUserInfoRequest;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendMessageRequest;

/**
 * IM连接客户端接口
 * 
 */
public interface ArrowIMConnectionListener {

	/**
	 * 
	 * @param sendMessageRequest
	 *            单聊请求
	 */
	void sendMessage(SendMessageRequest sendMessageRequest);

	/**
	 * 
	 * @param sendGroupMessageRequest
	 *            群聊请求
	 */
	void sendGroupMessage(SendGroupMessageRequest sendGroupMessageRequest);

	/**
	 * 自定义消息请求
	 * 
	 * @param customMessageRequest
	 */
	void sendCustomMessage(CustomMessageRequest customMessageRequest);

	/**
	 * 请求用户信息
	 * 
	 * @param sendGetUserInfoRequest
	 */
	void sendGetUserInfoRequest(GetUserInfoRequest sendGetUserInfoRequest);

	/**
	 * 请求群信息
	 */
	void sendGetGroupInfoRequest(GetGroupInfoRequest sendGetGroupInfoRequest);

	/**
	 * 已连接上服务器
	 */
	void isConnected();

	/**
	 * 停止
	 */
	void stop();

}
