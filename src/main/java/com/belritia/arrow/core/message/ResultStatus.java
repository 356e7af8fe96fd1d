package com.belritia.arrow.core.message;

/**
 * 
 * 连接滩头阵code
 * 
 */
public class ResultStatus {

	/**
	 * 成功
	 */
	public static final int SUCCESS = 0;
	/**
	 * 消息交换服务器错误
	 */
	public static final int IM_SERVER_ERROR = 1;
	/**
	 * 群组服务器错误
	 */
	public static final int GROUP_SERVER_ERROR = 2;
	/**
	 * 文件代理服务器错误
	 */
	public static final int PROXY_SERVER_ERROR = 3;
	/**
	 * 登陆错误
	 */
	public static final int LOGIN_ERROR = 4;






}
