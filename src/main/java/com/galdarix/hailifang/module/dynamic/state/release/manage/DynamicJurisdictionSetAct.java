/*
 * Lets the user pick who may see a dynamic. The two rows are checked from the incoming text, and a
 * tap on either row sends back the choice and closes the screen.
 */
package com.galdarix.hailifang.module.dynamic.state.release.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 动态权限设置: shows the current choice from "jurisdiction" and returns "check" (公开 or 隐私)
 * with RESULT_OK when a row is tapped.
 */
public class DynamicJurisdictionSetAct extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.publicBtn)
	CheckedTextView publicBtn;
	@ViewInject(R.id.privateBtn)
	CheckedTextView privateBtn;

	@Override
	protected int getContentViewID() {
		setShowFeature(false);
		return R.layout.dynamic_jurisdiction_set_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("权限设置");
		// Only the exact text "隐私>" checks the private row; any other value, null included, leaves
		// the public row checked.
		boolean isPrivate = "隐私>".equals(getIntent().getStringExtra("jurisdiction"));
		publicBtn.setChecked(!isPrivate);
		privateBtn.setChecked(isPrivate);
		publicBtn.setOnClickListener(this);
		privateBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		// Any view other than privateBtn returns 公开, and only publicBtn and privateBtn are wired
		// to this listener.
		if (v.getId() == R.id.privateBtn) {
			data.putExtra("check", "隐私");
		} else {
			data.putExtra("check", "公开");
		}
		// The result is set before finish so the calling screen receives the choice.
		setResult(RESULT_OK, data);
		finish();
	}
}
