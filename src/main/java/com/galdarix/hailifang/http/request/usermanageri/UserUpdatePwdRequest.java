/*
 * Carries the old and new password and the user id for a password change. The constructor fixes
 * the command, and userid stays 0 if never set.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.RequestBase;

/**
 * Description: 修改密码参数
 */
public class UserUpdatePwdRequest extends RequestBase {
	private String oldpassword;
	private String newpassword;
	private int userid;

	public void setOldpassword(String oldpassword) {
		this.oldpassword = oldpassword;
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = newpassword;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public UserUpdatePwdRequest() {
		setCommand("USERMANAGER_USERUPDATEPWD");
	}
}
