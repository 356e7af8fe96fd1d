/*
 * Abstract base for one chat message as shown in the list. It holds the sender, target, time,
 * format and status fields that every subtype shares. A subtype fills these from either a live
 * ArrowMessage or a stored ChatInfo by calling the matching initBaseProperties first, and only
 * then parses its own content. A false result from either initBaseProperties means the source was
 * null and nothing was set.
 */
package com.galdarix.hailifang.module.message.chat.bean;

import android.content.Context;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.message.ArrowMessage;
import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.module.message.chat.MessageChatAdapter;

import java.util.Date;

public abstract class BaseChatBean {
	/************************ 必要信息 *******************************************/
	private long chatInfoId;// 本地ID
	private long messageId;// 服务器ID
	private MessageFormat messageFormat;// 消息的格式（文本信息、图片、语音、视频、文件、通知）
	private boolean isComing = true;// 是否是来自服务器的信息
	private boolean isReaded = false;
	private boolean isSending = false;
	private boolean isResending = false;
	private boolean isDownLoaded = false;
	/**
	 * Set to 1 for our own outgoing messages built from requests. When the bean comes from
	 * ChatInfo, it is copied as stored.
	 */
	private int sendMessageStatus;
	/**
	 * Holds the time of object creation until an initBaseProperties call overwrites it. millis, by
	 * contrast, stays 0 until it is set.
	 */
	private Date sendTime = new Date(System.currentTimeMillis());// 发送或收到的时间
	/**
	 * The epoch milliseconds that sendTime was built from, kept as a plain number.
	 */
	private long millis;

	private int userId;
	private String userName;
	private String userIcon;

	private int targetId;
	private String targetName;
	private String targetIcon;

	/**
	 * Links the bean to the list row that currently displays it, so that later updates can reach
	 * that row.
	 */
	private MessageChatAdapter.ViewHolder holder;
	
	/**
	 * Each implementation must call initBaseProperties before parsing content and return false
	 * when that call fails.
	 */
	public abstract boolean fromArrowRequest(Context mContext, ArrowMessage arrowRequest, String content);

	public abstract boolean fromChatInfo(Context context, ChatInfo request, String content);

	/**
	 * Parses a format-specific content string into the subtype's fields and returns whether that
	 * string was usable.
	 */
	public abstract boolean setContent(String content);

	/**
	 * A request that is neither a one-to-one nor a group message type still returns true, but it
	 * leaves every field at its default.
	 */
	public boolean initBaseProperties(Context mContext, ArrowMessage arrowRequest) {
		if (arrowRequest == null) {
			return false;
		}
		if (arrowRequest instanceof SendMessageRequest) {
			SendMessageRequest smq = (SendMessageRequest) arrowRequest;
			// The request has a single message id, so the local id and the server id both take
			// that value.
			this.setChatInfoId(smq.getMessageId());
			this.setMessageId(smq.getMessageId());
			this.setMessageFormat(smq.getMessageFormat());
			this.setSendTime(new Date(smq.getChatRecordReceiveTime()));
			this.setMillis(smq.getChatRecordReceiveTime());

			// The user's own chat id is looked up through the context and compared against the
			// request's parties to decide the message's direction.
			AppConfig mAppConfig = new AppConfig();
			// If our id equals the request's user id, the message is incoming. If it equals the
			// source id, the message is our own and counts as sent, with status 1. If it matches
			// neither, isComing keeps its default of true.
			if (mAppConfig.getChatId(mContext) == smq.getUserId()) {
				this.setComing(true);
			} else if (mAppConfig.getChatId(mContext) == smq.getSourceId()) {
				this.setComing(false);
				this.setSendMessageStatus(1);
			}

			// The target is always the request's source, whichever way the message goes. The user
			// fields always describe the local account.
			this.setTargetId(smq.getSourceId());
			this.setTargetIcon(smq.getSourceIcon());
			this.setTargetName(smq.getSourceName());
			this.setUserId(mAppConfig.getChatId(mContext));
			this.setUserIcon(mAppConfig.getAvatar(mContext));
			this.setUserName(mAppConfig.getUserName(mContext));
		} else if (arrowRequest instanceof SendGroupMessageRequest) {
			SendGroupMessageRequest sgq = (SendGroupMessageRequest) arrowRequest;
			this.setChatInfoId(sgq.getMessageId());
			this.setMessageId(sgq.getMessageId());
			this.setMessageFormat(sgq.getMessageFormat());
			this.setSendTime(new Date(sgq.getChatRecordReceiveTime()));
			this.setMillis(sgq.getChatRecordReceiveTime());

			AppConfig mAppConfig = new AppConfig();
			// In a group, any source other than ourselves makes the message incoming.
			if (mAppConfig.getChatId(mContext) != sgq.getSourceId()) {
				this.setComing(true);
			} else {
				this.setComing(false);
				this.setSendMessageStatus(1);
			}
			this.setTargetId(sgq.getSourceId());
			this.setTargetIcon(sgq.getSourceIcon());
			this.setTargetName(sgq.getSourceName());
			this.setUserId(mAppConfig.getChatId(mContext));
			this.setUserIcon(mAppConfig.getAvatar(mContext));
			this.setUserName(mAppConfig.getUserName(mContext));
		}
		return true;
	}

	/**
	 * Copies the direction, status, read flag and download flag exactly as they were stored,
	 * instead of deriving them. The user's id comes from the record, while the avatar and name
	 * come from the local AppConfig.
	 */
	public boolean initBaseProperties(Context mContext, ChatInfo chatInfo) {
		if (chatInfo == null) {
			return false;
		}
		this.setMessageId(chatInfo.getMessageId());
		// The local id comes from getChatId here, so it can differ from messageId, unlike the
		// request path, which uses one id for both.
		this.setChatInfoId(chatInfo.getChatId());
		this.setSendMessageStatus(chatInfo.getSendMessageStatus());
		this.setMessageFormat(chatInfo.getMessageType());
		this.setReaded(chatInfo.isReaded());
		this.setDownLoaded(chatInfo.isDownLoaded());
		this.setComing(chatInfo.getIsComing());
		this.setSendTime(chatInfo.getDateTime());
		this.setMillis(chatInfo.getMillis());

		this.setTargetId(chatInfo.getTargetId());
		this.setTargetIcon(chatInfo.getTargetIcon());
		this.setTargetName(chatInfo.getTargetName());

		AppConfig mAppConfig = new AppConfig();
		this.setUserId(chatInfo.getMyId());
		this.setUserIcon(mAppConfig.getAvatar(mContext));
		this.setUserName(mAppConfig.getUserName(mContext));

		return true;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public long getChatInfoId() {
		return chatInfoId;
	}

	public void setChatInfoId(long chatInfoId) {
		this.chatInfoId = chatInfoId;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public String getTargetIcon() {
		return targetIcon;
	}

	public void setTargetIcon(String targetIcon) {
		this.targetIcon = targetIcon;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public boolean isReaded() {
		return isReaded;
	}

	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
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

	public boolean isComing() {
		return isComing;
	}

	public void setComing(boolean isComing) {
		this.isComing = isComing;
	}

	public int getSendMessageStatus() {
		return sendMessageStatus;
	}

	public void setSendMessageStatus(int sendMessageStatus) {
		this.sendMessageStatus = sendMessageStatus;
	}

	public boolean isSending() {
		return isSending;
	}

	public void setSending(boolean isSending) {
		this.isSending = isSending;
	}

	public boolean isResending() {
		return isResending;
	}

	public void setResending(boolean isResending) {
		this.isResending = isResending;
	}

	public long getMillis() {
		return millis;
	}

	public void setMillis(long millis) {
		this.millis = millis;
	}

	public MessageChatAdapter.ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(MessageChatAdapter.ViewHolder holder) {
		this.holder = holder;
	}

	public boolean isDownLoaded() {
		return isDownLoaded;
	}

	public void setDownLoaded(boolean isDownLoaded) {
		this.isDownLoaded = isDownLoaded;
	}

}
