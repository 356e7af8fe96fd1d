/*
 * Activity that uses the common frame layout to host project condition selection. It sets up its
 * fragment from the launching intent on first creation and from some later intents, and a flag
 * decides which later intents are handled.
 */
package com.galdarix.hailifang.module.project.edit.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.project.base.ProjectConditionBaseActivity;

public class ProjSelConditionAct extends ProjectConditionBaseActivity {

	public static final int SELECT_DIRECTIONS = 1;
	public static final int SELECT_PROJECT_STATUS = 2;

	/**
	 * Set to true after initView so that the first onNewIntent call after creation is skipped.
	 * That call then sets it to false, so each later new intent is processed.
	 */
	private boolean hasOnCreate = true;

	private Fragment domainFrag;
	private Fragment stateFrag;

	@Override
	protected int getContentViewID() {
		return R.layout.common_frame_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// A restored activity skips this step. Only a fresh creation sets up the fragment from the
		// starting intent.
		if (savedInstanceState == null) {
			processFragment(getIntent());
		}
		hasOnCreate = true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (!hasOnCreate) {
			processFragment(intent);
		}
		hasOnCreate = false;
	}

	/** 处理 Fragment */
	private void processFragment(Intent intent) {
		ProjSelConditionBean projectSelectBean = new ProjSelConditionBean();
		projectSelectBean.setActionTitle("选择领域");
		projectSelectBean.setMultipleChoice(true);
		super.getFragmentTransaction();
	}

}
