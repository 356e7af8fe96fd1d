/*
 * Carries a check code, a new password, a mobile and a chatId for a password reset. The
 * constructor fixes the command, and the four setters fill the fields.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.RequestBase;

/**
 * Description: 找回密码
 */
public class UserRetrieveRequest extends RequestBase
{
	private String checkCode;
	private String newPassword;
	private String mobile;
	private int chatId;

	public void setCheckCode(String checkCode)
	{
		this.checkCode = checkCode;
	}

	public void setNewPassword(String newPassword)
	{
		this.newPassword = newPassword;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public void setChatId(int chatId)
	{
		this.chatId = chatId;
	}

	public UserRetrieveRequest()
	{
		setCommand("USERMANAGER_USERRETRIEVE");
	}
}
