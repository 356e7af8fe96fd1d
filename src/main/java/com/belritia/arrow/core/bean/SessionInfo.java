/*
 * Stores one conversation as a row of the ORMLite table SessionInfo. The row summarises a ChatInfo
 * and adds the local user's name and icon, an OtherId and a Statu value. A session is built from a
 * ChatInfo with the copying constructor, and an existing row is refreshed with setAttribute, which
 * copies the same set of fields. unReadCount is not a column, so it lives only in memory and has
 * to be set by whoever reads the sessions.
 */
package com.belritia.arrow.core.bean;

import com.belritia.arrow.core.message.MessageFormat;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "SessionInfo")
public class SessionInfo {

	/**
	 * Generated primary key, read and written through getSessionId and setSessionId because of
	 * useGetSet. It stays 0 until the row is inserted, and neither the ChatInfo constructor nor
	 * setAttribute touches it.
	 */
	@DatabaseField(generatedId = true, useGetSet = true)
	private int SessionId;
	
	@DatabaseField
	private String ChatSessionId;

	@DatabaseField
	private long MessageId;

	@DatabaseField
	private int TargetId;

	@DatabaseField
	private int MyId;

	@DatabaseField
	private int GroupId; 
	
	/**
	 * Defaults to the creation time, but both the ChatInfo constructor and setAttribute replace it
	 * with the DateTime of the ChatInfo.
	 */
	@DatabaseField
	private Date DateTime=new Date(System.currentTimeMillis());
	
	@DatabaseField
	private MessageFormat MessageType;

	/**
	 * Has no initializer; the int default of 0 still makes getIsComing return false until the
	 * field is set.
	 */
	@DatabaseField
	private int IsComing;

	@DatabaseField
	private String content;
	
	@DatabaseField
	private boolean isReaded = false;
	
	@DatabaseField
	private String TargetName;
	
	@DatabaseField
	private String TargetIcon;
	
	@DatabaseField
	private String MyName;

	@DatabaseField
	private String MyIcon;
	
	@DatabaseField
	private String GroupName;

	@DatabaseField
	private String GroupIcon;
	
	@DatabaseField
	private String OtherId;
	
	@DatabaseField
	private int Statu;
	
	/**
	 * Holds the chatId of the ChatInfo this row was last built or refreshed from.
	 */
	@DatabaseField
	private long sessionChatId;
	
	
	/**
	 * Has no DatabaseField annotation, so it is never saved or loaded; every instance that comes
	 * from the DAO starts at 0.
	 */
	private int unReadCount;
	
	

	public boolean isReaded() {
		return isReaded;
	}

	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public int getSessionId() {
		return SessionId;
	}

	public void setSessionId(int sessionId) {
		SessionId = sessionId;
	}

	public String getMyIcon() {
		return MyIcon;
	}

	public void setMyIcon(String myIcon) {
		MyIcon = myIcon;
	}

	public String getMyName() {
		return MyName;
	}

	public void setMyName(String myName) {
		MyName = myName;
	}

	public String getOtherId() {
		return OtherId;
	}

	public void setOtherId(String id) {
		OtherId = id;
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
		return ChatSessionId;
	}

	public void setChatSessionId(String chatSessionId) {
		ChatSessionId = chatSessionId;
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

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getGroupIcon() {
		return GroupIcon;
	}

	public void setGroupIcon(String groupIcon) {
		GroupIcon = groupIcon;
	}

	public int getStatu() {
		return Statu;
	}

	public void setStatu(int statu) {
		Statu = statu;
	}

	public long getSessionChatId() {
		return sessionChatId;
	}

	public void setSessionChatId(long sessionChatId) {
		this.sessionChatId = sessionChatId;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}
	
	/**
	 * Copies the message id, target and group data, time, IsComing, format and content, and puts
	 * the chatId into sessionChatId. ChatSessionId, MyName, MyIcon, OtherId and Statu stay unset,
	 * so the caller fills them before saving. A null argument throws NullPointerException on the
	 * first getter call.
	 */
	public SessionInfo(ChatInfo chatInfo){
		this.MessageId = chatInfo.getMessageId();
		this.TargetId = chatInfo.getTargetId();
		this.TargetIcon = chatInfo.getTargetIcon(); 
		this.TargetName = chatInfo.getTargetName();
		this.MyId = chatInfo.getMyId();
		this.GroupId = chatInfo.getGroupId();
		this.GroupIcon = chatInfo.getGroupIcon();
		this.GroupName = chatInfo.getGroupName();
		this.DateTime = chatInfo.getDateTime();
		// IsComing passes through the boolean pair, so a raw value of 2 in the ChatInfo reads as
		// false and is stored here as 0.
		this.setIsComing(chatInfo.getIsComing());
		this.MessageType = chatInfo.getMessageType();
		this.content = chatInfo.getContent();
		this.sessionChatId =chatInfo.getChatId();
	}
	
	/**
	 * Copies the same fields as the ChatInfo constructor. SessionId and ChatSessionId are
	 * untouched, so a DAO update rewrites the existing row.
	 */
	public void setAttribute( ChatInfo chatInfo){
		setMessageId(chatInfo.getMessageId());
		setTargetId(chatInfo.getTargetId());
		setTargetIcon(chatInfo.getTargetIcon()); 
		setTargetName(chatInfo.getTargetName());
		setMyId(chatInfo.getMyId());
		setGroupId(chatInfo.getGroupId());
		setGroupIcon(chatInfo.getGroupIcon());
		setGroupName(chatInfo.getGroupName());
		setDateTime(chatInfo.getDateTime());
		setIsComing(chatInfo.getIsComing());
		setMessageType(chatInfo.getMessageType()); 
		setContent(chatInfo.getContent()); 
		setSessionChatId(chatInfo.getChatId()); 
	}

	/**
	 * ORMLite builds each loaded row through this no-argument constructor; only the field
	 * initializers run before it sets the columns.
	 */
	public SessionInfo(){
		
	}

}
