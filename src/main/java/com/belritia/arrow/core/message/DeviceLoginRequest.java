/*
 * Login request from a mobile device that carries one token string. toDetailBytes writes the
 * token's byte length and then its bytes. fromBytes reads the length after the base header and
 * rejects it before decoding if it would run past the array.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 移动设备登陆请求
 */
public class DeviceLoginRequest extends ArrowRequest {
	/**
	 * Passes 97 to ArrowRequest.
	 */
	public DeviceLoginRequest(){
		super(97);
	}
	
	/**
	 * 身份验证令牌
	 */
	private String tocken;
	
	public String getTocken() {
		return tocken;
	}

	public void setTocken(String tocken) {
		this.tocken = tocken;
	}

	@Override
	public ArrowResponse createResponse() {
		return new DeviceLoginResponse();
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			byte[] d = ByteOperator.stringToBytes(tocken);
			// 4字节长度前缀，与fromBytes一致
			doutput.write(ByteOperator.intToBytes(d.length));
			doutput.write(d);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	@Override
	public boolean fromBytes(byte[] data) {
		if (super.fromBytes(data) == false) {
			return false;
		}
		int start = contentOffset();
		int len = ByteOperator.bytesToInt(data, start);
		start += 4;
		// Example: in a 30-byte array with the string starting at byte 24, a length of up to 6 is
		// accepted; a length of 10 returns false, and so does any negative length.
		if (len < 0 || start > data.length || len > data.length - start) {
			return false;
		}
		setTocken(ByteOperator.bytesToString(data, start, len));
		return true;
	}
}
