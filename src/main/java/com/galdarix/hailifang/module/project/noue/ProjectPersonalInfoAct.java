/*
 * Shows a personal-information screen by giving the base activity its layout and setting the
 * screen title after the base view setup has run.
 */
package com.galdarix.hailifang.module.project.noue;

import android.os.Bundle;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;

/**
 * 项目草根_个人信息
 */
public class ProjectPersonalInfoAct extends BaseActivity {

	@Override
	protected int getContentViewID() {
		return R.layout.project_noue_personal_info_act;
	}
	
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("个人信息");
	}
	
	
}
