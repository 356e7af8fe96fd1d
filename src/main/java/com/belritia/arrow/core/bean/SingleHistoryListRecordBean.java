/*
 * Holds a page of one-to-one chat history records with getters only, so records are filled solely
 * by reflection-based parsing; missing numbers read 0 and missing strings null.
 */
package com.belritia.arrow.core.bean;

import com.belritia.arrow.core.message.MessageFormat;

import java.util.ArrayList;

/**
 * Reply of GET_MESSAGES_HISTORY_BY_USERID: one page of a single chat. sendTime is in ms.
 */
public class SingleHistoryListRecordBean {
	/**
	 * Null when the reply has no messageList.
	 */
	private ArrayList<SingleHistoryRecordBean> messageList;

	public ArrayList<SingleHistoryRecordBean> getMessageList() {
		return messageList;
	}

	/**
	 * Static, so subclasses such as the group history record can extend it without an outer
	 * instance.
	 */
	public static class SingleHistoryRecordBean {
		private int sourceId;
		/**
		 * Kept as a long, like sendTime, so large ids are not truncated.
		 */
		private long messageId;
		private long sendTime;
		private String messageContent;
		private MessageFormat messageFormat;

		public int getSourceId() {
			return sourceId;
		}

		public long getMessageId() {
			return messageId;
		}

		public long getSendTime() {
			return sendTime;
		}

		public String getMessageContent() {
			return messageContent;
		}

		public MessageFormat getMessageFormat() {
			return messageFormat;
		}
	}
}
