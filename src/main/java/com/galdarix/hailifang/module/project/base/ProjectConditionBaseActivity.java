package com.galdarix.hailifang.module.project.base;

import android.view.KeyEvent;

import com.galdarix.hailifang.base.BaseActivity;

public abstract class ProjectConditionBaseActivity extends BaseActivity {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and only finishes this activity; other keys get the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
}
