/*
 * Lets the user pick a project state from a list handed in as JSON and returns it to the caller.
 * On every initView call it decodes the "state" extra into (id, label, selected) triples and
 * places a new ProjSelConditionFrag under select type 4 in the frame. Pressing the right button
 * calls the fragment's confirm(); onConditionResult stores the selection in the model.
 * addProjectState then reduces the model's selected pairs to one status id, writes it to the model
 * and returns the model as JSON under "state" before finishing.
 */
package com.galdarix.hailifang.module.project.popwindow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.project.ProjectAddActProcessor;
import com.galdarix.hailifang.module.project.base.ProjectConditionBaseActivity;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.project.edit.IProjectEditInterface;
import com.galdarix.hailifang.module.project.edit.select.ProjSelConditionFrag;
import com.galdarix.hailifang.utils.JsonIntentUtils;
import com.galdarix.hailifang.utils.Pair;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ProjectFragStateSelAct extends ProjectConditionBaseActivity implements IProjectEditInterface{
	/**
	 * Select type passed to the fragment and matched in onConditionResult; it has the same value
	 * as ProjectSelectAct.ADD_PROJECT_STATE_CODE.
	 */
	public final static  int ADD_PROJECT_STATE_CODE=4;
	private static final int selectFrameId = R.id.mainFrame;
	private List<ThreeDataStruct<Integer, String, Boolean>> list;
	/**
	 * Status id written to the model; it stays 0 if addProjectState sees no pair.
	 */
	private int projectSelStatus=0;
	private ProjectAddActProcessor processor=null;
	 @ViewInject(R.id.mainFrame)
	private FrameLayout mainFrame;
	private ProjectInfoBean model = new ProjectInfoBean();
	@Override
	protected int getContentViewID() {
		// requestWindowFeature only works before content is added to the window, so the title bar
		// is dropped here, alongside supplying the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.project_frag_state_sel_act;
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("项目领域");
		topBar.setRightText("完成");
		processor = new ProjectAddActProcessor(this, model);
		String Json = this.getIntent().getStringExtra("state");
		Gson gson = new Gson();
		// Gson needs the TypeToken to keep the element type; a missing "state" extra decodes to
		// null.
		list = gson.fromJson(Json, new TypeToken<List<ThreeDataStruct<Integer, String, Boolean>>>(){}.getType());
		System.out.println(list.size());
		ProjSelConditionFrag stateFrag = new ProjSelConditionFrag(list,ProjectFragStateSelAct.this,false,ADD_PROJECT_STATE_CODE,true);
		stateFrag.setProjectEditInterface(this);
		replaceEditFragemt(stateFrag);
	}
	/**
	 * 用新的fragment替换
	 * @param fragment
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
	public void setEditDemandResult(int position,
			ProjectInfoBean.ProjectDemandInfo projectDemandInfo) {
		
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
	public void onConditionResult(List<ThreeDataStruct<Integer, String, Boolean>> data,int selectType, Fragment frag) {
		switch (selectType) {
		case ADD_PROJECT_STATE_CODE:			
				// The model is given the raw triples before its selected pairs are read back in
				// the next line, so the two calls must stay in this order.
				model.setStateSelect(data);
				addProjectState(model.getProjectStatusSelectList());			
			break;
		// Other codes are ignored and the activity stays open.
		default:
			break;
		}
		
	}
	
	@Override
	public void onConditionResultDemand(
			List<ThreeDataStruct<Integer, String, Boolean>> data,List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> dataSub,Fragment frag) {
		
		
	}
	private void addProjectState(List<Pair<Integer, String>> data) {
		String  r = "";
		// Each pair overwrites projectSelStatus, so the last one wins: pairs (2,"x") then (7,"y")
		// give 7, and an empty list keeps the previous value.
		for (Pair<Integer, String> p: data) {
			if (r.length() > 0) {
				r += "";
			}
			r += p.getValue();
			projectSelStatus=p.getKey();
		}
		model.setProjectStatus(projectSelStatus);
		Intent intent=JsonIntentUtils.getJsonIntent("state",model);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		// Nothing finishes the activity unless the fragment in the frame is a ProjSelConditionFrag
		// and its confirmation reaches addProjectState.
		Fragment frag = getSupportFragmentManager().findFragmentById(selectFrameId);
		if (frag instanceof ProjSelConditionFrag) {
			ProjSelConditionFrag selFrag = (ProjSelConditionFrag)frag;
			selFrag.confirm();
		}
	}
	
}
