package com.belritia.arrow.core.message;

/**
 * Common part of the single and group chat requests: user id, message id, format and content.
 */
public abstract class MessageBaseRequest extends ArrowRequest {

	protected int userId;
	protected long messageId;
	protected MessageFormat messageFormat;
	protected String messageContent;
	protected int messageLength;

	public MessageBaseRequest(int commandId) {
		super(commandId);
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public long getMessageId() {
		return messageId;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public MessageFormat getMessageFormat() {
		return messageFormat;
	}

	public void setMessageFormat(MessageFormat messageFormat) {
		this.messageFormat = messageFormat;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setMessageLength(int messageLength) {
		this.messageLength = messageLength;
	}

	/**
	 * The name part of a file or video content "url###size###name"; "" when it has none.
	 */
	public static String getChatFileName(String content) {
		String[] parts = content.split("###");
		return parts.length >= 3 ? parts[2] : "";
	}
}
