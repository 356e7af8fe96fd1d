/*
 * Request under the PARTNERMANAGERI_GETPARTNERINFO command that carries three ints: chatId,
 * visitorChatId and visitorUserId. Each stays 0 until its setter runs.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.RequestBase;

/**
 * Description: 获取合作伙伴信息
 */
public class GetPartnerInfoRequest extends RequestBase
{

    private int chatId;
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

	public int getChatId()
    {
        return chatId;
    }

    public void setChatId(int chatId)
    {
        this.chatId = chatId;
    }

    /**
     * The command is set at construction, so a new instance already names this call before any of
     * its fields is filled.
     */
    public GetPartnerInfoRequest()
    {
        setCommand("PARTNERMANAGERI_GETPARTNERINFO");
    }
}
