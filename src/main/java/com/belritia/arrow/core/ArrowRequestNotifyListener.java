/*
 * Declares the operations a client session offers. These are a connection check and stop, sending
 * private or group messages as plain text or as files tagged with a MessageFormat, friend requests
 * and their results, custom requests, and user or group info lookups. Targets are identified by
 * int user or group ids, and payloads are passed as strings.
 */
package com.belritia.arrow.core;

import com.belritia.arrow.core.message.MessageFormat;

/**
 * IM的请求-回复通知listener
 *
 */
public interface ArrowRequestNotifyListener {

	public abstract boolean isConnected();

	/**
	 * 停止连接
	 */
	public void stop();
	/**
	 * 发送消息
	 * 
	 */
	public abstract void sendMessage(int targetUserId, String content);

	/**
	 * 发送消息:发送文件
	 *
	 */
	public abstract void sendByteMessage(int targetUserId, MessageFormat format, String content);

	/**
	 * 发送群组消息
	 * 
	 */
	public abstract void sendGroupMessage(int targetGroupId, String content);

	/**
	 * 发送群组消息:发送文件
	 *
	 */
	public abstract void sendGroupByteMessage(int targetGroupId, MessageFormat format, String content);

	/**
	 * 添加好友
	 * 
	 */
	public abstract void addFriends(int targetUserId, String content);

	/**
	 * 添加好友的结果
	 * 
	 */
	public abstract void resultOfAddFriends(int targetUserId, int userType,
											String content);

	/**
	 * 发送自定义信息获取Response
	 * 
	 */
	public abstract void sendCustomMessage(String content);

	/**
	 * 请求获得用户信息
	 * 
	 */
	public abstract void getUserInfo(String content);

	/**
	 * 请求获得群信息
	 * 
	 */
	public abstract void getGroupInfo(String content, boolean isNeedRefresh);

}
