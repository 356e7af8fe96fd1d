package com.belritia.arrow.core;

import com.belritia.arrow.core.message.ArrowMessage;

/**
 * IM连接客户端接口
 * 
 */
public interface ArrowClientListener {
	 /**
     * 收到消息
     * 
     * @param arrowMessage
     */
	void onReceiveMessage(ArrowMessage arrowMessage);
}
