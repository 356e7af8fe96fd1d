package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.RequestBase;

/**
 * 访客列表: one page of the users who visited the user named by UserId.
 */
public class GetVisitorListRequest extends RequestBase {
	private int pageIndex;
	private int pageSize;

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public GetVisitorListRequest() {
		setCommand("USERMANAGERI_GETVISITORLIST");
	}
}
