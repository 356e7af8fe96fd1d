package com.galdarix.hailifang.module.message.chat.bean;

import android.content.Context;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.message.ArrowMessage;
import com.galdarix.hailifang.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat bean for messages whose content is JSON with a "content" text and a "beAtIds" integer
 * array.
 */
public class AtChatBean extends BaseChatBean {
	public static final String ContentKey = "content";
	public static final String AtIdKey = "beAtIds";
	private String content;
	private int[] beAtIds;
	private boolean parseFailed;

	public String getContent() {
		return content;
	}

	@Override
	public boolean setContent(String content) {
		// Empty input reports success and leaves the earlier fields as they were; malformed JSON reports failure.
		parser(content);
		return !parseFailed;
	}

	public int[] getBeAtIds() {
		return beAtIds;
	}

	public void setBeAtIds(int[] beAtIds) {
		this.beAtIds = beAtIds;
	}

	@Override
	public boolean fromArrowRequest(Context mContext, ArrowMessage arrowRequest, String content) {
		boolean bol = super.initBaseProperties(mContext, arrowRequest);
		if (!bol) {
			return false;
		}
		parser(content);
		return !parseFailed;
	}

	@Override
	public boolean fromChatInfo(Context context, ChatInfo chatInfo, String content) {
		boolean bol = super.initBaseProperties(context, chatInfo);
		if (!bol) {
			return false;
		}
		parser(content);
		return !parseFailed;
	}

	/**
	 * 解析
	 * 
	 * @param jsonString
	 */
	private void parser(String jsonString) {
		// Null or empty input returns early, so content and beAtIds keep their earlier values
		// (null by default).
		parseFailed = false;
		if (StringUtils.isEmpty(jsonString)) {
			return;
		}
		JSONObject ob;
		try {
			ob = new JSONObject(jsonString);
			if (ob.has(ContentKey)) {
				this.content = ob.getString(ContentKey);
			}
			if (ob.has(AtIdKey)) {
				// JSON数组
				JSONArray arr = ob.getJSONArray(AtIdKey);

				// 获取数组长度
				int length = arr.length();
				// If the key is absent, the old array is kept. An empty JSON array gives a
				// zero-length array. A non-integer element throws midway, and the old array is
				// kept.
				int[] ids = new int[length];

				// 添加数组元素
				for (int i = 0; i < length; i++) {
					int ie = arr.getInt(i);
					ids[i] = ie;
				}
				beAtIds = ids;
			}
		} catch (JSONException e) {
			parseFailed = true;
			e.printStackTrace();
		}

	}
}
