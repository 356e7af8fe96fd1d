/*
 * Asks for a verification code for mobile. codeType picks the purpose, and the constructor fixes
 * the command.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.RequestBase;

/**
 * Description: 获取验证码
 */
public class GetCodeRequest extends RequestBase
{
	private String mobile;

	/**
	 * 1 注册, 2 找回密码
	 */
	private int codeType;

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public void setCodeType(int codeType)
	{
		this.codeType = codeType;
	}

	public GetCodeRequest()
	{
		setCommand("USERMANAGERI_GETCODE");
	}
}
