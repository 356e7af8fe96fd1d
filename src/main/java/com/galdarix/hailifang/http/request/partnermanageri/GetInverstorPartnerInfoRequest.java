/*
 * Builds the request for the PARTNERMANAGER_GETINVERSTORPARTNERINFO command. The constructor sets
 * the command, so callers only need to set the user id, which this class keeps in its own field
 * through overridden accessors.
 */
package com.galdarix.hailifang.http.request.partnermanageri;

import com.belritia.httprequest.RequestBase;

public class GetInverstorPartnerInfoRequest extends RequestBase {
	private int userId;

	@Override
	public int getUserId() {
		return userId;
	}

	@Override
	public void setUserId(int userId) {
		this.userId = userId;
	}

	public GetInverstorPartnerInfoRequest() {
		setCommand("PARTNERMANAGER_GETINVERSTORPARTNERINFO");
	}

}
