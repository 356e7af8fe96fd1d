/*
 * Stores one chat message as a row of the ORMLite table ChatInfo: ids of the local user, the
 * target and the group, display names and icons, content, format, and read, send and download
 * state. Most members are plain getter and setter pairs. The exceptions are the defaults set at
 * construction (a chat id from MessageIdManager and two creation timestamps) and IsComing, which
 * is kept as an int but read as a boolean. SessionInfo copies a subset of these fields to build or
 * refresh its own row.
 */
package com.belritia.arrow.core.bean;

import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.core.message.MessageIdManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 
 * 消息列表
 * @ClassName: ChatInfo
 */
@DatabaseTable(tableName = "ChatInfo")
public class ChatInfo  {

	/**
	 * Primary key assigned by the database on insert, so an unsaved instance holds 0. Because of
	 * useGetSet, ORMLite reads and writes it through getId and setId rather than the field itself.
	 */
	@DatabaseField(generatedId = true, useGetSet = true)
	private int id;
	
	/**
	 * The initializer runs for every construction, so each instance asks MessageIdManager for a
	 * new id, even one that setChatId later replaces. SessionInfo keeps this value as its
	 * sessionChatId.
	 */
	@DatabaseField
	private long chatId = MessageIdManager.instance().createId();
	
	@DatabaseField
	private String chatSessionId;

	@DatabaseField
	private long MessageId;

	@DatabaseField
	private int TargetId;

	@DatabaseField
	private int MyId;

	@DatabaseField
	private int GroupId;
	
	/**
	 * DateTime and millis both default to the creation time but come from separate clock reads, so
	 * they can differ slightly; each setter changes only its own field.
	 */
	@DatabaseField
	private Date DateTime=new Date(System.currentTimeMillis());
	
	@DatabaseField
	private MessageFormat MessageType;

	/**
	 * Only the value 1 makes getIsComing return true; 0, the default, and any other value make it
	 * return false.
	 */
	@DatabaseField
	private int IsComing = 0;

	@DatabaseField
	private String content;
	
	@DatabaseField
	private boolean isReaded = false;
	
	@DatabaseField
	private int sendMessageStatus;
	
	@DatabaseField
	private String TargetName;
	
	@DatabaseField
	private String TargetIcon;
	@DatabaseField
	private String groupIcon;
	
	@DatabaseField
	private String groupName;

	
	@DatabaseField
	private String TargetLoginName;
	
	@DatabaseField
	private long millis = System.currentTimeMillis();
	
	@DatabaseField
	private boolean isDownLoaded=false;
	
	
	
	public boolean isReaded() {
		return isReaded;
	}

	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public long getChatId() {
		return chatId;
	}

	public void setChatId(long chatId) {
		this.chatId = chatId;
	}


	public long getMessageId() {
		return MessageId;
	}

	public void setMessageId(long messageId) {
		MessageId = messageId;
	}

	public int getTargetId() {
		return TargetId;
	}

	public void setTargetId(int targetId) {
		TargetId = targetId;
	}

	public int getMyId() {
		return MyId;
	}

	public void setMyId(int myId) {
		MyId = myId;
	}

	public int getGroupId() {
		return GroupId;
	}

	public void setGroupId(int groupId) {
		GroupId = groupId;
	}

	public Date getDateTime() {
		return DateTime;
	}

	public void setDateTime(Date dateTime) {
		DateTime = dateTime;
	}

	public MessageFormat getMessageType() {
		return MessageType;
	}

	public void setMessageType(MessageFormat messageType) {
		MessageType = messageType;
	}

	public boolean getIsComing() {
		return IsComing == 1 ? true : false;
	}

	public void setIsComing(boolean isComing) {
		IsComing = isComing == false ? 0 : 1;
	}

	/**
	 * Stores the value without checking it, so 2 is saved as is yet reads back as false; the
	 * boolean overload writes only 0 or 1.
	 */
	public void setIsComing(int isComing) {
		IsComing = isComing;
	}


	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getChatSessionId() {
		return chatSessionId;
	}

	public void setChatSessionId(String chatSessionId) {
		this.chatSessionId = chatSessionId;
	}

	public String getTargetName() {
		return TargetName;
	}

	public void setTargetName(String targetName) {
		TargetName = targetName;
	}

	public String getTargetIcon() {
		return TargetIcon;
	}

	public void setTargetIcon(String targetIcon) {
		TargetIcon = targetIcon;
	}
	
	public String getGroupIcon() {
		return groupIcon;
	}

	public void setGroupIcon(String groupIcon) {
		this.groupIcon = groupIcon;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getTargetLoginName() {
		return TargetLoginName;
	}

	public void setTargetLoginName(String targetLoginName) {
		TargetLoginName = targetLoginName;
	}

	public int getSendMessageStatus() {
		return sendMessageStatus;
	}

	public void setSendMessageStatus(int sendMessageStatus) {
		this.sendMessageStatus = sendMessageStatus;
	}

	public long getMillis() {
		return millis;
	}

	public void setMillis(long millis) {
		this.millis = millis;
	}

	public boolean isDownLoaded() {
		return isDownLoaded;
	}

	public void setDownLoaded(boolean isDownLoaded) {
		this.isDownLoaded = isDownLoaded;
	}

	

}
