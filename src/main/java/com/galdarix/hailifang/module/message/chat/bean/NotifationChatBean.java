/*
 * Holds a notification message whose content is a JSON object with optional "title" and "content"
 * keys. Both fill paths set the base fields and then run the same parser, and parsing never
 * changes the returned result.
 */
package com.galdarix.hailifang.module.message.chat.bean;

import android.content.Context;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.message.ArrowMessage;
import com.galdarix.hailifang.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifationChatBean extends BaseChatBean {

	public static final String NOTIFATION_TITLE_KEY = "title";
	public static final String NOTIFATION_CONTENT_KEY = "content";
	private String title;
	private String content;

	public String getContent() {
		return content;
	}

	@Override
	public boolean setContent(String content) {
		// This always returns true, even when the JSON is malformed and nothing was parsed.
		parser(content);
		return true;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public boolean fromArrowRequest(Context mContext, ArrowMessage arrowRequest, String content) {
		boolean bol = super.initBaseProperties(mContext, arrowRequest);
		if (!bol) {
			return false;
		}
		parser(content);
		return true;
	}

	@Override
	public boolean fromChatInfo(Context context, ChatInfo chatInfo, String content) {
		boolean bol = super.initBaseProperties(context, chatInfo);
		if (!bol) {
			return false;
		}
		parser(content);
		return true;
	}

	/**
	 * 解析
	 * 
	 * @param jsonString
	 */
	private void parser(String jsonString) {
		// For empty input, parsing is skipped and both fields keep their earlier values.
		if (StringUtils.isEmpty(jsonString)) {
			return;
		}
		JSONObject ob;
		try {
			ob = new JSONObject(jsonString);
			// For example, {"title":"A"} sets the title to "A" and leaves content untouched. A
			// missing key never clears the old value.
			if (ob.has(NOTIFATION_TITLE_KEY)) {
				this.title = ob.getString(NOTIFATION_TITLE_KEY);
			}
			if (ob.has(NOTIFATION_CONTENT_KEY)) {
				this.content = ob.getString(NOTIFATION_CONTENT_KEY);
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged. Any field assigned before the error keeps its new
			// value.
			e.printStackTrace();
		}

	}
}
