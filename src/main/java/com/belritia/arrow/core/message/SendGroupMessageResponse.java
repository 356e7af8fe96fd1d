package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 发送群消息返回消息
 */
public class SendGroupMessageResponse extends ArrowResponse {
	

	/*
	 * 结果
	 */
	private int result;
	/*
	 * 消息ID
	 */
	private long messageId;
	/*
	 * 群ID
	 */
	private int groupId;
	/*
	 * 发送时间戳
	 */
	private long dateTime;
	/**
	 * client端发送时，填入的messageId
	 */
	private long sendMessageRequestId;
	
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
	 * @return the result
	 */
	public int getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * 群ID
	 * 
	 * @return the groupId
	 */
	public long getGroupId() {
		return groupId;
	}

	/**
	 * 群ID
	 * 
	 * @param groupId
	 *            the groupId to set
	 */
	public void setGroupId(int groupId) {
		this.groupId = groupId;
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
	 * @return the sendMessageRequestId
	 */
	public long getSendMessageRequestId() {
		return sendMessageRequestId;
	}

	/**
	 * client端发送时，填入的messageId
	 * @param sendMessageRequestId the sendMessageRequestId to set
	 */
	public void setSendMessageRequestId(long sendMessageRequestId) {
		this.sendMessageRequestId = sendMessageRequestId;
	}
	
	/**
	 * Type code 8, the reply created by SendGroupMessageRequest (type 7).
	 */
	public SendGroupMessageResponse() {
		super(8);
	}

	/**
	 * Body is result (4), groupId (4), messageId (8), dateTime (8) and sendMessageRequestId (8),
	 * 32 bytes in all. It is read back in the same order in fromBytes.
	 */
	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.intToBytes(result));
			doutput.write(ByteOperator.intToBytes(this.groupId));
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
		if (!super.fromBytes(data))
			return false;
		// Fields are read at fixed steps from contentOffset(), so any change to the write order in
		// toDetailBytes must be mirrored here.
		int start = contentOffset();
		setResult(ByteOperator.bytesToInt(data, start));
		start += 4;
		setGroupId(ByteOperator.bytesToInt(data, start));
		start += 4;
		setMessageId(ByteOperator.bytesToLong(data, start));
		start += 8;
		setDateTime(ByteOperator.bytesToLong(data, start));
		start += 8;
		setSendMessageRequestId(ByteOperator.bytesToLong(data, start));
		return true;
	}
}
