/*
 * Login request carrying a login name, an int timestamp and a key. toDetailBytes writes the name
 * as 20 bytes, the timestamp as 4 and the key as 50. fromBytes reads those same widths back from
 * the content offset, so the body is 74 bytes. createResponse returns a FirstLoginResponse that
 * carries this request's sequence id.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class FirstLoginRequest extends ArrowRequest implements Serializable{
	
	/**
	 * Passes 1; FirstLoginResponse passes 2.
	 */
	public FirstLoginRequest() {
		super(1);
	}

	private static final long serialVersionUID = 1L;
	
	/**
	 * 登陆名
	 */
	private String loginName;	
	
	public String getLoginName() {
		return loginName;
	}
	
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	
	/**
	 * 时间戳
	 */
	private int timestamp;	
	
	public int getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * 登陆密钥
	 */
	private String key;
	
	public String getKey() {
		return key;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	
	@Override
	public ArrowResponse createResponse() {
		FirstLoginResponse res = new FirstLoginResponse();
		res.setSequenceId(this.getSequeceId());
		return res;
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.stringToBytes(loginName, 20));
			doutput.write(ByteOperator.intToBytes(timestamp));
			doutput.write(ByteOperator.stringToBytes(key, 50));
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
		// Offsets: the name is at contentOffset, the timestamp 20 bytes later, and the key 24
		// bytes later, running for 50 bytes.
		int start = contentOffset();
		setLoginName(ByteOperator.bytesToString(data, start, 20));
		start += 20;
		setTimestamp(ByteOperator.bytesToInt(data, start));
		start += 4;
		setKey(ByteOperator.bytesToString(data, start, 50));
		return true;
	}
}
