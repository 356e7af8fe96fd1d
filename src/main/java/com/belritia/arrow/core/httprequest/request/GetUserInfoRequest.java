/*
 * Request object whose only payload is a list of user ids held as one String, built with the fixed
 * name "GET_USER_INFO" passed to RequestBase.
 */
package com.belritia.arrow.core.httprequest.request;

import com.belritia.arrow.utils.http.RequestBase;

public class GetUserInfoRequest extends RequestBase
{
	/**
	 * 用户id列表
	 */
	private String userIds;

	public GetUserInfoRequest()
	{
		super("GET_USER_INFO");
	}

	public String getUserIds()
	{
		return userIds;
	}

	public void setUserIds(String userIds)
	{
		this.userIds = userIds;
	}
}
