/*
 * Reply to a group-member removal that carries one int result. toDetailBytes writes it as the
 * whole body, and fromBytes reads it back from the content offset once the base header has parsed.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 删除群成员回复
 */
public class DeleteGroupMemberResponse extends ArrowResponse{
	
	/**
	 * 消息返回处理结果
	 */
	private int result;
	
	public int getResult() {
		return result;
	}
	
	public void setResult(int result) {
		this.result = result;
	}
	/**
	 * Passes 38, which pairs it with DeleteGroupMemberRequest's 37.
	 */
	public DeleteGroupMemberResponse() {
		super(38);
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
		int start = this.contentOffset();
		// The result occupies the first 4 content bytes.
		setResult(ByteOperator.bytesToInt(data, start));
		start += 4;
		return true;
	}

}
