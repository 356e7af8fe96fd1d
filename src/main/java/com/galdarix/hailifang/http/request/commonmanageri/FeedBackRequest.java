/*
 * The constructor fixes the command, so content is the only field to fill; if it is never set, it
 * stays null.
 */
package com.galdarix.hailifang.http.request.commonmanageri;

import com.belritia.httprequest.RequestBase;

/**
 * Sends the user's feedback text.
 */
public class FeedBackRequest extends RequestBase {
	private String content;

	public FeedBackRequest() {
		setCommand("COMMONMANAGERI_FEEDBACK");
	}

	public void setContent(String content) {
		this.content = content;
	}
}
