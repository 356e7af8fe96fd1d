package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.http.model.usermanager.UserJoin;

/**
 * Description: 验证码注册返回
 */
public class UserJoinResult extends ResultBase
{
	private UserJoin data;

	public UserJoin getData()
	{
		return data;
	}
}
