package com.galdarix.hailifang.module.project.base;

import android.view.KeyEvent;

import com.galdarix.hailifang.base.BaseActivity;

public abstract class ProjectConditionBaseActivity extends BaseActivity {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed by returning true; Back only finishes this activity.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}
		return true;
	}
	
}
