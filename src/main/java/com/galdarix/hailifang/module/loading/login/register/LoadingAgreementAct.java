/*
 * Supplies the service-agreement layout for this screen and, once the base class has done its own
 * view setup in initView, sets the screen title.
 */
package com.galdarix.hailifang.module.loading.login.register;

import android.os.Bundle;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 服务协议
 *
 */
public class LoadingAgreementAct extends BaseActivity {

	@ViewInject(R.id.agreementTxt)
	private TextView agreementTxt;
	
	
	@Override
	protected int getContentViewID() {
		return R.layout.loading_login_register_agreement_act;
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("服务协议");
	}


}
