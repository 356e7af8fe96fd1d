/*
 * Mutable holder for a talk notification: creation time, talk id, icon and text. Each field has
 * one getter and one setter, and there is only the default constructor.
 */
package com.galdarix.hailifang.bean.dynamic;

public class TalksNotifyBean {
	/**
	 * Until set, the numbers read as 0 and the strings as null.
	 */
	private long createTime;
	private long talkID;
	private String talkIcon;
	private String talkEssay;
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public long getTalkID() {
		return talkID;
	}
	public void setTalkID(long talkID) {
		this.talkID = talkID;
	}
	public String getTalkIcon() {
		return talkIcon;
	}
	public void setTalkIcon(String talkIcon) {
		this.talkIcon = talkIcon;
	}
	public String getTalkEssay() {
		return talkEssay;
	}
	public void setTalkEssay(String talkEssay) {
		this.talkEssay = talkEssay;
	}
}
