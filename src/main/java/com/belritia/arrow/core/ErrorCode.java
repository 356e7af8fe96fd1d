/*
 * Error codes paired with int values. A lookup table built once at class load maps an int back to
 * its constant. For example, valueOf(2) gives CONNECTION_ERROR, while an unknown value such as 9
 * falls back to NO_ERROR.
 */
package com.belritia.arrow.core;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ErrorCode {
	NO_ERROR(0), 
	SERVICE_STOP(1), 
	CONNECTION_ERROR(2);

	private final int value;
	private static final Map<Integer, ErrorCode> lookup = new HashMap<Integer, ErrorCode>();
	
	static {
		for (ErrorCode s : EnumSet.allOf(ErrorCode.class))
			lookup.put(s.getValue(), s);
	}

	public int getValue() {
		return value;
	}

	private ErrorCode(int value) {
		this.value = value;
	}
	
	public static ErrorCode valueOf(int value) {
		return lookup.containsKey(value) ? lookup.get(value) : NO_ERROR;
	}
}
