/*
 * Carries three int ids: chatId, visitorChatId and visitorUserId. Each is 0 until its setter runs,
 * and the constructor sets the command string through the inherited setCommand. The setters are
 * independent, so any subset of the ids may be left at 0.
 */
package com.galdarix.hailifang.http.request.investormanageri;

import com.belritia.httprequest.RequestBase;

public class GetInvestorInfoRequest extends RequestBase {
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

    public GetInvestorInfoRequest() {
        setCommand("INVESTORMANAGERI_GETINVESTORINFO");
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }
}
