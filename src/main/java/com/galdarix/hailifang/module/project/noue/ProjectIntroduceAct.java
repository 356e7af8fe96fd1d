/*
 * Shows a project-introduction screen by giving the base activity its layout and setting the
 * screen title after the base view setup has run.
 */
package com.galdarix.hailifang.module.project.noue;

import android.os.Bundle;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;

/**
 * 项目草根_项目介绍
 */
public class ProjectIntroduceAct extends BaseActivity {

	@Override
	protected int getContentViewID() {
		return R.layout.project_noue_project_introduce_act;
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("项目介绍");
	}

}
