/*
 * The reply to a friend deletion. Its body is one 4-byte result, written by toDetailBytes and read
 * back by fromBytes.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DeleteFriendsResponse extends ArrowResponse {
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

	public DeleteFriendsResponse() {
		super(CommandDefine.DELETE_FRIENDS_RESPONSE);
	}

	@Override
	public boolean fromBytes(byte[] data) {
		if (!super.fromBytes(data)) {
			return false;
		}

		// 12 is the same value that contentOffset() returns, the end of the header.
		int start = 12;
		setResult(ByteOperator.bytesToInt(data, start));
		start += 4;

		return true;
	}
}
