/*
 * Replies to a member sync under type code 40 with a 4-byte result as its entire body. fromBytes
 * reads the result from fixed offset 12 once super.fromBytes accepts the header.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * 同步群成员返回
 *
 */
public class SynchronizeGroupMemberResponse  extends ArrowResponse implements Serializable{
	
	/**
	 * Fixes the Java serialization version ID for this reply class.
	 */
	private static final long serialVersionUID = 1L;
	
	public SynchronizeGroupMemberResponse() {
		super(40);
	}
	
	private int result;

	/**
	 * @return the result
	 */
	public int getResult() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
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

	/* (non-Javadoc)
	 * @see com.belritia.arrow.core.message.ArrowBase#fromBytes(byte[])
	 */
	
	@Override
	public boolean fromBytes(byte[] data) {
		if(!super.fromBytes(data))
			return false;
		int start = 12;
		setResult(ByteOperator.bytesToInt(data, start));
		return true;
	}
}
