/*
 * Builds an Intent for the given activity class with the SearchBean attached; SearchBean is
 * Serializable, so putExtra stores it as a Serializable extra under SEARCH_BEAN.
 */
package com.galdarix.hailifang.module.message.friend.search;

import android.content.Context;
import android.content.Intent;

/**
 * 跳转到搜索界面的Intent定义: carries the SearchBean under SEARCH_BEAN.
 */
public class SearchIntent {

	public static final String SEARCH_BEAN = "SearchBean";

	private Intent intent;

	public SearchIntent(Context context, Class<?> className, SearchBean searchBean) {
		intent = new Intent(context, className);
		intent.putExtra(SEARCH_BEAN, searchBean);
	}

	public Intent getIntent() {
		return intent;
	}
}
