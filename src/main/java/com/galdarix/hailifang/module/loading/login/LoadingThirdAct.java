/*
 * Shows the third-party login screen, whose confirm button opens identity selection.
 */
package com.galdarix.hailifang.module.loading.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.module.loading.login.identity.LoadingSelectIdentityAct;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @Description: 第三方登录Act
 */
public class LoadingThirdAct extends BaseActivity {

	@ViewInject(R.id.confirmTxt)
	private TextView confirmTxt;

	@Override
	protected int getContentViewID() {
		return R.layout.loading_login_loading_third_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("第三方登陆");
		confirmTxt.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every click, from the only wired view, calls skip with false, unlike the login
			// success path, which passes true.
			skip(LoadingSelectIdentityAct.class, false);
		}
	};

}
