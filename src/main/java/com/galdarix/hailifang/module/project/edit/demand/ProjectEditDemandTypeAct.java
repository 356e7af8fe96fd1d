/*
 * Activity that shows the demand-type layout under the title "需求类型". Its confirm menu item opens
 * ProjectEditAddDemandAct, and every item then falls through to the superclass handler.
 */
package com.galdarix.hailifang.module.project.edit.demand;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;

/**
 * 需求类型选择
 * @type ProjectEditDemandTypeAct
 */
public class ProjectEditDemandTypeAct extends BaseActivity {

	@Override
	protected int getContentViewID() {
		return R.layout.project_edit_demand_demand_type_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("需求类型");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.project_demand_type_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        case R.id.confirm_menu:
			// The false flag is passed to skip unchanged.
			skip(ProjectEditAddDemandAct.class, false);
			break;
		default:
			break;
		
		}
		return super.onOptionsItemSelected(item);
	}
	
	
}
