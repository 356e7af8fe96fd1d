package com.belritia.arrow.core;

public enum ConnectionStatus {
	/**
	 * 当前连接正常状态
	 */
	OK,
	/**
	 * 服务器错误
	 */
	SERVER_ERROR,
	/**
	 * 没有可连接的网络
	 */
	NO_CONNECTION,
	/**
	 * 当前用户被踢下线
	 */
	USER_KILL
}
