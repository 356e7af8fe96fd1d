/*
 * Stores one row of the NotifyInfo table through ORMLite. The annotated fields are persisted, and
 * message is not, so after a load it stays null until a manager sets it. Defaults for id, statu
 * and isRead apply to objects created in code; for loaded rows the stored values replace them.
 */
package com.belritia.arrow.core.bean;

import com.belritia.arrow.core.message.ArrowMessage;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.UUID;
import java.util.Date;

/**
 * A friend, group or custom notification of the user userId. notifyData keeps the frame of the
 * message that raised it; the managers decode it into message when loading.
 */
@DatabaseTable(tableName = "NotifyInfo")
public class NotifyInfo {

	/**
	 * Each new object gets a fresh random UUID as its primary key, so two separately built objects
	 * for the same event become two rows.
	 */
	@DatabaseField(id = true)
	private String id = UUID.randomUUID().toString();

	@DatabaseField
	private int userId;

	@DatabaseField
	private int targetId;

	@DatabaseField
	private String userName;

	@DatabaseField
	private String userIcon;

	@DatabaseField
	private String content;

	@DatabaseField
	private Date datetime;

	/**
	 * ORMLite needs the BYTE_ARRAY type declared to store a byte[] column.
	 */
	@DatabaseField(dataType = DataType.BYTE_ARRAY)
	private byte[] notifyData;

	/**
	 * ORMLite stores enums by constant name by default, so renaming a NotifyType constant would
	 * leave existing rows unreadable.
	 */
	@DatabaseField
	private NotifyType notifyType;

	/**
	 * New notifications start as WAITING until a setter moves them on.
	 */
	@DatabaseField
	private NotifyStatus statu = NotifyStatus.WAITING;

	@DatabaseField
	private boolean isRead = false;

	/**
	 * The three group fields and isRead have setters but no getters here, so they are written for
	 * storage and read back only through the database.
	 */
	@DatabaseField
	private int groupId;

	@DatabaseField
	private String groupName;

	@DatabaseField
	private String groupIcon;

	@DatabaseField
	private int customType;

	/**
	 * Has no DatabaseField annotation, so it is never written to the table.
	 */
	private ArrowMessage message;

	public String getId() {
		return id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getDatetime() {
		return datetime;
	}

	public void setDatetime(Date datetime) {
		this.datetime = datetime;
	}

	public byte[] getNotifyData() {
		return notifyData;
	}

	public void setNotifyData(byte[] notifyData) {
		this.notifyData = notifyData;
	}

	public NotifyType getNotifyType() {
		return notifyType;
	}

	public void setNotifyType(NotifyType notifyType) {
		this.notifyType = notifyType;
	}

	public NotifyStatus getStatu() {
		return statu;
	}

	public void setStatu(NotifyStatus statu) {
		this.statu = statu;
	}

	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupIcon(String groupIcon) {
		this.groupIcon = groupIcon;
	}

	public int getCustomType() {
		return customType;
	}

	public void setCustomType(int customType) {
		this.customType = customType;
	}

	public ArrowMessage getMessage() {
		return message;
	}

	public void setMessage(ArrowMessage message) {
		this.message = message;
	}
}
