package com.galdarix.hailifang.http.request.projectmanageri;

import com.belritia.httprequest.RequestBase;

/**
 * Asks for one page of projects. orderBy 1 is newest first, 0 recommended; valid true lists the user's own
 * projects. direction is a comma-separated id list; 0 in the other filters means no filter.
 */
public class GetProjectListRequest extends RequestBase {
	private int orderBy;
	private int pageIndex;
	private int pageSize;
	private boolean valid;
	private String name;
	private String direction;
	private int progress;
	private int cityId;
	private int requirementType;
	private int requirementSubType;

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setRequirementType(int requirementType) {
		this.requirementType = requirementType;
	}

	public void setRequirementSubType(int requirementSubType) {
		this.requirementSubType = requirementSubType;
	}

	public GetProjectListRequest() {
		setCommand("PROJECTMANAGERI_GETPROJECTLIST");
	}

}
