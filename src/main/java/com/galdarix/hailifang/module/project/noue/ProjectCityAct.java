/*
 * Shows a city-selection screen by giving the base activity its layout and setting the screen
 * title after the base view setup has run.
 */
package com.galdarix.hailifang.module.project.noue;

import android.os.Bundle;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;

/**
 * 项目草根_城市选择
 */
public class ProjectCityAct extends BaseActivity {

	@Override
	protected int getContentViewID() {
		return R.layout.project_noue_city_act;
	}
	
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("选择城市");
	}

}
