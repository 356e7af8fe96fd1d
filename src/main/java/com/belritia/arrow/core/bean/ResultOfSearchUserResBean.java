/*
 * Holds a list of found users, each marked as a friend of the caller or not. A user's id, name and
 * icon can be changed afterwards; loginName and isFriend have getters only.
 */
package com.belritia.arrow.core.bean;

import java.util.List;

/**
 * Reply of GET_USER_INFO and GET_USER_INFO_BY_PARAM_NAMES.
 */
public class ResultOfSearchUserResBean extends BaseResBean {
	private List<UserBean> userList;

	public List<UserBean> getUserList() {
		return userList;
	}

	/**
	 * Not static, so each UserBean holds a reference to an enclosing ResultOfSearchUserResBean,
	 * and code creating one directly needs an outer instance.
	 */
	public class UserBean {
		private int userId;
		private String userName;
		private String userIcon;
		private String loginName;
		private boolean isFriend;

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUserIcon() {
			return userIcon;
		}

		public void setUserIcon(String userIcon) {
			this.userIcon = userIcon;
		}

		public String getLoginName() {
			return loginName;
		}

		/**
		 * Reads false when the reply omits the flag, the default for a boolean field.
		 */
		public boolean getIsFriend() {
			return isFriend;
		}
	}
}
