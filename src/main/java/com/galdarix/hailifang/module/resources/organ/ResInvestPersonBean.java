/*
 * Holds one investor person: the avatar, name, influence value, domain and description read by
 * ResInvestPersonAdapter, the VIP flag that shows its badge, ids for the person and a chat, plus
 * taixs and createTime. Every field is set freely through the setters with no checks.
 */
package com.galdarix.hailifang.module.resources.organ;

public class ResInvestPersonBean {

	public ResInvestPersonBean() {
		super();
	}
	private int taixs;

	public int getTaixs() {
		return taixs;
	}

	public void setTaixs(int taixs) {
		this.taixs = taixs;
	}
	private long createTime;

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	//是否是VIP，
	private boolean isVip;
	
	/**
	 * ResInvestPersonAdapter shows the status badge only when this returns true.
	 */
	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	//姓名
	private String personNameTxt;
	//头像
	private String personIcon;
	//个人领域 
	private String personDomainTxt;
	//个人人脉值
	private int personInfluenceValueTxt;
	//个人描述
	private String personDescribeTxt;
	//个人Id
	private int personID;
	//个人对话Id
	private int personChatId;
	
	public int getPersonChatId() {
		return personChatId;
	}

	public void setPersonChatId(int personChatId) {
		this.personChatId = personChatId;
	}

	public int getPersonID() {
		return personID;
	}

	public void setPersonID(int personID) {
		this.personID = personID;
	}

	/**
	 * Sets the id and the five display values; taixs, createTime, isVip and personChatId keep
	 * their defaults of 0 or false.
	 */
	public ResInvestPersonBean(int id,String personIcon ,
			String personNameTxt, int personInfluenceValueTxt,
			String opersonDomainTxt, String personDescribeTxt ) {
		super();
		this.personNameTxt = personNameTxt;
		this.personID = id;
		this.personIcon = personIcon;
		this.personInfluenceValueTxt = personInfluenceValueTxt;
		this.personDomainTxt = opersonDomainTxt;
		this.personDescribeTxt = personDescribeTxt;
	}

	public String getPersonIcon() {
		return personIcon;
	}

	public void setPersonIcon(String personIcon) {
		this.personIcon = personIcon;
	}

	public String getPersonNameTxt() {
		return personNameTxt;
	}

	public void setPersonNameTxt(String personNameTxt) {
		this.personNameTxt = personNameTxt;
	}



	/**
	 * Returns the int value; the adapter converts it to a String before display.
	 */
	public int getPersonInfluenceValueTxt() {
		return personInfluenceValueTxt;
	}

	public void setPersonInfluenceValueTxt(int personInfluenceValueTxt) {
		this.personInfluenceValueTxt = personInfluenceValueTxt;
	}



	public String getPersonDescribeTxt() {
		return personDescribeTxt;
	}

	public void setPersonDescribeTxt(String personDescribeTxt) {
		this.personDescribeTxt = personDescribeTxt;
	}



	/**
	 * The accessors for personDomainTxt carry the Operson names, and the adapter reads the domain
	 * through getOpersonDomainTxt.
	 */
	public String getOpersonDomainTxt() {
		return personDomainTxt;
	}

	public void setOpersonDomainTxt(String opersonDomainTxt) {
		this.personDomainTxt = opersonDomainTxt;
	}
	
}
