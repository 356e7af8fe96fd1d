/*
 * Adds resource type, description and identity picture to the shared profile update and sends them
 * under the resource command.
 */
package com.galdarix.hailifang.http.request.usermanageri;

/**
 * Description: 更新资源方信息
 */
public class UpdateResourceUserInfoRequest extends UpdateUserBaseInfoRequest {
	/**
	 * Integer, so an unset type stays null rather than 0.
	 */
	private Integer resourceType;
	private String resourceDescription;
	private String idcardPic;

	public void setResourceType(Integer resourceType) {
		this.resourceType = resourceType;
	}

	public void setResourceDescription(String resourceDescription) {
		this.resourceDescription = resourceDescription;
	}

	public void setIdcardPic(String idcardPic) {
		this.idcardPic = idcardPic;
	}

	public UpdateResourceUserInfoRequest() {
		setCommand("USERMANAGERI_UPDATERESOURCEUSERINFO");
	}
}
