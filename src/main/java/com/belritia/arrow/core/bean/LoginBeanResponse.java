package com.belritia.arrow.core.bean;

import java.util.ArrayList;

/**
 * Reply of LOGIN: the user and the ids of the groups the user shields.
 */
public class LoginBeanResponse extends BaseResBean {
	private int userId;
	private String userName;
	private String userIcon;
	private ArrayList<Integer> isShieldGroupIds;

	public int getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public ArrayList<Integer> getIsShieldGroupIds() {
		return isShieldGroupIds;
	}
}
