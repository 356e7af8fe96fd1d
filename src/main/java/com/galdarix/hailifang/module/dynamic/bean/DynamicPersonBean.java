/*
 * Display model for a person card: ID, type, chat ID, avatar, name, influence, intro and domain.
 * It is either built empty and filled by setters, or built from a ResPersonDetailInfos. In the
 * second case, the constructor maps the source fields through the setters and derives the intro
 * and domain strings.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import com.galdarix.hailifang.http.model.PairData;
import com.galdarix.hailifang.module.resources.personinfo.ResPersonDetailInfos;

import java.util.List;

public class DynamicPersonBean {

	private int personType;
	private int personId;
	private int personChatId;
	private String personAvatar;
	private String personName;
	private int personInfluence;
	private String personIntro;
	private String personDomain;

	public int getPersonChatId() {
		return personChatId;
	}

	public void setPersonChatId(int personChatId) {
		this.personChatId = personChatId;
	}

	public int getPersonType() {
		return personType;
	}

	public void setPersonType(int personType) {
		this.personType = personType;
	}

	public int getPersonId() {
		return personId;
	}

	public void setPersonId(int personId) {
		this.personId = personId;
	}

	public String getPersonAvatar() {
		return personAvatar;
	}

	public void setPersonAvatar(String personAvatar) {
		this.personAvatar = personAvatar;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public int getPersonInfluence() {
		return personInfluence;
	}

	public void setPersonInfluence(int personInfluence) {
		this.personInfluence = personInfluence;
	}

	public String getPersonIntro() {
		return personIntro;
	}

	public void setPersonIntro(String personIntro) {
		this.personIntro = personIntro;
	}

	public String getPersonDomain() {
		return personDomain;
	}

	public void setPersonDomain(String personDomain) {
		this.personDomain = personDomain;
	}

	public DynamicPersonBean() {
	}

	public DynamicPersonBean(ResPersonDetailInfos info) {
		setPersonId(info.getParentUserId());
		setPersonType(info.getParentType());
		setPersonChatId(info.getFchatId());
		setPersonAvatar(info.getAvatar());
		setPersonName(info.getRealName());
		setPersonInfluence(info.getMuscle());
		// Intro is the company name and the position joined by one space; for example, company
		// "Shop" and position "Lead" give "Shop Lead".
		setPersonIntro(info.getCompanyName() + " " + info.getPosition());
		List<PairData<Integer, String>> roles = info.getPartnerRole();
		String tempRole = "";
		// With a null or empty role list the domain setter is never called, so personDomain stays
		// null rather than becoming an empty string.
		if (null != roles && roles.size() > 0) {
			for (PairData<Integer, String> role : roles) {
				tempRole += role.getData() +",";
			}
			// Each loop pass appends a trailing comma, so the last character is cut off here. For
			// example, roles whose data are "Sales" and "Design" build "Sales,Design," and end as
			// "Sales,Design". The size check above keeps this line from running on an empty
			// string.
			tempRole = tempRole.substring(0, tempRole.length()-1);
			setPersonDomain(tempRole);
		}
	}

}
