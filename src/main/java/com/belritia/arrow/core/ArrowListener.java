package com.belritia.arrow.core;

import com.belritia.arrow.core.message.GetUserInfoResponse;
import com.belritia.arrow.core.message.LoginResult;
import com.belritia.arrow.core.message.ServerErrorMessage;

/**
 * 登录、连接状态及用户信息监听接口
 * 
 */
public interface ArrowListener {

	/**
	 * 登录响应
	 * @param content
	 */
	public void onLoginResponse(LoginResult content);
	/**
	 * 服务器返回异常响应
	 * @param content
	 */
	public void onServerError(ServerErrorMessage content);

	/**
	 * 请求获得用户信息返回
	 * @param content
	 */
	public void onGetUserInfoResponse(GetUserInfoResponse content);

	/**
	 * 用户当前长链接状态
	 * @param status
	 */
	public void isConnected(int status);
}
