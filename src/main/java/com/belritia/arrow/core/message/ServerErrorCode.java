/*
 * Maps integer error codes from the server to named constants, using a lookup table that is built
 * once when the enum loads.
 */
package com.belritia.arrow.core.message;

import android.util.SparseArray;

import java.util.EnumSet;

public enum ServerErrorCode {
	//1=其他设备登陆
	LOGIN_OUT_WITH_OTHER_DEVICE(1),
	// 超时错误
	TIME_OUT_ERROR(1),

	// 2=连接服务器错误
	CONNECT_TO_SERVER_ERROR(2),

	// 3=其他错误
	OTHER_ERROR(3),

	// 4=未登录
	HAS_NOT_LOGIN(4)

	;

	private final int value;
	private static final SparseArray<ServerErrorCode> lookup = new SparseArray<ServerErrorCode>();
	static {
		for (ServerErrorCode s : EnumSet.allOf(ServerErrorCode.class)) {
			// Two constants share value 1. allOf iterates in declaration order and only the first
			// constant for each key is stored, so valueOf(1) returns LOGIN_OUT_WITH_OTHER_DEVICE
			// and never TIME_OUT_ERROR.
			if (lookup.indexOfKey(s.getValue()) < 0)
				lookup.put(s.getValue(), s);
		}
	}

	// private Constructor
	private ServerErrorCode(int value) {
		this.value = value;
	}

	// Accessor
	public int getValue() {
		return this.value;
	}

	// Lookup, unknown values map to OTHER_ERROR
	public static ServerErrorCode valueOf(int value) {
		ServerErrorCode code = lookup.get(value);
		if (code == null)
			code = OTHER_ERROR;
		return code;
	}
}
