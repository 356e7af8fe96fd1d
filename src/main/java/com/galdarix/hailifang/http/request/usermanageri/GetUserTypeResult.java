package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;

/**
 * Reply of USERMANAGERI_GETUSERTYPEBYID: the user type (1 partner, 2 investor, 3 resource) of the
 * user looked up.
 */
public class GetUserTypeResult extends ResultBase {

	private GetUserType data;

	public GetUserType getData() {
		return data;
	}

	public static class GetUserType {
		private int userType;

		public int getUserType() {
			return userType;
		}
	}
}
