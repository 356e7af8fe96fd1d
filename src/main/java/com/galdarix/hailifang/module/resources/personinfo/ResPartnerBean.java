/*
 * Holds a partner's profile: the shared person fields inherited from ResPersonDetailInfos plus
 * partner-only values such as working years, age range, current state and development direction,
 * each kept as a numeric id beside its display text. createFromServer builds an instance from a
 * GetPartnerInfo response but copies only the inherited fields, so the partner-only fields keep
 * their defaults (0 or null) until their setters are called.
 */
package com.galdarix.hailifang.module.resources.personinfo;

import com.galdarix.hailifang.http.model.partnermanager.GetPartnerInfo;

public class ResPartnerBean extends ResPersonDetailInfos {
	/**
	 * This bean's own user id; createFromServer does not set it and writes the response's user id
	 * into the inherited parent user id instead.
	 */
	private int user_id;
	private String workModel;
	private int workModelId;
	private int work_year;
	private String work_year_info;
	private int age_range;
	private String age_range_info;
	private int currentStateId;
	private String currentState;
	private int devDirectionId;
	private String devDirectionName;
	
	
	public int getUser_id() {
		return user_id;
	}


	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}


	public int getWork_year() {
		return work_year;
	}


	public void setWork_year(int work_year) {
		this.work_year = work_year;
	}


	public String getWork_year_info() {
		return work_year_info;
	}


	public void setWork_year_info(String work_year_info) {
		this.work_year_info = work_year_info;
	}


	public int getAge_range() {
		return age_range;
	}


	public void setAge_range(int age_range) {
		this.age_range = age_range;
	}


	public String getAge_range_info() {
		return age_range_info;
	}


	public void setAge_range_info(String age_range_info) {
		this.age_range_info = age_range_info;
	}


	public int getWorkModelId() {
		return workModelId;
	}


	public void setWorkModelId(int workModelId) {
		this.workModelId = workModelId;
	}


	public String getWorkModel() {
		return workModel;
	}


	public void setWorkModel(String workModel) {
		this.workModel = workModel;
	}


	public int getCurrentStateId() {
		return currentStateId;
	}


	public void setCurrentStateId(int currentStateId) {
		this.currentStateId = currentStateId;
	}


	public String getCurrentState() {
		return currentState;
	}


	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}


	public int getDevDirectionId() {
		return devDirectionId;
	}


	public void setDevDirectionId(int devDirectionId) {
		this.devDirectionId = devDirectionId;
	}


	public String getDevDirectionName() {
		return devDirectionName;
	}


	public void setDevDirectionName(String devDirectionName) {
		this.devDirectionName = devDirectionName;
	}


	/**
	 * Returns a new bean even when data is null, so callers never get null back; in that case
	 * every field keeps its default.
	 */
	public static ResPartnerBean createFromServer(GetPartnerInfo data) {
		ResPartnerBean infos = new ResPartnerBean();
		if (null != data) {
			infos.setAvatar(data.getAvatar());
			infos.setCity(data.getCity());
			infos.setCompanyName(data.getCompanyName());
			infos.setEmail(data.getEmail());
			infos.setFriend(data.isFriend());
			infos.setInfo(data.getInfo());
			infos.setVip(data.isVip());
			infos.setRealName(data.getRealName());
			infos.setMuscle(data.getMuscle());
			infos.setMobile(data.getMobile());
			infos.setPosition(data.getPosition());
			infos.setTags(data.getTags());
			// The response's user id and user type go to the inherited parent user id and parent
			// type, and its chat id goes to the Fchat id.
			infos.setParentUserId(data.getUser_id());
			infos.setPartnerRole(data.getPartnerRole());
			infos.setFchatId(data.getChatId());
			infos.setParentType(data.getUserType());
		}
		return infos;
	}
}
