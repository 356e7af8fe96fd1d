package com.galdarix.hailifang.http.request.usermanageri.comment;

import com.belritia.httprequest.RequestBase;

/**
 * One page of the comments on a person; the callers put that person's user id in UserId.
 */
public class GetUserComListRequest extends RequestBase {
	private int pageIndex;
	private int pageSize;

	public GetUserComListRequest() {
		setCommand("USERMANAGERI_GETCOMMENTLIST");
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
