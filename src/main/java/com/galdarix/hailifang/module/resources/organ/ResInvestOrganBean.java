/*
 * Holds one investment organization: the display strings shown by ResInvestOrganAdapter, companyID
 * as the merge key in the LoaclUpdateData helpers of this package, and sort and createTime as
 * their ordering keys. It is a plain mutable bean with no checks.
 */
package com.galdarix.hailifang.module.resources.organ;

public class ResInvestOrganBean {
	
	public ResInvestOrganBean() {
		super();
	}
	/**
	 * NewAttendForIdUpdate and UpdateCompanyLocalUtils put higher values first.
	 */
	private int sort;

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
	/**
	 * NewAttendUpdateCompany sorts by this value, largest first.
	 */
	private long createTime;

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	private int chatId;

	public int getChatId() {
		return chatId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}
	// 公司图标ImageView，
	private String companyImg;
	// 公司名Txt
	private String compaNameTxt;
	// 公司描述Txt
	private String organDescribeTxt;
	// 领域Txt
	private String organDomainTxt;
	// 机构ID
	private int companyID;
	// 城市ID
	private int personCityId;

	public int getPersonCityId() {
		return personCityId;
	}

	public void setPersonCityId(int personCityId) {
		this.personCityId = personCityId;
	}

	public int getCompanyID() {
		return companyID;
	}

	public void setCompanyID(int companyID) {
		this.companyID = companyID;
	}

	/**
	 * Sets only the id and the four display strings; sort, createTime, chatId and personCityId
	 * stay 0, so beans built this way tie on sort and on createTime and are ordered by id alone.
	 */
	public ResInvestOrganBean(int id, String companyImg, String compaNameTxt,
			String oraganDescribeTxt, String organDomianTxt) {
		super();
		this.compaNameTxt = compaNameTxt;
		this.companyID = id;
		this.companyImg = companyImg;
		this.organDescribeTxt = oraganDescribeTxt;
		this.organDomainTxt = organDomianTxt;
	}

	public String getCompanyImg() {
		return companyImg;
	}

	public void setCompanyImg(String companyImg) {
		this.companyImg = companyImg;
	}

	public String getCompaNameTxt() {
		return compaNameTxt;
	}

	public void setCompaNameTxt(String compaNameTxt) {
		this.compaNameTxt = compaNameTxt;
	}

	public String getOrganDescribeTxt() {
		return organDescribeTxt;
	}

	public void setOrganDescribeTxt(String oraganDescribeTxt) {
		this.organDescribeTxt = oraganDescribeTxt;
	}

	public String getOrganDomainTxt() {
		return organDomainTxt;
	}

	public void setOrganDomainTxt(String oraganDomainTxt) {
		this.organDomainTxt = oraganDomainTxt;
	}

}
