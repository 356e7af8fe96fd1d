/*
 * The reply to an invitation decision. Its body is a single 4-byte result, written by
 * toDetailBytes and read back by fromBytes right after the 12-byte header.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AllowOrDisallowInvitedToGroupResponse extends ArrowResponse {

	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public AllowOrDisallowInvitedToGroupResponse() {
		this(CommandDefine.ALLOW_OR_DISALLOW_INVITED_TO_GROUP_RESPONSE);
	}

	/**
	 * The user-added response subclass uses this package-private constructor to keep the one-int
	 * body under a different command id.
	 */
	AllowOrDisallowInvitedToGroupResponse(int commandId) {
		super(commandId);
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
		if (!super.fromBytes(data)) {
			return false;
		}
		
		int start = contentOffset();
		// result sits at offset 12; RESPONSE_SUCCESS in ArrowResponse is 0.
		setResult(ByteOperator.bytesToInt(data, start));
		return true;
	}

}
