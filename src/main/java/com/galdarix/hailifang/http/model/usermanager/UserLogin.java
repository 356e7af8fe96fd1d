/*
 * The user data that a login or retrieve reply carries: ids, user type, contact fields and flags,
 * all readable through getters only.
 */
package com.galdarix.hailifang.http.model.usermanager;

/**
 * 登录返回的用户信息 (data of USERMANAGER_USERLOGIN, USERMANAGER_THIRDLOGIN, USERMANAGER_USERRETRIEVE).
 */
public class UserLogin {
	private int userId;
	private int chatId;
	/**
	 * 0 没有身份, 1 创业者, 2 投资人, 3 资源方
	 */
	private int userType;
	private String realName;
	private String mobile;
	private String avatar;
	private int muscle;
	private boolean isVip;
	/**
	 * Separate from isVip; each flag is read on its own.
	 */
	private boolean isManager;
	/**
	 * 账号来源, "app" 为本应用注册的账号
	 */
	private String source;

	public int getUserId() {
		return userId;
	}

	/**
	 * The lowercase letter after get is part of the name: callers must use getchatId and
	 * getuserType exactly as they are spelled.
	 */
	public int getchatId() {
		return chatId;
	}

	public int getuserType() {
		return userType;
	}

	public String getRealName() {
		return realName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getMuscle() {
		return muscle;
	}

	public boolean isVip() {
		return isVip;
	}

	public boolean isManager() {
		return isManager;
	}

	public String getSource() {
		return source;
	}
}
