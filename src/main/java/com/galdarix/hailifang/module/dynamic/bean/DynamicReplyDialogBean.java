/*
 * Groups six values that are passed around together: two int codes (actType and type), an Android
 * Context, a UserInfo, a DynamicBeanResult and an Android Handler. All six arrive through the
 * single constructor, and the setters can swap any of them later.
 */
package com.galdarix.hailifang.module.dynamic.bean;

import android.content.Context;
import android.os.Handler;

public class DynamicReplyDialogBean {

	private int actType;
	private Context context;
	private int type;
	private UserInfo userInfo;
	private Handler handler;
	private DynamicBeanResult dyanmicBean;

	/**
	 * The argument order puts the dynamic bean before the handler, the reverse of the field order,
	 * so positional calls must follow this signature.
	 */
	public DynamicReplyDialogBean(int actType, Context context, int type,
			UserInfo userInfo, DynamicBeanResult dyanmicBean, Handler handler) {
		super();
		this.actType = actType;
		this.context = context;
		this.type = type;
		this.userInfo = userInfo;
		this.handler = handler;
		this.dyanmicBean = dyanmicBean;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getActType() {
		return actType;
	}

	public void setActType(int actType) {
		this.actType = actType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public DynamicBeanResult getDyanmicBean() {
		return dyanmicBean;
	}

	public void setDyanmicBean(DynamicBeanResult dyanmicBean) {
		this.dyanmicBean = dyanmicBean;
	}

}
