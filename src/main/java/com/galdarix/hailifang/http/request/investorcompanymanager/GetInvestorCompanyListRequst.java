/*
 * The constructor fixes the command, and the setters fill the name, domain and city filters, the
 * page, and the order. Fields that are never set keep their defaults, 0 or null.
 */
package com.galdarix.hailifang.http.request.investorcompanymanager;

import com.belritia.httprequest.RequestBase;

/**
 * One page of investor organisations, filtered by name, domains (comma-separated ids) and city,
 * ordered by orderbyType (0 recommended, 1 newest).
 */
public class GetInvestorCompanyListRequst extends RequestBase {
	private int orderbyType;
	private int pageIndex;
	private int pageSize;
	private String name;
	/**
	 * One string of ids joined by commas, for example "3,7" for two domains, not a list.
	 */
	private String directionIds;
	/**
	 * An int, so an unset city is sent as 0; what 0 selects is up to the server.
	 */
	private int cityId;

	public GetInvestorCompanyListRequst() {
		setCommand("INVESTORCOMPANYMANAGER_GETINVESTORCOMPANYLIST");
	}

	public void setOrderbyType(int orderbyType) {
		this.orderbyType = orderbyType;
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

	public void setDirectionIds(String directionIds) {
		this.directionIds = directionIds;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
}
