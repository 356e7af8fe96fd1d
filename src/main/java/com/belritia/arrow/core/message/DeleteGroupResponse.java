/*
 * Reply to a group deletion that holds a single int result. toDetailBytes writes it as the whole
 * body and fromBytes reads it back. It also implements Serializable with a fixed serialVersionUID.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * 删除群回复
 */
public class DeleteGroupResponse extends ArrowResponse implements Serializable{
	
	/**
	 * Passes 34, the partner of DeleteGroupRequest's 33.
	 */
	public DeleteGroupResponse(){
		super(34);
	}

	private static final long serialVersionUID = 1L;
	/**
	 * 处理结果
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
		// The result is read at byte 12 of the whole message, a fixed position that does not call
		// contentOffset.
		int start = 12;	
		setResult(ByteOperator.bytesToInt(data, start));
		return true;
	}
}
