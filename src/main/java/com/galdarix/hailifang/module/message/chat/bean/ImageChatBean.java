/*
 * Holds an image or sticker message whose entire content string is the image URL. Both fill paths
 * set the base fields and then store that string unchanged.
 */
package com.galdarix.hailifang.module.message.chat.bean;

import android.content.Context;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.message.ArrowMessage;

/**
 * 图片或表情
 */
public class ImageChatBean extends BaseChatBean {

	private String imageUrl;
	

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * This always returns true once the base init succeeds, because setContent never fails.
	 */
	@Override
	public boolean fromArrowRequest(Context mContext, ArrowMessage arrowRequest, String content) {
		boolean bol = super.initBaseProperties(mContext, arrowRequest);
		if (!bol) {
			return false;
		}
		setContent(content);
		return true;
	}

	@Override
	public boolean setContent(String content) {
		// The string is stored as-is, and null or empty values are not checked.
		this.imageUrl = content;
		return true;
	}

	@Override
	public boolean fromChatInfo(Context context, ChatInfo chatInfo, String content) {
		boolean bol = super.initBaseProperties(context, chatInfo);
		if (!bol) {
			return false;
		}
		return setContent(content);
	}

	
}
