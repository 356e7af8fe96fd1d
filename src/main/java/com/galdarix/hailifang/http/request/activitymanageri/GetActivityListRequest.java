package com.galdarix.hailifang.http.request.activitymanageri;

import com.belritia.httprequest.RequestBase;

/**
 * One page of activities; valid true asks for the activities the user signed up for.
 */
public class GetActivityListRequest extends RequestBase {
	private int pageIndex;
	private int pageSize;
	private boolean valid;

	public GetActivityListRequest() {
		setCommand("ACTIVITYMANAGERI_GETACTIVITYLIST");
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
}
