/*
 * Builds the matching BaseChatBean subtype for a message, taking either a live request or a stored
 * ChatInfo. Each public createMessage pulls the format and the raw content out of its source. It
 * then hands them to initContent, which picks the class through createChatBean and fills it.
 */
package com.galdarix.hailifang.module.message.chat.bean;

import android.content.Context;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.message.ArrowMessage;
import com.belritia.arrow.core.message.ArrowRequest;
import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendMessageRequest;

public class ChatBeanFactory {

	private static BaseChatBean initContent(Context mContext, ArrowMessage arrowRequest,
			MessageFormat format, String content) {
		// The boolean from the fill is ignored. A bean whose base or content parsing failed is
		// still returned, possibly only partly filled.
		BaseChatBean chat = createChatBean(format);
		if (chat != null) {
			chat.fromArrowRequest(mContext, arrowRequest, content);
		}
		return chat;
	}

	private static BaseChatBean initContent(Context mContxet, ChatInfo chatInfo, MessageFormat format, String content) {
		if(chatInfo == null)
			return null;
		
		BaseChatBean chat = createChatBean(format);
		if (chat != null) {
			chat.fromChatInfo(mContxet, chatInfo, content);
		}
		return chat;
	}

	/**
	 * Only one-to-one and group message requests are handled. Any other request, or a null one,
	 * gives null.
	 */
	public static BaseChatBean createMessage(Context mContext,ArrowRequest arrowRequest) {
		if (arrowRequest != null) {
			if (arrowRequest instanceof SendMessageRequest) {
				SendMessageRequest smq = (SendMessageRequest) arrowRequest;
				return initContent(mContext,arrowRequest, smq.getMessageFormat(), smq.getMessageContent());
			} else if (arrowRequest instanceof SendGroupMessageRequest) {
				SendGroupMessageRequest sgmr = (SendGroupMessageRequest) arrowRequest;
				return initContent(mContext ,arrowRequest, sgmr.getMessageFormat(), sgmr.getMessageContent());
			}

		}
		return null;
	}

	public static BaseChatBean createMessage(Context mContext, ChatInfo chatInfo) {
		if(chatInfo == null)
			return null;
		
		return initContent(mContext, chatInfo, chatInfo.getMessageType(), chatInfo.getContent());
	}

	/**
	 * Returns null for a null format or for any format without a case below.
	 */
	private static BaseChatBean createChatBean(MessageFormat format) {
		if (format == null)
			return null;

		BaseChatBean bean = null;
		switch (format) {
		case TEXT:
			bean = new TextChatBean();
			break;
		case IMAGE:
			bean = new ImageChatBean();
			break;
		case AUDIO:
			bean = new AudioChatBean();
			break;
		// Video messages share FileChatBean, so they use the same three-part content layout as
		// files.
		case VEDIO:
			bean = new FileChatBean();
			break;
		case NOTIFYCATION:
			bean = new NotifationChatBean();
			break;
		case FILE:
			bean = new FileChatBean();
			break;
		case AT :
			bean = new AtChatBean();
			break ;
		default:
			break;
		}
		return bean;
	}



}
