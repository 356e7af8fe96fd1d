package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;
import com.belritia.arrow.utils.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 发送群组消息
 */
public class SendGroupMessageRequest extends  MessageBaseRequest{
	/**
	 * 发送者名字
	 */
	private String sourceName;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String userName) {
		this.sourceName = userName;
	}

	/**
	 * 发送者头像
	 */
	private String sourceIcon;

	public String getSourceIcon() {
		return sourceIcon;
	}

	public void setSourceIcon(String userIcon) {
		this.sourceIcon = userIcon;
	}



	/*
	 * 目标ID
	 */
	private int groupId;
	/*
	 * 发送者ID
	 */
	private int sourceId;
	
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
	 * @return the userId
	 */
	public int getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * 目标ID
	 * @return the groupId
	 */
	public int getGroupId() {
		return groupId;
	}

	/**
	 * 目标ID
	 * @param groupId the groupId to set
	 */
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	/**
	 * 发送者ID
	 * @return the sourceId
	 */
	public int getSourceId() {
		return sourceId;
	}

	/**
	 * 发送者ID
	 * @param sourceId the sourceId to set
	 */
	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	/**
	 * @return the messageFormat
	 */
	public MessageFormat getMessageFormat() {
		return messageFormat;
	}

	/**
	 * @param messageFormat
	 *            the messageFormat to set
	 */
	public void setMessageFormat(MessageFormat messageFormat) {
		this.messageFormat = messageFormat;
	}

	/**
	 * @return the messageLength
	 */
	public int getMessageLength() {
		return messageLength;
	}

	/**
	 * @param messageLength
	 *            the messageLength to set
	 */
	public void setMessageLength(int messageLength) {
		this.messageLength = messageLength;
	}

	/**
	 * @return the messageContent
	 */
	public String getMessageContent() {
		return messageContent;
	}

	/**
	 * @param messageContent
	 *            the messageContent to set
	 */
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	/**
	 * 群名称, 此字段可不填
	 */
	private String groupName;
	
	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/*
	 * 群头像, 此字段可不填
	 */
	private String groupIcon;
	
	/**
	 * @return the groupIcon
	 */
	public String getGroupIcon() {
		return groupIcon;
	}

	/**
	 * @param groupIcon the groupIcon to set
	 */
	public void setGroupIcon(String groupIcon) {
		this.groupIcon = groupIcon;
	}
	
	/**
	 * 聊天记录对应的发送时间; defaults to the time this object is built, as for a single chat.
	 */
	private long chatRecordReceiveTime = System.currentTimeMillis();
	
	
	/**
	 * @return the chatRecordReceiveTime
	 */
	public long getChatRecordReceiveTime() {
		return chatRecordReceiveTime;
	}

	/**
	 * @param chatRecordReceiveTime the chatRecordReceiveTime to set
	 */
	public void setChatRecordReceiveTime(long chatRecordReceiveTime) {
		this.chatRecordReceiveTime = chatRecordReceiveTime;
	}

	/**
	 * Type code 7. Every new request takes a fresh id from MessageIdManager and defaults to TEXT,
	 * so a decoded request ends up with the sender's id only because fromBytes overwrites it.
	 */
	public SendGroupMessageRequest() {
		super(7);
		messageId = MessageIdManager.instance().createId();
		this.messageFormat = MessageFormat.TEXT;
	}

	/**
	 * Body layout, which must match the read order in fromBytes: messageId (8), groupId, userId,
	 * sourceId, format and content length (4 each), the content bytes, sourceName, sourceIcon,
	 * receive time (8), groupName, groupIcon. The fixed part before the content is 8 + 5*4 = 28
	 * bytes.
	 */
	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		try {
			doutput.write(ByteOperator.longToBytes(messageId));
			doutput.write(ByteOperator.intToBytes(this.groupId));
			doutput.write(ByteOperator.intToBytes(this.userId));
			doutput.write(ByteOperator.intToBytes(this.sourceId));
			doutput.write(ByteOperator.intToBytes(messageFormat.getValue()));
			byte[] data = ByteOperator.stringToBytes(messageContent);
			// messageLength is recomputed from the encoded content here, so a value set through
			// setMessageLength never reaches the wire.
			this.messageLength = data.length;
			doutput.write(ByteOperator.intToBytes(this.messageLength));
			doutput.write(data);
			ByteOperator.stringToStream(getSourceName(), doutput);
			ByteOperator.stringToStream(getSourceIcon(), doutput);

			doutput.write(ByteOperator.longToBytes(getChatRecordReceiveTime()));
			ByteOperator.stringToStream(getGroupName(), doutput);
			ByteOperator.stringToStream(getGroupIcon(), doutput);
		} catch (IOException e) {
			e.printStackTrace();
			// On IOException the body is null, not an empty array, so callers must check for null.
			return null;
		}
		return boutput.toByteArray();
	}

	/* (non-Javadoc)
	 * @see com.belritia.arrow.core.message.ArrowRequest#createResponse()
	 */
	@Override
	public ArrowResponse createResponse() {
		// The response reuses this request's sequence id so the reply can be matched to it.
		SendGroupMessageResponse res = new SendGroupMessageResponse();
		res.setSequenceId(this.getSequeceId());
		return res;
	}
	
	/* (non-Javadoc)
	 * @see com.belritia.arrow.core.message.ArrowBase#fromBytes(byte[])
	 */
	@Override
	public boolean fromBytes(byte[] data) {
		if (!super.fromBytes(data))
			return false;
		int start = contentOffset();
		setMessageId(ByteOperator.bytesToLong(data, start));
		start += 8;
		setGroupId(ByteOperator.bytesToInt(data, start));
		start += 4;
		setUserId(ByteOperator.bytesToInt(data, start));
		start += 4;
		setSourceId(ByteOperator.bytesToInt(data, start));
		start += 4;
		setMessageFormat(MessageFormat.valueOf(ByteOperator.bytesToInt(data,
				start)));
		start += 4;
		setMessageLength(ByteOperator.bytesToInt(data, start));
		start += 4;
		// Rejects a negative length, or one longer than the bytes left, before the content is
		// sliced out.
		if (messageLength < 0 || messageLength > data.length - start)
			return false;
		setMessageContent(ByteOperator.bytesToString(data, start,
				messageLength));
		start += messageLength;

		// Each string field is a 4-byte length followed by that many bytes. A zero length leaves
		// the field at its current value (null on a new object), and the cursor still moves by
		// length + 4.
		Pair<Integer, String> d = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if(d.getKey()!=0){
			setSourceName(d.getValue());
		}

		start+=d.getKey()+4;

		d = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if(d.getKey()!=0){
			setSourceIcon(d.getValue());
		}

		start += d.getKey() + 4;
		// The receive time sits between sourceIcon and groupName, so the order of these reads
		// cannot change.
		setChatRecordReceiveTime(ByteOperator.bytesToLong(data, start));
		start += 8;

		d = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if(d.getKey()!=0){
			setGroupName(d.getValue());
		}

		start += d.getKey() + 4;
		d = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if(d.getKey()!=0){
			setGroupIcon(d.getValue());
		}
		return true;
	}

}
