package com.galdarix.hailifang.http.request.partnermanageri;

import com.belritia.httprequest.RequestBase;

/**
 * One page of the partner list, filtered by name, city and role types (comma-separated ids),
 * ordered by orderBy (0 recommended, 1 most influence, 2 newest).
 */
public class GetPartnerListRequest extends RequestBase {
	private String name;
	private int cityid;
	private String typeid;
	private int orderBy;
	private int pageIndex;
	private int pageSize;

	public GetPartnerListRequest() {
		setCommand("PARTNERMANAGERI_GETPARTNERLIST");
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setcityid(int cityid) {
		this.cityid = cityid;
	}

	public void settypeid(String typeid) {
		this.typeid = typeid;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
