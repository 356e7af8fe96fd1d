/*
 * Plain data holder with one getter and one setter per field. Nothing is computed or checked, so
 * each value is whatever the filling code last set, or the Java default (null, false or 0) until
 * then.
 */
package com.galdarix.hailifang.module.resources.personinfo;

import com.galdarix.hailifang.http.model.PairData;
import com.galdarix.hailifang.http.model.usermanager.TagInfo;

import java.util.List;

/**
 * What every person profile screen shows, filled from the partner, investor, resource or plain
 * user reply. parentUserId, parentType and fchatId are the person's user id, user type and chat id.
 */
public class ResPersonDetailInfos {
	private String avatar;
	private String city;
	private String companyName;
	private String email;
	/**
	 * Both boolean flags, friend and vip, start false, so an unfilled object reads as not a friend
	 * and not vip.
	 */
	private boolean friend;
	private String info;
	private boolean vip;
	private String realName;
	private int muscle;
	private String mobile;
	private String position;
	/**
	 * Kept by reference: setTags stores the given list and getTags hands back that same list, so
	 * changes made through either one show up in this object.
	 */
	private List<TagInfo> tags;
	private int parentUserId;
	/**
	 * Each entry pairs an Integer with a String. Like tags, the list is stored and returned as the
	 * same reference, and it is null if never set.
	 */
	private List<PairData<Integer, String>> partnerRole;
	private int parentType;
	/**
	 * Like parentUserId and parentType, it stays 0 until its setter runs, and that 0 cannot be
	 * told apart from a real 0.
	 */
	private int fchatId;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(boolean friend) {
		this.friend = friend;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getMuscle() {
		return muscle;
	}

	public void setMuscle(int muscle) {
		this.muscle = muscle;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public List<TagInfo> getTags() {
		return tags;
	}

	public void setTags(List<TagInfo> tags) {
		this.tags = tags;
	}

	public int getParentUserId() {
		return parentUserId;
	}

	public void setParentUserId(int parentUserId) {
		this.parentUserId = parentUserId;
	}

	public List<PairData<Integer, String>> getPartnerRole() {
		return partnerRole;
	}

	public void setPartnerRole(List<PairData<Integer, String>> partnerRole) {
		this.partnerRole = partnerRole;
	}

	public int getParentType() {
		return parentType;
	}

	public void setParentType(int parentType) {
		this.parentType = parentType;
	}

	public int getFchatId() {
		return fchatId;
	}

	public void setFchatId(int fchatId) {
		this.fchatId = fchatId;
	}
}
