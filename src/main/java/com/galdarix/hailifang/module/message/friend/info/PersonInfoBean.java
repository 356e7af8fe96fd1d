/*
 * Serializable carrier passed from a caller to PersonInfoAct through an Intent. It holds the
 * action bar title, the user id to load, the entry type that selects the button rules, and two
 * flags that only the LOOK_UP type reads.
 */
package com.galdarix.hailifang.module.message.friend.info;

import java.io.Serializable;

public class PersonInfoBean implements Serializable {
	/**
	 * Needed because the bean travels as a Serializable Intent extra.
	 */
	private static final long serialVersionUID = 1L;
	
	public static final String SEARCH_RESULT="搜索结果";
	public static final String PERSON_INFO="用户信息";
	public static final String CURRENT_ID="我的账号";
	 
	//跳转类型常量
	public static final int LOOK_UP=10001;
	 public static final int SEARCH=10002;
	 public static final int DEPARTMENT=10003;
	 
	private String actionTitle;//从不同跳转入口跳转时，说明不同的ActionBar标题
	private int ID;//人员的id
	private int type;//跳转类型标识类型
	/**
	 * Read only when type is LOOK_UP, where these two flags directly set add and chat button
	 * visibility.
	 */
	private boolean displayAddBtn;
	private boolean displayStartBtn;
	public String getActionTitle() {
		return actionTitle;
	}
	public void setActionTitle(String actionTitle) {
		this.actionTitle = actionTitle;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public boolean isDisplayAddBtn() {
		return displayAddBtn;
	}
	public void setDisplayAddBtn(boolean displayAddBtn) {
		this.displayAddBtn = displayAddBtn;
	}
	public boolean isDisplayStartBtn() {
		return displayStartBtn;
	}
	public void setDisplayStartBtn(boolean displayStartBtn) {
		this.displayStartBtn = displayStartBtn;
	}
}
