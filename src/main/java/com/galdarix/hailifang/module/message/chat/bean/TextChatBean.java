/*
 * Holds a plain text message, with the content string stored as the text itself. Each fill path
 * sets the base fields, then assigns the text directly with no parsing.
 */
package com.galdarix.hailifang.module.message.chat.bean;

import android.content.Context;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.message.ArrowMessage;

/**
 * 文本聊天信息
 */
public class TextChatBean extends BaseChatBean {

	private String content;
	
	public String getContent() {
		return content;
	}

	@Override
	public boolean setContent(String content) {
		this.content = content;
		return true;
	}

	
	@Override
	public boolean fromArrowRequest(Context mContext, ArrowMessage arrowRequest, String content) {
		boolean bol = super.initBaseProperties(mContext, arrowRequest);
		if(!bol)
		{
			return false;
		}
		// Assigning the field directly has the same effect as setContent, which never fails.
		this.content = content;
		return true;
	}

	@Override
	public boolean fromChatInfo(Context context, ChatInfo chatInfo, String content) {
		// When the ChatInfo is null, the text is left unset.
		boolean bol = super.initBaseProperties(context, chatInfo);
		if(bol)
		{
			this.content = content;
			return true;
		}
		else
			return false;
	}

	
	
}
