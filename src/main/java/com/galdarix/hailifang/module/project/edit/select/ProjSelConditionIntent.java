/*
 * Wraps an Intent that opens the given activity class and carries the selection bean under
 * PROJECT_SELECT_BEAN.
 */
package com.galdarix.hailifang.module.project.edit.select;

import android.content.Context;
import android.content.Intent;

public class ProjSelConditionIntent {

	public static final String PROJECT_SELECT_BEAN = "ProjectSelectBean";

	private Intent intent;

	public ProjSelConditionIntent(Context context, Class<?> className, ProjSelConditionBean projectSelectBean) {
		// With a null bean no intent is built, and getIntent returns null until setIntent supplies
		// one.
		if (projectSelectBean != null) {
			intent = new Intent(context, className);
			intent.putExtra(PROJECT_SELECT_BEAN, projectSelectBean);
		}
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

}
