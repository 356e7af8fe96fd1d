/*
 * Plain data holder for one reply. It records who wrote it, with their icon and name, who is being
 * answered, the text, a time and a mark id. The constructor sets all of these at once, and getters
 * and setters read and change them afterwards.
 */
package com.galdarix.hailifang.bean.dynamic;

public class ReplyBean {
	/**
	 * Identifier of this reply, held as a long while the user ids are int.
	 */
	private long replyid;
	private int replyUserId;
	private String replyUserIcon;
	private String replyUserName;
	/**
	 * The user being answered, paired with beReplyUserName below.
	 */
	private int beReplyUserId;
	private String beReplyUserName;
	private String replyContent;
	/**
	 * Time of the reply as a long; this class fixes no unit for it.
	 */
	private long replyTime;
	/**
	 * Stored and returned as given; nothing in this class checks or interprets it.
	 */
	private int markId;
	/**
	 * Takes every field in declaration order. No argument is checked, so null strings stay null.
	 */
	public ReplyBean(long replyid, int replyUserId, String replyUserIcon,
			String replyUserName, int beReplyUserId, String beReplyUserName,
			String replyContent, long replyTime, int markId) {
		super();
		this.replyid = replyid;
		this.replyUserId = replyUserId;
		this.replyUserIcon = replyUserIcon;
		this.replyUserName = replyUserName;
		this.beReplyUserId = beReplyUserId;
		this.beReplyUserName = beReplyUserName;
		this.replyContent = replyContent;
		this.replyTime = replyTime;
		this.markId = markId;
	}
	public long getReplyid() {
		return replyid;
	}
	public void setReplyid(long replyid) {
		this.replyid = replyid;
	}
	public int getReplyUserId() {
		return replyUserId;
	}
	public void setReplyUserId(int replyUserId) {
		this.replyUserId = replyUserId;
	}
	public String getReplyUserIcon() {
		return replyUserIcon;
	}
	public void setReplyUserIcon(String replyUserIcon) {
		this.replyUserIcon = replyUserIcon;
	}
	public String getReplyUserName() {
		return replyUserName;
	}
	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}
	public int getBeReplyUserId() {
		return beReplyUserId;
	}
	public void setBeReplyUserId(int beReplyUserId) {
		this.beReplyUserId = beReplyUserId;
	}
	public String getBeReplyUserName() {
		return beReplyUserName;
	}
	public void setBeReplyUserName(String beReplyUserName) {
		this.beReplyUserName = beReplyUserName;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public long getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(long replyTime) {
		this.replyTime = replyTime;
	}
	public int getMarkId() {
		return markId;
	}
	public void setMarkId(int markId) {
		this.markId = markId;
	}
}
