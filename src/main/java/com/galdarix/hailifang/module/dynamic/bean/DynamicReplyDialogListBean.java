package com.galdarix.hailifang.module.dynamic.bean;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * What the list reply dialog needs: the list, the position of the dynamic in it, the click type
 * (1 comment, 2 reply to userInfo) and the handler that redraws the list.
 */
public class DynamicReplyDialogListBean {

	private Context context;
	private int position;
	private int type;
	private UserInfo userInfo;
	private List<DynamicBeanResult> list;
	private Handler handler;

	public DynamicReplyDialogListBean(Context context, int position, int type,
			UserInfo userInfo, List<DynamicBeanResult> list, Handler handler) {
		this.context = context;
		this.position = position;
		this.type = type;
		this.userInfo = userInfo;
		this.list = list;
		this.handler = handler;
	}

	public Context getContext() {
		return context;
	}

	public int getPosition() {
		return position;
	}

	public int getType() {
		return type;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public List<DynamicBeanResult> getList() {
		return list;
	}

	public Handler getHandler() {
		return handler;
	}
}
