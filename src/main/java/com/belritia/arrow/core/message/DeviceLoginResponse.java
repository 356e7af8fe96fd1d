/*
 * Reply to a device login with one int result. toDetailBytes writes it as the entire body, and
 * fromBytes reads it from the content offset once the base header parses.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 移动设备登陆回复
 */
public class DeviceLoginResponse extends ArrowResponse{
	public DeviceLoginResponse() {
		// Its code comes from a CommandDefine constant rather than a number literal, unlike the
		// other messages here.
		super(CommandDefine.LOGIN_WITH_DEVICE_TOKEN_RESPONSE);
	}
	
	/**
	 * 登陆结果
	 */
	private int result;
	
	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
	
	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.intToBytes(result));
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
		// The result is the first 4 content bytes.
		setResult(ByteOperator.bytesToInt(data, start));
		return true;
	}
}
