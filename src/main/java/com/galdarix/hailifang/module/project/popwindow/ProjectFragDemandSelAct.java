/*
 * Hosts the demand filter screen and returns the edited demand selection to its caller. The
 * "demand" and "demandSub" JSON extras are parsed into group and sub-item lists and stored in the
 * model. The model's lists are given to a ProjectFragDemandFrag, with this activity as its
 * listener. Tapping the right-hand "完成" button calls the fragment's confirm. Confirm in turn calls
 * onConditionResultDemand, which writes the edited lists into the model, sets it as the JSON
 * result under "demand" with RESULT_OK, and finishes.
 */
package com.galdarix.hailifang.module.project.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.project.ProjectEditDemandAdapter;
import com.galdarix.hailifang.module.project.base.ProjectConditionBaseActivity;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.project.edit.IProjectEditInterface;
import com.galdarix.hailifang.utils.JsonIntentUtils;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目草根统一筛选通用界面
 **/
public class ProjectFragDemandSelAct extends ProjectConditionBaseActivity implements IProjectEditInterface {	
	public static final int ADD_PROJECT_DEMAND_CODE = 6;
	
	private static final int selectFrameId = R.id.mainFrame;
	
	@ViewInject(R.id.mainFrame)
	private FrameLayout mainFrame;

	private ProjectEditDemandAdapter demandAdapter;
	
	private ProjectFragDemandFrag demandFrag;
	private ArrayList<ThreeDataStruct<Integer, String, Boolean>> list;
	private ArrayList<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> listSub;
	private ProjectInfoBean model = new ProjectInfoBean();
	
	
	@Override
	protected int getContentViewID() {
		return R.layout.project_frag_demand_sel_act;
	}


	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("需求筛选");
		topBar.setRightText("完成");
		
		Intent intent = getIntent();
		String Json = intent.getStringExtra("demand");
		String JsonSub = intent.getStringExtra("demandSub");
		
		Gson gson = new Gson();
		
		// A TypeToken keeps the generic element types so Gson can build ThreeDataStruct entries.
		list = gson.fromJson(Json, new TypeToken<List<ThreeDataStruct<Integer, String, Boolean>>>(){}.getType());
		model.setProjectRequireList(list);
		listSub = (ArrayList<ArrayList<ThreeDataStruct<Integer, String, Boolean>>>) gson.fromJson(JsonSub, new TypeToken<ArrayList<ArrayList<ThreeDataStruct<Integer, String, Boolean>>>>(){}.getType());
		model.setProjectRequireSubList(listSub);
		model.setProjectRequireList(list);
		model.setProjectRequireSubList(listSub);
		
		demandAdapter = new ProjectEditDemandAdapter(CTX, model.getProjectDemandInfoList());
		// The fragment copies these lists, so the model keeps its parsed values until
		// onConditionResultDemand replaces them.
		demandFrag = new ProjectFragDemandFrag(model.getProjectRequireList(), model.getProjectRequireSubList());
		// Without this listener, the fragment's confirm would send nothing back.
		demandFrag.setProjectEditInterface(this);
		
		replaceEditFragemt(demandFrag);
	}


	/**
	 * 替换当前Edit Fragment
	 */
	private void replaceEditFragemt(Fragment fragment) {
		FragmentTransaction tran = getFragmentTransaction();
		tran.replace(selectFrameId, fragment);
		tran.commit();
	}


	@Override
	public void setProjectNameResult(String projectName) {
	}


	@Override
	public void setAddDemandResult(ProjectInfoBean.ProjectDemandInfo projectDemandInfo) {
	}


	@Override
	public void setEditDemandResult(int position, ProjectInfoBean.ProjectDemandInfo projectDemandInfo) {
	}


	@Override
	public void setTeamMemberResult(List<ProjectInfoBean.TeamMemberSelectInfo> list) {
	}


	@Override
	public void setChooseLeagueResult(String league) {
	}


	@Override
	public void setManageResult(int manageCode) {
	}


	@Override
	public void editBack() {
	}


	@Override
	public void onConditionResult(List<ThreeDataStruct<Integer, String, Boolean>> data, int selectType, Fragment frag) {
		
	}
	
	@Override
	public void onConditionResultDemand(List<ThreeDataStruct<Integer, String, Boolean>> data, List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> dataSub, Fragment frag) {
		// The data lists arrive from the fragment's confirm and hold its edited flags.
		model.setProjectRequireList(data);
		model.setProjectRequireSubList(dataSub);
		
		Intent intent = JsonIntentUtils.getJsonIntent(CTX, ProjectFragDemandSelAct.class, "demand", model);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Only a ProjectFragDemandFrag in the main frame is confirmed. If its group list is empty,
	 * confirm shows a toast instead of calling back, and the activity stays open.
	 */
	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		Fragment frag = getSupportFragmentManager().findFragmentById(R.id.mainFrame);
		if (frag instanceof ProjectFragDemandFrag) {
			ProjectFragDemandFrag selFrag = (ProjectFragDemandFrag) frag;
			selFrag.confirm();
		}
	}
}
