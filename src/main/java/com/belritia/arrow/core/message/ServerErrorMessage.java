/*
 * Represents an error notice under type code 134217729 whose body is a single 4-byte code.
 * toDetailBytes writes the code's value, and fromBytes turns the integer back into a
 * ServerErrorCode, so any value not in the enum becomes OTHER_ERROR.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ServerErrorMessage extends ArrowRequest {
	public ServerErrorMessage() {
		super(134217729);
	}

	/**
	 * Defaults to CONNECT_TO_SERVER_ERROR, so a message built without calling setErrorCode writes
	 * the value 2.
	 */
	private ServerErrorCode errorCode = ServerErrorCode.CONNECT_TO_SERVER_ERROR;
	

	public ServerErrorCode getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(ServerErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	protected byte[] toDetailBytes() {
		{
			ByteArrayOutputStream boutput = new ByteArrayOutputStream();
			DataOutputStream doutput = new DataOutputStream(boutput);
			try {
				// code
				doutput.write(ByteOperator.intToBytes(getErrorCode().getValue()));
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			return boutput.toByteArray();
		}
	}

	@Override
	public boolean fromBytes(byte[] data) {
		if (!super.fromBytes(data))
			return false;
		int start = contentOffset();
		setErrorCode(ServerErrorCode.valueOf(ByteOperator.bytesToInt(data, start)));
		return true;
	}

	@Override
	public ArrowResponse createResponse() {
		return null;
	}

}
