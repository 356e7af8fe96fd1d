/*
 * Lets the user pick project domains from a list handed in as JSON and hands the choice back to
 * the caller. initView decodes the "direction" extra into (id, label, selected) triples and shows
 * them in a ProjSelConditionFrag under select type 3. The top bar's right button calls the
 * fragment's confirm(); onConditionResult then gathers the checked ids into the shared model.
 * addProjectArea copies the resulting keys into directionList, puts the model into a JSON result
 * intent under "direction" and finishes.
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

/**
 * 添加项目时，项目领域的选择
 */
public class ProjectFragDomainSelAct extends ProjectConditionBaseActivity implements IProjectEditInterface {
	/**
	 * Select type given to the fragment and matched in onConditionResult; it has the same value as
	 * ProjectSelectAct.ADD_PROJECT_DIRECTIONS_CODE.
	 */
	public final static  int ADD_PROJECT_DIRECTIONS_CODE=3;
	private static final int selectFrameId = R.id.mainFrame;
	private List<ThreeDataStruct<Integer, String, Boolean>> list;
	private List<Integer> directionList = null;
	 @ViewInject(R.id.mainFrame)
	private FrameLayout mainFrame;
	/**
	 * Collects the selection and is the object sent back as the activity result.
	 */
	private ProjectInfoBean model = new ProjectInfoBean();
	@Override
	protected int getContentViewID() {
		// Android accepts requestWindowFeature only before content is added to the window, so the
		// default title bar is removed here, next to supplying the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.project_frag_domain_sel_act;
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("项目领域");
		topBar.setRightText("完成");
		directionList = new ArrayList<Integer>();
		String Json = this.getIntent().getStringExtra("direction");
		Gson gson = new Gson();
		// Gson needs the TypeToken to keep the generic element type; a missing "direction" extra
		// decodes to a null list.
		list = gson.fromJson(Json, new TypeToken<List<ThreeDataStruct<Integer, String, Boolean>>>(){}.getType());
		System.out.println(list.size());
		// On recreation the fragment manager restores the fragment it already holds, so a new one
		// is added only on first creation.
		if (savedInstanceState == null) {
				ProjSelConditionFrag domainFrag=new ProjSelConditionFrag(list,ProjectFragDomainSelAct.this,true,ADD_PROJECT_DIRECTIONS_CODE,true);
				domainFrag.setProjectEditInterface(this);
				replaceEditFragemt(domainFrag);
		}
	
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
	
	/**
	 * The IProjectEditInterface callbacks with empty bodies do nothing on this screen; only
	 * onConditionResult acts.
	 */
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
		case ADD_PROJECT_DIRECTIONS_CODE:
			model.setDirectionsSelect(data);
			// Keeps the ids of checked entries in order, e.g. (1,"A",true), (2,"B",false),
			// (5,"C",true) gives [1, 5].
			List<Integer> temp = new ArrayList<Integer>();
			for(ThreeDataStruct<Integer, String, Boolean> t : data) {
				if (t.getThree()) {
					temp.add(t.getOne());
				}
			}
			model.setDirections(temp);
			addProjectArea(model.getDirectionList());				
			break;
		// Any other code is ignored and the activity stays open.
		default:
			break;
		}
		
	}
	@Override
	public void onConditionResultDemand(
			List<ThreeDataStruct<Integer, String, Boolean>> data,List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> dataSub,Fragment frag) {
		
		
	}
	private void addProjectArea(List<Pair<Integer, String>> data) {
		String r = "";
		List<Integer> temp = new ArrayList<Integer>();
		for (Pair<Integer, String> s: data) {
			if (r.length() > 0) {
				r += " ";
			}
			r += s.getValue();
			temp.add(s.getKey());
		}
		// Because the list is emptied first, it ends up holding only the keys of data, in their
		// order, not a union with an earlier pick.
		directionList.clear();
		//加在开头，不覆盖
		directionList.addAll(0, temp);
		model.setDirections(directionList);
		Intent intent=JsonIntentUtils.getJsonIntent("direction",model);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onRightClick(View v) {
		super.onRightClick(v);
		// The activity finishes only through addProjectArea, so a press that finds no
		// ProjSelConditionFrag in the frame leaves it open.
		Fragment frag = getSupportFragmentManager().findFragmentById(selectFrameId);
		if (frag instanceof ProjSelConditionFrag) {
			ProjSelConditionFrag selFrag = (ProjSelConditionFrag)frag;
			selFrag.confirm();
		}
	}
	
}
