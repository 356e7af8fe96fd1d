/*
 * Wraps a third-party platform account (token, name, platform user id, avatar URL) in a
 * RequestBase whose command is fixed at construction; callers fill it only through the setters.
 */
package com.galdarix.hailifang.module.loading.login.bean;

import com.belritia.httprequest.RequestBase;

/**
 * 第三方登录参数: the platform account ShareSDK returned (QQ, 微信, 新浪微博).
 */
public class ThirdInfoBeanRequest extends RequestBase {
	private String accessToken;
	private String name;
	private String mediaUserID;
	private String profileImageUrl;

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMediaUserID(String mediaUserID) {
		this.mediaUserID = mediaUserID;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public ThirdInfoBeanRequest() {
		// Every instance is sent as USERMANAGER_THIRDLOGIN, set once here.
		setCommand("USERMANAGER_THIRDLOGIN");
	}
}
