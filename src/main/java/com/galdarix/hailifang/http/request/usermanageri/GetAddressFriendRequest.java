package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.RequestBase;

/**
 * Looks up which of the phone contacts' mobiles belong to users, and whether they are friends of
 * chatId.
 */
public class GetAddressFriendRequest extends RequestBase {
	private int chatId;
	/**
	 * Mobiles separated by commas.
	 */
	private String mobile;

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public GetAddressFriendRequest() {
		setCommand("USERMANAGERI_GETADDRESSFRIEND");
	}
}
