/*
 * Builds the query for one page of investors. The constructor fixes the command, and the setters
 * fill the paging, order and filter fields. Any field not set keeps its default of 0 or null.
 */
package com.galdarix.hailifang.http.request.investormanageri;

import com.belritia.httprequest.RequestBase;

/**
 * One page of investors, filtered by name, city and domains (comma-separated ids).
 */
public class GetInvestorListRequest extends RequestBase {
	private int orderby;
	private int pageIndex;
	private int pageSize;
	private String name;
	private int city;
	/**
	 * Several domain ids joined by commas, e.g. "3,7", rather than a single int.
	 */
	private String directionId;

	public GetInvestorListRequest() {
		setCommand("INVESTORMANAGERI_GETINVESTORLIST");
	}

	public void setOrderby(int orderby) {
		this.orderby = orderby;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCity(int city) {
		this.city = city;
	}

	public void setDirectionId(String directionId) {
		this.directionId = directionId;
	}
}
