/*
 * Reply holding a boolean source flag, read through isSource, and a chatId. They keep their false
 * and 0 defaults until set.
 */
package com.galdarix.hailifang.http.request.usermanageri;

import com.belritia.httprequest.ResultBase;

public class JudgeUserSourceResult extends ResultBase {
	private boolean source;
	private int chatId;

	public boolean isSource() {
		return source;
	}

	public void setSource(boolean source) {
		this.source = source;
	}

	public int getChatId() {
		return chatId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

}
