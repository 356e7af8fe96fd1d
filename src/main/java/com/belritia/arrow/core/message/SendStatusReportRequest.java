/*
 * Asks about the status of one message under type code 21. The body is only the 8-byte message ID,
 * and createResponse prepares a SendStatusReportResponse with the same sequence ID.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 发送状态报告请求
 */
public class SendStatusReportRequest extends ArrowRequest {

	public SendStatusReportRequest() {
		super(21);
	}

	private long msgId;

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.longToBytes(msgId));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	@Override
	public ArrowResponse createResponse() {
		SendStatusReportResponse res = new SendStatusReportResponse();
		res.setSequenceId(this.getSequeceId());
		return res;
	}

	@Override
	public boolean fromBytes(byte[] data) {
		if (!super.fromBytes(data))
			return false;
		// The ID is read at fixed offset 12, once super.fromBytes has accepted the header.
		int start = 12;
		setMsgId(ByteOperator.bytesToLong(data, start));
		return true;
	}
}
