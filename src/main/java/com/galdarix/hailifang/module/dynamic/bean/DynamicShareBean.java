/*
 * Holds the data for forwarding a dynamic: the current user's ID and type, an anonymity flag, a
 * user name, a share type code, the added talk words, an ID in dunamicId and a transcoding flag.
 * The forwarded content sits in one of four typed beans (casual talk, project, demand, person).
 * Nothing in this class links shareType to which of those beans is filled, so callers must set
 * both consistently.
 */
package com.galdarix.hailifang.module.dynamic.bean;

public class DynamicShareBean {
	/**
	 * 当前登录用户id
	 */
	private int userId;
	/**
	 * 当前登录用户类型
	 */
	private int userType;
	/**
	 * 匿名转发
	 */
	private boolean isAnonymity;
	private String userName;

	/**
	 * Plain int code with no constants or checks in this class; it is 0 when never set.
	 */
	private int shareType;
	private String talkWords;
	private DynamicNormalTalkBean shareNormaltalkBean;// 转发杂谈
	private DynamicProjectBean shareProjectBean;// 转发项目
	private DynamicDeamndBean shareDemandBean;// 转发需求

	private DynamicPersonBean sharePersonBean;// 转发人脉

	private int dunamicId;
	/**
	 * Defaults to 0, whereas AddDynamicRequest defaults its own transcoding flag to 1, so a caller
	 * that needs 1 here must set it.
	 */
	private int isTranscoding=0;

	public int getIsTranscoding() {
		return isTranscoding;
	}

	public void setIsTranscoding(int isTranscoding) {
		this.isTranscoding = isTranscoding;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public String getTalkWords() {
		return talkWords;
	}

	public void setTalkWords(String talkWords) {
		this.talkWords = talkWords;
	}

	public DynamicNormalTalkBean getShareNormaltalkBean() {
		return shareNormaltalkBean;
	}

	public void setShareNormaltalkBean(
			DynamicNormalTalkBean shareNormaltalkBean) {
		this.shareNormaltalkBean = shareNormaltalkBean;
	}

	public DynamicProjectBean getShareProjectBean() {
		return shareProjectBean;
	}

	public void setShareProjectBean(DynamicProjectBean shareProjectBean) {
		this.shareProjectBean = shareProjectBean;
	}

	public DynamicDeamndBean getShareDemandBean() {
		return shareDemandBean;
	}

	public void setShareDemandBean(DynamicDeamndBean shareDemandBean) {
		this.shareDemandBean = shareDemandBean;
	}

	public DynamicPersonBean getSharePersonBean() {
		return sharePersonBean;
	}

	public void setSharePersonBean(DynamicPersonBean sharePersonBean) {
		this.sharePersonBean = sharePersonBean;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isAnonymity() {
		return isAnonymity;
	}

	public void setAnonymity(boolean isAnonymity) {
		this.isAnonymity = isAnonymity;
	}

	public int getDunamicId() {
		return dunamicId;
	}

	public void setDunamicId(int dunamicId) {
		this.dunamicId = dunamicId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

}
