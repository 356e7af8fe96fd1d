package com.belritia.arrow.core.bean;

/**
 * Reply of the IM and group HTTP interfaces: code 0 means success, errMsg tells why not.
 */
public class BaseResBean {
	private int code;
	private String errMsg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
