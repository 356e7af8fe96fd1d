/*
 * Holds a voice message whose content string packs the audio name and its length, separated by
 * "###". Both fill paths set the shared base fields first and then parse that string through
 * setContent.
 */
package com.galdarix.hailifang.module.message.chat.bean;

import android.content.Context;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.message.ArrowMessage;

public class AudioChatBean extends BaseChatBean {

	private String audioName;
	private String audioLenth;

	public String getAudioLenth() {
		return audioLenth;
	}

	public void setAudioLenth(String sendLength) {
		this.audioLenth = sendLength;
	}

	public String getAudioName() {
		return audioName;
	}

	public void setAudioName(String receiveAudioName) {
		this.audioName = receiveAudioName;
	}

	/**
	 * Returns false without parsing when the base request is null. Otherwise it returns the parse
	 * result from setContent.
	 */
	@Override
	public boolean fromArrowRequest(Context mContext, ArrowMessage arrowRequest, String content) {
		boolean bol = super.initBaseProperties(mContext, arrowRequest);
		if (!bol) {
			return false;
		}
		return setContent(content);
	}

	@Override
	public boolean fromChatInfo(Context context, ChatInfo chatInfo, String content) {
		boolean bol = super.initBaseProperties(context, chatInfo);
		if (!bol) {
			return false;
		}
		return setContent(content);
	}

	@Override
	public boolean setContent(String content) {
		// For example, "v1.amr###12" splits into the name "v1.amr" and the length "12", and any
		// parts after these two are ignored. Null input, or input with no separator, returns false
		// and keeps the old values. split also drops trailing empty parts, so "v1.amr###" yields
		// one part and returns false.
		if(content != null)
		{
			String[] strs = content.split("###");
			if(strs.length >= 2)
			{
				this.setAudioName(strs[0]);
				this.setAudioLenth(strs[1]);
				return true;
			}
		}
		return false;
	}

}
