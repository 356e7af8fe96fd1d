/*
 * Builds and parses a login request under type code 49 whose whole body is the key. The key is
 * written by stringToBytes with width 50 and read back by bytesToString over the same 50 bytes,
 * starting at contentOffset().
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 登陆消息
 */
public class ServerLoginRequest extends ArrowRequest {
	
	private String key;
	
	/**
	 * 登录Key，按50字节定长读写
	 * 
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * 登录Key，按50字节定长读写
	 * @param key
	 *            the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

	public ServerLoginRequest(){
		super(49);
	}

	

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			// The writer and the reader must use the same width; changing 50 here without changing
			// fromBytes makes the two disagree about where the key ends.
			doutput.write(ByteOperator.stringToBytes(key, 50));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	/* (non-Javadoc)
	 * @see com.belritia.arrow.core.message.ArrowRequest#createResponse()
	 */
	@Override
	public ArrowResponse createResponse() {
		// Unlike the message requests, this request gets no response object.
		return null;
	}
	

	/* (non-Javadoc)
	 * @see com.belritia.arrow.core.message.ArrowRequest#fromBytes(byte[])
	 */
	@Override
	public boolean fromBytes(byte[] data) {
		if(!super.fromBytes(data))
			return false;
		int start = contentOffset();
		setKey(ByteOperator.bytesToString(data, start, 50));
		return true;
	}

}
