/*
 * Sends only a login name under a fixed command, to learn where the account comes from before a
 * password reset.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.RequestBase;

/**
 * Description: 判断账号来源 (找回密码第一步)
 */
public class JudgeUserSourceRequest extends RequestBase {
	private String loginName;

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public JudgeUserSourceRequest() {
		setCommand("USERMANAGERI_JUDGEUSERSOURCE");
	}
}
