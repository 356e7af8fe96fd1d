/*
 * Carries the reply to a one-to-one message under type code 6. It holds a result code, the message
 * ID, a send timestamp and the ID the client put in its request. toDetailBytes writes these as one
 * 4-byte int followed by three 8-byte longs, and fromBytes reads them back in the same order from
 * fixed offsets.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * 单聊返回消息
 */
public class SendMessageResponse extends ArrowResponse implements Serializable {

	/**
	 * Fixes the Java serialization version of this reply, so serialized instances stay readable
	 * while the field layout remains compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/*
	 * 结果
	 */
	private int result;
	/*
	 * 消息ID
	 */
	private long messageId;
	/*
	 * 发送时间戳
	 */
	private long dateTime;
	/**
	 * client端发送时，填入的messageId
	 */
	private long sendMessageRequestId;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * @return the messageId
	 */
	public long getMessageId() {
		return messageId;
	}

	/**
	 * @param messageId
	 *            the messageId to set
	 */
	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	/**
	 * 发送时间戳
	 * 
	 * @return the dateTime
	 */
	public long getDateTime() {
		return dateTime;
	}

	/**
	 * 发送时间戳
	 * 
	 * @param dateTime
	 *            the dateTime to set
	 */
	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	/**
	 * client端发送时，填入的messageId
	 * 
	 * @return the sendMessageRequestId
	 */
	public long getSendMessageRequestId() {
		return sendMessageRequestId;
	}

	/**
	 * client端发送时，填入的messageId
	 * 
	 * @param sendMessageRequestId
	 *            the sendMessageRequestId to set
	 */
	public void setSendMessageRequestId(long sendMessageRequestId) {
		this.sendMessageRequestId = sendMessageRequestId;
	}

	public SendMessageResponse() {
		super(6);
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			// The body is 28 bytes: 4 for result, then 8 each for messageId, dateTime and
			// sendMessageRequestId.
			doutput.write(ByteOperator.intToBytes(result));
			doutput.write(ByteOperator.longToBytes(this.messageId));
			doutput.write(ByteOperator.longToBytes(this.dateTime));
			doutput.write(ByteOperator.longToBytes(this.sendMessageRequestId));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belritia.arrow.core.message.ArrowBase#fromBytes(byte[])
	 */
	@Override
	public boolean fromBytes(byte[] data) {
		// Offsets are fixed: result at 12–15, messageId at 16–23, dateTime at 24–31 and
		// sendMessageRequestId at 32–39, so the body ends at byte 40.
		int start = 12;
		setResult(ByteOperator.bytesToInt(data, start));
		start += 4;
		setMessageId(ByteOperator.bytesToLong(data, start));
		start += 8;
		setDateTime(ByteOperator.bytesToLong(data, start));
		start += 8;
		setSendMessageRequestId(ByteOperator.bytesToLong(data, start));
		return true;
	}
}
