/*
 * Request under USERMANAGERI_GETUSERTYPEBYID carrying visitorChatId and visitorId. The second
 * field is named visitorId, not visitorUserId as in the other user requests, so its accessors are
 * getVisitorId and setVisitorId.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.RequestBase;

public class GetUserTypeRequest extends RequestBase {
	private int visitorChatId;
	private int visitorId;

	public int getVisitorChatId() {
		return visitorChatId;
	}

	public void setVisitorChatId(int visitorChatId) {
		this.visitorChatId = visitorChatId;
	}

	public int getVisitorId() {
		return visitorId;
	}

	public void setVisitorId(int visitorId) {
		this.visitorId = visitorId;
	}

	public GetUserTypeRequest() {
		setCommand("USERMANAGERI_GETUSERTYPEBYID");
	}
}
