/*
 * Activity subclass that only reports a content view ID of 0.
 */
package com.galdarix.hailifang.module.mine.info;

import com.galdarix.hailifang.base.BaseActivity;

public class ViewinvestorUserInfoActivity extends BaseActivity{

	@Override
	protected int getContentViewID() {
		return 0;
	}

}
