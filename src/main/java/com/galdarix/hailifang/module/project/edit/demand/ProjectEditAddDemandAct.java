/*
 * Activity form for a new demand that uses a flat ListView backed by ProjSelConditionAdapter as
 * its type picker. Tapping the type text creates the adapter once and shows the picker. The
 * confirm menu item either stores the adapter's selected structs in selectList and returns to the
 * form, or packs the typed values into a ProjectEditAddDemandBean for ProjectAddAct. The home item
 * goes to ProjectAddAct directly.
 */
package com.galdarix.hailifang.module.project.edit.demand;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.usermanageri.UserLoginRequest;
import com.galdarix.hailifang.http.request.usermanageri.UserLoginResult;
import com.galdarix.hailifang.module.loading.login.identity.LoadingSelectIdentityAct;
import com.galdarix.hailifang.module.project.ProjectAddAct;
import com.galdarix.hailifang.module.project.base.ProjectConditionBaseActivity;
import com.galdarix.hailifang.module.project.edit.select.ProjSelConditionAdapter;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class ProjectEditAddDemandAct extends ProjectConditionBaseActivity {
	
	@ViewInject(R.id.demandTypeTxt)
	private TextView chooseDemandTxt;
	@ViewInject(R.id.demandListView)
	private ListView demandListView;
	@ViewInject(R.id.payInput)
	private EditText payInput;
	@ViewInject(R.id.detailInput)
	private EditText depictInput;
	@ViewInject(R.id.nameInput)
	private EditText nameInput;
	@ViewInject(R.id.demandScroll)
	private ScrollView demandScroll;
	@ViewInject(R.id.selectLinear)
	private LinearLayout selectLinear;
	
	//需求的分类选择列表
	private ProjSelConditionAdapter adapter;
	//测试界面路由判断参数
	private boolean bIsTesting = true;
	//需求类型
	private List<ThreeDataStruct<Integer, String, Boolean>> selectList;
	//需求名称
	private String name;
	//需求描述
	private String depict;
	//需求回报
	private String pay;
	
	@Override
	protected int getContentViewID() {
		return R.layout.project_edit_demand_add_demand_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		setCurrentTitle();
		
		chooseDemandTxt.setOnClickListener(clickListener);
		
		Log.e("ProjectEditAddDemandAct", "taskId  " + getTaskId());
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.demandTypeTxt:
				if (bIsTesting) {
					
					if (adapter == null) {
						// The adapter is created and attached on the first tap only; later taps
						// reuse the same instance.
						adapter = new ProjSelConditionAdapter(CTX, true, false);
						demandListView.setAdapter(adapter);
					}
					
					displaySelectView(true);
				}
				break;
			}
		}
	};
	
	private void displaySelectView(boolean bool) {
		if (bool) {
			selectLinear.setVisibility(View.VISIBLE);
			demandListView.setVisibility(View.VISIBLE);
			demandScroll.setVisibility(View.GONE);
		}
		else {
			selectLinear.setVisibility(View.GONE);
			demandListView.setVisibility(View.GONE);
			demandScroll.setVisibility(View.VISIBLE);
		}
	}
	
	private boolean isSelectViewDisplay() {
		return selectLinear.getVisibility() == View.VISIBLE;
	}

	private final int SELECT_PROJECT_STATUS = 0;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.project_demand_type_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home leaves for ProjectAddAct without building a bean, so the typed values are not
			// passed on.
			skip(ProjectAddAct.class, true);
			break;
        case R.id.confirm_menu:
        	// While the picker is shown, confirm takes its rows as selectList and hides it.
        	// Otherwise the form values go to ProjectAddAct as a Serializable extra under
        	// ProjectAddDemandKey, with selectList passed as it stands.
        	if (!isSelectViewDisplay()) {
        		Intent intent = new Intent(CTX, ProjectAddAct.class);
        		
        		ProjectEditAddDemandBean bean = new ProjectEditAddDemandBean();
        		// The text is read fresh on each confirm, overwriting name, depict and pay;
        		// selectList stays null if the picker was never confirmed.
        		name = nameInput.getText().toString();
        		depict = depictInput.getText().toString();
        		pay = payInput.getText().toString();
        		
        		bean.setDemmandName(name);
        		bean.setDemandDetail(depict);
        		bean.setDemandReport(pay);
        		bean.setDemandTypeList(selectList);
        		
				intent.putExtra(ProjectEditAddDemandBean.ProjectAddDemandKey, bean);
        		
				skip(intent,
						true);
        	}
        	else {
        		// adapter is non-null here because the picker becomes visible only through the tap
        		// handler, which creates it first.
        		selectList = adapter.getSelectedDataStructs();
        		displaySelectView(false);
        	}
			
			break;
		default:
			break;
		
		}
		// Both branches fall through to the superclass handler after running.
		return super.onOptionsItemSelected(item);
	}
	

	/**
	 * Shows a progress dialog and posts an empty UserLoginRequest. A result with code 1 opens
	 * LoadingSelectIdentityAct; success with any code, and failure, both dismiss the dialog.
	 */
	private void executeAddDemand() {
		showProgressDialog();
		UserLoginRequest mRequest = new UserLoginRequest();
		HttpProcessor.execute(CTX, "http://service.example:8007/Interface", mRequest, UserLoginResult.class, new HttpListener<UserLoginResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(UserLoginResult bean) {
				if (bean.getCode() == 1)
				{
					skip(LoadingSelectIdentityAct.class, true);
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				dismissProgressDialog();
			}
			
		});
	}
	
	/**
	 * Restores form mode and the title; unlike displaySelectView it leaves demandListView's
	 * visibility unchanged.
	 */
	private void removeProjectSelectFrag() {
		selectLinear.setVisibility(View.GONE);
		demandScroll.setVisibility(View.VISIBLE);

		setCurrentTitle();		
	}
	
	private void setCurrentTitle() {
		setActionTitle("添加需求");
	}
}
