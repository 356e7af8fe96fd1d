/*
 * Carries a one-to-one chat message. The constructor sets type code 5, a new message ID and TEXT
 * format. toDetailBytes writes the fields after the shared header in a fixed order, and fromBytes
 * reads them back in the same order, starting at contentOffset(). The two string fields are
 * written with stringToStream and read with bytesToStringIncludeDataLength, whose key is the
 * string's byte count; the reader then skips that count plus four bytes for the length prefix.
 * createResponse returns a SendMessageResponse with this request's sequence ID, so the reply can
 * be matched to the request.
 */
package com.belritia.arrow.core.message;

import com.belritia.arrow.utils.ByteOperator;
import com.belritia.arrow.utils.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 单聊消息
 */
public class SendMessageRequest extends MessageBaseRequest {

	public SendMessageRequest() {
		super(5);
		this.messageFormat = MessageFormat.TEXT;
		// Each new request takes its ID from the shared MessageIdManager; fromBytes later
		// overwrites it with the ID carried in the received bytes.
		this.messageId = MessageIdManager.instance().createId();
	}
	
	public int getUserServerId(){
		return 123;
	}
	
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
	 * 发送者ID
	 */
	private int sourceId;

	/**
	 * 发送者ID
	 * 
	 * @return the sourceId
	 */
	public int getSourceId() {
		return sourceId;
	}

	/**
	 * 发送者ID
	 * 
	 * @param sourceId
	 *            the sourceId to set
	 */
	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	/**
	 * Set to the time the object is built; fromBytes replaces it with the value from the wire, so
	 * only requests built locally keep the local time.
	 */
	private long chatRecordReceiveTime = System.currentTimeMillis();

	public long getChatRecordReceiveTime() {
		return chatRecordReceiveTime;
	}

	public void setChatRecordReceiveTime(long chatRecordReceiveTime) {
		this.chatRecordReceiveTime = chatRecordReceiveTime;
	}

	@Override
	protected byte[] toDetailBytes() {
		ByteArrayOutputStream boutput = new ByteArrayOutputStream();
		DataOutputStream doutput = new DataOutputStream(boutput);
		// The write order must match fromBytes exactly: userId, sourceId, messageId, format,
		// content length and bytes, source name, source icon, then the receive time. Changing only
		// one side shifts every later offset.
		try {
			doutput.write(ByteOperator.intToBytes(this.userId));
			doutput.write(ByteOperator.intToBytes(this.sourceId));
			doutput.write(ByteOperator.longToBytes(this.messageId));
			doutput.write(ByteOperator.intToBytes(this.messageFormat.getValue()));
			byte[] content = messageContent.getBytes();
			doutput.write(ByteOperator.intToBytes(content.length));
			doutput.write(ByteOperator.stringToBytes(messageContent));
			ByteOperator.stringToStream(getSourceName(), doutput);
			ByteOperator.stringToStream(getSourceIcon(), doutput);
			doutput.write(ByteOperator.longToBytes(getChatRecordReceiveTime()));
		} catch (IOException e) {
			// An IOException makes the method return null instead of a partial body.
			e.printStackTrace();
			return null;
		}
		return boutput.toByteArray();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belritia.arrow.core.message.ArrowRequest#createResponse()
	 */
	@Override
	public ArrowResponse createResponse() {
		SendMessageResponse res = new SendMessageResponse();
		res.setSequenceId(this.getSequeceId());
		return res;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belritia.arrow.core.message.ArrowBase#fromBytes(byte[])
	 */
	@Override
	public boolean fromBytes(byte[] data) {
		int start = contentOffset();
		setUserId(ByteOperator.bytesToInt(data, start));
		start += 4;
		setSourceId(ByteOperator.bytesToInt(data, start));
		start += 4;
		setMessageId(ByteOperator.bytesToLong(data, start));
		start += 8;
		setMessageFormat(MessageFormat.valueOf(ByteOperator.bytesToInt(data,
				start)));
		start += 4;
		setMessageLength(ByteOperator.bytesToInt(data, start));
		start += 4;
		// Rejects a negative length or one that runs past the buffer; for example, with a 40-byte
		// array and start at 36, a length of 5 fails because only 4 bytes remain.
		if (messageLength < 0 || messageLength > data.length - start)
			return false;
		setMessageContent(ByteOperator.bytesToString(data, start,
				messageLength));
		start += messageLength;
		Pair<Integer,String> d = ByteOperator.bytesToStringIncludeDataLength(data, start);
		// A byte count of zero leaves the field unchanged, which is null on a freshly built
		// object.
		if(d.getKey()!=0){
			setSourceName(d.getValue());
		}
		start+=d.getKey()+4;
		d = ByteOperator.bytesToStringIncludeDataLength(data, start);
		if(d.getKey()!=0){
			setSourceIcon(d.getValue());
		}
		start += d.getKey() + 4;
		setChatRecordReceiveTime(ByteOperator.bytesToLong(data, start));
		return true;
	}

}
