/*
 * Holds one dynamic with its author, content, flags and the lists of likes and comments under it.
 * Most fields have only getters. isCollection, agrees and comments can also be set, so code can
 * change the collected flag and the like and comment lists of an item it already holds.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import java.util.List;

/**
 * 一条动态，带点赞和评论
 */
public class DynamicBeanResult {

	private int dynamicId;
	private int userId;
	private String userName;
	private int userType;
	private int chatId;
	private String avatar;
	/**
	 * These two flags are boolean, read through isVip and isHiddenName, while isCollection and
	 * isTranscoding are kept as int.
	 */
	private boolean isVip;
	private String companyName;
	private String position;
	private long createTime;
	private int dynamicType;
	private String dynamicContent;
	private int dynamicPower;
	private int isCollection;
	private int isTranscoding;
	private boolean isHiddenName;
	private List<DynamicAgreeInfo> agrees;
	private List<DynamicCommentInfo> comments;

	public int getDynamicId() {
		return dynamicId;
	}

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getUserType() {
		return userType;
	}

	public int getChatId() {
		return chatId;
	}

	public String getAvatar() {
		return avatar;
	}

	public boolean isVip() {
		return isVip;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getPosition() {
		return position;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getDynamicType() {
		return dynamicType;
	}

	public String getDynamicContent() {
		return dynamicContent;
	}

	public int getDynamicPower() {
		return dynamicPower;
	}

	public int getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public int getIsTranscoding() {
		return isTranscoding;
	}

	public boolean isHiddenName() {
		return isHiddenName;
	}

	public List<DynamicAgreeInfo> getAgrees() {
		return agrees;
	}

	public void setAgrees(List<DynamicAgreeInfo> agrees) {
		this.agrees = agrees;
	}

	public List<DynamicCommentInfo> getComments() {
		return comments;
	}

	/**
	 * Stores the given list itself, so later edits to that list show through getComments.
	 */
	public void setComments(List<DynamicCommentInfo> comments) {
		this.comments = comments;
	}
}
