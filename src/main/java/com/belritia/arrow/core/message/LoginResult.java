/*
 * Maps numeric login status codes to enum constants and to user-facing Chinese messages. The
 * static block fills an Android SparseArray keyed by each constant's value. valueOf(int) falls
 * back to SERVER_ERROR for any code not listed, so an unknown reply reads as a server failure.
 */
package com.belritia.arrow.core.message;

import android.util.SparseArray;

import java.util.EnumSet;

public enum LoginResult {
	LOGIN_SUCCESS(0), USER_LOGINED(1), PASSWORD_ERROR(2), LOGIN_OUT_WITH_OTHER_DEVICE(
			3), SERVER_ERROR(10), CONNECT_NEED_STOP(Integer.MIN_VALUE + 1);

	private final int value;

	private LoginResult(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * CONNECT_NEED_STOP has no case here and so gets the generic unknown-error text from the
	 * default branch.
	 */
	public String getLoginResultMessage() {
		String s;
		switch (this) {
		case LOGIN_SUCCESS:
			s = "登陆聊天服务成功!";
			break;
		case USER_LOGINED:
			s = "用户已登录!";
			break;
		case PASSWORD_ERROR:
			s = "用户名密码错误!";
			break;
		case LOGIN_OUT_WITH_OTHER_DEVICE:
			s = "用户已在其他地方登录!";
			break;
		case SERVER_ERROR:
			s = "连接服务器异常!";
			break;
		default:
			s = "登陆未知异常";
			break;

		}
		return s;
	}
	private final static SparseArray<LoginResult> lookup = new SparseArray<LoginResult>();  
	static {
		for (LoginResult s : EnumSet.allOf(LoginResult.class)) {
			lookup.put(s.getValue(), s);
		}
	}
	public static LoginResult valueOf(int value) {
		LoginResult s = lookup.get(value);
		if(s == null ){
			s = LoginResult.SERVER_ERROR;
		}
		return s;
	}
}
