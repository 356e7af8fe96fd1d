package com.galdarix.hailifang.module.dynamic.notify;

/**
 * One dynamic notice pushed over IM (command 84): a like (type 3) or a comment (type 4) on a
 * dynamic, with the dynamic's own type and content.
 */
public class DynamicNotifyBean {

	private int dynamicId;
	private boolean isHiddenName;
	private boolean isDynamicOwner;
	private String userIcon;
	private String userName;
	private long createTime;
	private int type;
	private String commentContent;
	private int isTranscoding;
	private int dynamicType;
	private String dynaimicContent;

	public int getDynamicId() {
		return dynamicId;
	}

	public boolean isHiddenName() {
		return isHiddenName;
	}

	public boolean isDynamicOwner() {
		return isDynamicOwner;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getUserName() {
		return userName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getType() {
		return type;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public int getIsTranscoding() {
		return isTranscoding;
	}

	public int getDynamicType() {
		return dynamicType;
	}

	public String getDynaimicContent() {
		return dynaimicContent;
	}
}
