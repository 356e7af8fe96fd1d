/*
 * Mutable holder for a shared talk: the sharer's id and name, the talk id, and the talk's text and
 * icon. It has only the default constructor, so it is filled through setters.
 */
package com.galdarix.hailifang.bean.dynamic;

public class ShareBean {
	/**
	 * The sharer id is a String here, unlike the numeric talkId.
	 */
	private String shareUserId;
	private long talkId;
	private String shareUserName;
	private String shareTalkEssay;
	private String shareTalkIcon;

	public String getShareUserId() {
		return shareUserId;
	}

	public void setShareUserId(String shareUserId) {
		this.shareUserId = shareUserId;
	}

	public long getTalkId() {
		return talkId;
	}

	public void setTalkId(long talkId) {
		this.talkId = talkId;
	}

	public String getShareUserName() {
		return shareUserName;
	}

	public void setShareUserName(String shareUserName) {
		this.shareUserName = shareUserName;
	}

	public String getShareTalkEssay() {
		return shareTalkEssay;
	}

	public void setShareTalkEssay(String shareTalkEssay) {
		this.shareTalkEssay = shareTalkEssay;
	}

	public String getShareTalkIcon() {
		return shareTalkIcon;
	}

	public void setShareTalkIcon(String shareTalkIcon) {
		this.shareTalkIcon = shareTalkIcon;
	}
}
