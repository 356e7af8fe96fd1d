/*
 * Carries one partner-search entry: a type code, user and chat ids, icon, name, influence value,
 * domain, description, city id, join time, a weight and a VIP flag, each behind a plain getter and
 * setter. The merge utilities in this package key these entries by personID and sort them by
 * personTaxis descending, then personID ascending, so those two fields decide identity and list
 * position.
 */
package com.galdarix.hailifang.module.resources.partner;

public class ResFindPartnerBean {

	/**人物类型*/
	//0-创业项目 
	//1-创业者 
	//2-投资人 
	//4-孵化器
	//5-创业机构
	//6-独立运营商
	//7-投资机构 
	//8-行业专家
	private int personType;
	
	
	/**用户ID*/
	private int personID;
	
	/**单聊Chat id*/
	private int personChatId;
	
	/**用户头像*/
	private String personIcon;
	
	/**用户名称*/
	private String personNameTxt;
	
	/**影响力值*/
	private int personInfluenceValueTxt;
	
	/**个人领域*/
	private String personDomainTxt;
	
	/**个人描述*/
	private String personDescribeTxt;
	
	/**城市id*/
	private int personCityId;
	
	/**加入时间*/
	private long personJoinTime;
	
	/**权重*/
	private int personTaxis;

	/**是否是vip*/
	private boolean isVip;
	
	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	/**
	 * Weight read by the sort comparators in UpdatePartnerForIdUtils and
	 * UpdatePartnerLocalDataUtils; a larger value places the entry earlier.
	 */
	public int getPersonTaxis() {
		return personTaxis;
	}

	public void setPersonTaxis(int personTaxis) {
		this.personTaxis = personTaxis;
	}

	/**
	 * Leaves every field at its Java default (0, 0L, false or null) so the setters can fill it.
	 */
	public ResFindPartnerBean(){}
	
	/**
	 * Sets only six fields; type, chat id, city id, join time, weight and VIP flag keep their
	 * defaults, so such an entry sorts with weight 0, behind any entry with a positive weight.
	 */
	public ResFindPartnerBean(int personID,String personIcon,String personNameTxt,int personInfluenceValueTxt,String personDomainTxt,String personDescribeTxt){
		this.personNameTxt=personNameTxt;
		this.personID=personID;
		this.personIcon=personIcon;
		this.personInfluenceValueTxt=personInfluenceValueTxt;
		this.personDomainTxt=personDomainTxt;
		this.personDescribeTxt=personDescribeTxt;
	}

	public String getPersonDomainTxt() {
		return personDomainTxt;
	}

	public void setPersonDomainTxt(String personDomainTxt) {
		this.personDomainTxt = personDomainTxt;
	}

	public int getPersonCityId() {
		return personCityId;
	}

	public void setPersonCityId(int personCityId) {
		this.personCityId = personCityId;
	}

	public long getPersonJoinTime() {
		return personJoinTime;
	}

	public void setPersonJoinTime(long personJoinTime) {
		this.personJoinTime = personJoinTime;
	}

	public int getPersonType() {
		return personType;
	}

	public void setPersonType(int personType) {
		this.personType = personType;
	}

	/**
	 * personID is the SparseArray key when lists are merged, so two entries sharing an id are kept
	 * as one.
	 */
	public int getPersonID() {
		return personID;
	}

	public void setPersonID(int personID) {
		this.personID = personID;
	}

	public int getPersonChatId() {
		return personChatId;
	}

	public void setPersonChatId(int personChatId) {
		this.personChatId = personChatId;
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
	
}
