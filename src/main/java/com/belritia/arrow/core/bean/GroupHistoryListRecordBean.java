/*
 * Holds one page of group chat history. With no setters and no constructor of its own, values
 * arrive only through reflection-based filling, so unset ints read 0 and a missing list reads
 * null.
 */
package com.belritia.arrow.core.bean;

import java.util.ArrayList;

/**
 * Reply of ON_GET_GROUP_MESSAGES_BY_GROUP_ID: a single chat record plus its sender and group.
 */
public class GroupHistoryListRecordBean {
	/**
	 * Null when the reply carries no list, so callers must check before iterating.
	 */
	private ArrayList<GroupHistoryRecordBean> messageList;

	public ArrayList<GroupHistoryRecordBean> getMessageList() {
		return messageList;
	}

	/**
	 * Inherits sourceId, messageId, sendTime, content and format from the single-chat record.
	 */
	public static class GroupHistoryRecordBean extends SingleHistoryListRecordBean.SingleHistoryRecordBean {
		private String sourceIcon;
		private String sourceName;
		private int groupId;

		public String getSourceIcon() {
			return sourceIcon;
		}

		public String getSourceName() {
			return sourceName;
		}

		public int getGroupId() {
			return groupId;
		}
	}
}
