package com.belritia.httprequest;

/**
 * Base of the app API replies (Gson): code 1 means success, errorMessage tells why not.
 */
public class ResultBase {
	private int code;
	private String errorMessage;

	public int getCode() {
		return code;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
