/*
 * Registration reply holding an int result and a user id. toDetailBytes writes the result and then
 * the id, 4 bytes each, and fromBytes reads them from bytes 12 and 16 of the message.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EnrollResponse extends ArrowResponse {
	/**
	 * Passes 20, which pairs it with EnrollRequest's 19.
	 */
	public EnrollResponse(){
		super(20);
	}

	/**
	 * 注册结果
	 */
	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
	
	public int userId;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.intToBytes(result));
			doutput.write(ByteOperator.intToBytes(userId));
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
		// The result is at byte 12, and the user id follows directly at byte 16.
		int start = 12;
		setResult(ByteOperator.bytesToInt(data, start));
		
		start += 4;
		setUserId(ByteOperator.bytesToInt(data, start));
		return true;
	}
}
