/*
 * Registration request holding a login name and a password, each written as a 20-byte field.
 * fromBytes expects each field to fill exactly 20 bytes: it reads the name at byte 12 and the
 * password at byte 32. createResponse hands back an EnrollResponse with this request's sequence
 * id.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class EnrollRequest extends ArrowRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Passes 19; EnrollResponse passes 20.
	 */
	public EnrollRequest() {
		super(19);
	}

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
	 * 登陆密码
	 */
	private String passWord;

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	@Override
	protected byte[] toDetailBytes() {	
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.stringToBytes(loginName, 20));
			doutput.write(ByteOperator.stringToBytes(passWord, 20));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	@Override
	public ArrowResponse createResponse() {
		EnrollResponse res = new EnrollResponse();
		res.setSequenceId(this.getSequeceId());
		return res;
	}

	@Override
	public boolean fromBytes(byte[] data) {
		if (super.fromBytes(data) == false) {
			return false;
		}
		// The body is read from a fixed byte 12, and the password starts 20 bytes after the name.
		int start = 12;
		setLoginName(ByteOperator.bytesToString(data, start, 20));
		start += 20;
		setPassWord(ByteOperator.bytesToString(data, start, 20));
		return true;
	}
}
