/*
 * Holds the friend list returned by the server, with each entry's initial left for the client to
 * fill in afterwards.
 */
package com.belritia.arrow.core.bean;

import java.util.List;

/**
 * Reply of GET_FRIENDS. The initial is not sent: it is filled in from the user name.
 */
public class ResultOfGetFriends extends BaseResBean {
	/**
	 * Null when the reply has no users array.
	 */
	private List<FriendInfo> users;

	public List<FriendInfo> getUsers() {
		return users;
	}

	/**
	 * A static nested class, so it can be built without an outer ResultOfGetFriends instance.
	 */
	public static class FriendInfo {
		private int userId;
		private String userName;
		private String userIcon;
		private String loginName;
		private int otherId;
		private String initial;

		public int getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getUserIcon() {
			return userIcon;
		}

		public String getLoginName() {
			return loginName;
		}

		public int getOtherId() {
			return otherId;
		}

		public String getInitial() {
			return initial;
		}

		/**
		 * initial is the only field with a setter; the others are set only when the reply is
		 * parsed.
		 */
		public void setInitial(String initial) {
			this.initial = initial;
		}
	}
}
