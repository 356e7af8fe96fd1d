/*
 * Request under USERMANAGERI_GETUSERINFO with the same shape as the resource user request: chatId,
 * visitorChatId and visitorUserId, all ints that default to 0 until set.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.RequestBase;

/**
 * 用户详情Request
 * 
 */
public class GetUserInfoRequest extends RequestBase
{
	private int visitorChatId;
	private int visitorUserId;

	public int getVisitorChatId() {
		return visitorChatId;
	}

	public void setVisitorChatId(int visitorChatId) {
		this.visitorChatId = visitorChatId;
	}

	public int getVisitorUserId() {
		return visitorUserId;
	}

	public void setVisitorUserId(int visitorUserId) {
		this.visitorUserId = visitorUserId;
	}

	private int chatId;

    public int getChatId()
    {
        return chatId;
    }

    public void setChatId(int chatId)
    {
        this.chatId = chatId;
    }

    public GetUserInfoRequest()
    {
        setCommand("USERMANAGERI_GETUSERINFO");
    }
    
}
