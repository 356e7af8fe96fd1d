/*
 * Answers a status report request under type code 22 with three 4-byte integers, result, status
 * and errorCode, written and read in that order to form a 12-byte body.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 发送状态报告返回
 */
public class SendStatusReportResponse extends ArrowResponse {
	public SendStatusReportResponse() {
		super(22);
	}

	private int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	private int errorCode;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.intToBytes(result));
			doutput.write(ByteOperator.intToBytes(status));
			doutput.write(ByteOperator.intToBytes(errorCode));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	@Override
	public boolean fromBytes(byte[] data) {
		if (!super.fromBytes(data))
			return false;
		// Offsets are fixed from 12: result at 12, status at 16 and errorCode at 20, so the body
		// ends at byte 24. The field order must match toDetailBytes.
		int start = 12;
		setResult(ByteOperator.bytesToInt(data, start));
		start += 4;

		setStatus(ByteOperator.bytesToInt(data, start));
		start += 4;

		setErrorCode(ByteOperator.bytesToInt(data, start));
		return true;
	}
}
