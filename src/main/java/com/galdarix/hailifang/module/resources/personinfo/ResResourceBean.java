/*
 * Holds a resource provider's profile: the shared person fields inherited from
 * ResPersonDetailInfos plus an id-card picture, an id, a numeric resource type with its display
 * text, and a description. createFromServer fills only the inherited fields from a
 * GetResourceUserInfo response, so the resource-only fields must be set separately.
 */
package com.galdarix.hailifang.module.resources.personinfo;

import com.galdarix.hailifang.http.request.usermanageri.GetResourceUserInfoResult;

public class ResResourceBean extends ResPersonDetailInfos {
	private String idCardPic;
	public String getIdCardPic() {
		return idCardPic;
	}

	public void setIdCardPic(String idCardPic) {
		this.idCardPic = idCardPic;
	}

	private int id;
	private int resource_type;
	private String resourceTypeInfo;
	private String resource_description;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getResource_type() {
		return resource_type;
	}

	public void setResource_type(int resource_type) {
		this.resource_type = resource_type;
	}

	public String getResourceTypeInfo() {
		return resourceTypeInfo;
	}

	public void setResourceTypeInfo(String resourceTypeInfo) {
		this.resourceTypeInfo = resourceTypeInfo;
	}

	public String getResource_description() {
		return resource_description;
	}

	public void setResource_description(String resource_description) {
		this.resource_description = resource_description;
	}

	/**
	 * Gives a bean with default fields for null data; otherwise it copies the shared fields,
	 * mapping the response's id to the parent user id and its chat id and user type to the Fchat
	 * id and parent type.
	 */
	public static ResResourceBean createFromServer(GetResourceUserInfoResult.GetResourceUserInfo data) {
		ResResourceBean infos = new ResResourceBean();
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
			infos.setParentUserId(data.getId());
			infos.setPartnerRole(data.getPartnerRole());
			infos.setFchatId(data.getChatId());
			infos.setParentType(data.getUserType());
		}
		return infos;
	}
}
