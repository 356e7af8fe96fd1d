/*
 * Settings screen for version updates that only gives its layout resource to the base activity.
 */
package com.galdarix.hailifang.module.mine.setting.version;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;

public class MineVersionUpdateAct extends BaseActivity {
	@Override
	protected int getContentViewID() {
		return R.layout.mine_version_update_act;
	}

}
