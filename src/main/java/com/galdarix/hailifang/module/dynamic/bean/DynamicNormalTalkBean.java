/*
 * Plain holder for a shared casual post, with no validation: an anonymity flag, an author name,
 * text, an array of image strings and a transcoding flag.
 */
package com.galdarix.hailifang.module.dynamic.bean;

public class DynamicNormalTalkBean {
	private boolean isAnonymity;
	private String userName;
	private String talkWords;
	private String[] talkImages;
	private int isTranscoding;

	public int getIsTranscoding() {
		return isTranscoding;
	}

	public void setIsTranscoding(int isTranscoding) {
		this.isTranscoding = isTranscoding;
	}

	public boolean isAnonymity() {
		return isAnonymity;
	}

	public void setAnonymity(boolean isAnonymity) {
		this.isAnonymity = isAnonymity;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTalkWords() {
		return talkWords;
	}

	public void setTalkWords(String talkWords) {
		this.talkWords = talkWords;
	}

	/**
	 * Returns the stored array itself rather than a copy, so changes made through the returned
	 * array show up in this bean.
	 */
	public String[] getTalkImage() {
		return talkImages;
	}

	public void setTalkImage(String[] talkImages) {
		this.talkImages = talkImages;
	}
}
