/*
 * Builds the query for one page of requirements across all projects. The constructor fixes the
 * command, and the setters fill the paging and the type and sub type filters.
 */
package com.galdarix.hailifang.http.request.projectmanageri.deamnd;

import com.belritia.httprequest.RequestBase;

/**
 * One page of requirements of all projects, filtered by type and sub type (0 = all).
 */
public class GetProDemandListRequest extends RequestBase {

	private int pageIndex;
	private int pageSize;
	private int requirementType;
	/**
	 * Left unset, both filters stay 0, which the class comment treats as all types.
	 */
	private int requirementSubType;

	public GetProDemandListRequest() {
		setCommand("PROJECTMANAGERI_GETREQUIREMENTLIST");
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRequirementType(int requirementType) {
		this.requirementType = requirementType;
	}

	public void setRequirementSubType(int requirementSubType) {
		this.requirementSubType = requirementSubType;
	}
}
