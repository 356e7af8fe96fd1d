/*
 * Holds the found group's details; only its icon is exposed, and groupinfo is null when absent.
 */
package com.belritia.arrow.core.bean;

/**
 * Reply of ON_GET_GROUP_INFO.
 */
public class SearchGroupResBean extends BaseResBean {
	private GroupInfo groupinfo;

	public GroupInfo getGroupinfo() {
		return groupinfo;
	}

	public static class GroupInfo {
		private String groupIcon;

		public String getGroupIcon() {
			return groupIcon;
		}
	}
}
