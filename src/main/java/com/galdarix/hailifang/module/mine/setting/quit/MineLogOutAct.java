/*
 * Screen for logging out from the settings area: it gives the base activity its layout resource
 * and sets the action bar title after the base setup runs.
 */
package com.galdarix.hailifang.module.mine.setting.quit;

import android.os.Bundle;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;

/*
 *设置界面的退出登录
 */

public class MineLogOutAct extends BaseActivity {
	@Override
	protected int getContentViewID() {
		return R.layout.mine_log_out_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("退出登录");
	}

}
