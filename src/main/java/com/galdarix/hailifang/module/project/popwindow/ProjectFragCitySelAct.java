/*
 * Lets the user pick a province and optionally a city, then returns the choice to the caller as
 * JSON. The province list and the starting selection both arrive as JSON intent extras. They are
 * parsed into a ProvinceAndCityFrag, which is placed in the main frame. When the fragment reports
 * a choice through onProvinceAndCity, the choice is copied into the shared model bean. That bean
 * is then sent back under the key "city" with RESULT_OK, and the activity finishes. The other
 * edit-interface callbacks have empty bodies here.
 */
package com.galdarix.hailifang.module.project.popwindow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.http.model.commonmanager.GetProvinceList;
import com.galdarix.hailifang.module.project.base.ProjectConditionBaseActivity;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.project.edit.IProjectEditInterface;
import com.galdarix.hailifang.utils.JsonIntentUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.view.ProvinceAndCityFrag;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目草根统一筛选通用界面
 **/
public class ProjectFragCitySelAct extends ProjectConditionBaseActivity implements IProjectEditInterface, ProvinceAndCityFrag.IProvinceAndCity {	
	/**
	 * Container id that every fragment replacement in this activity targets.
	 */
	private static final int selectFrameId = R.id.mainFrame;
	
	@ViewInject(R.id.mainFrame)
	private FrameLayout mainFrame;

	private ProjectInfoBean model = new ProjectInfoBean();
	private List<GetProvinceList> provinceList;
	
	

	@Override
	protected int getContentViewID() {
		return R.layout.project_frag_city_sel_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		ProvinceAndCityFrag provinceFrag = new ProvinceAndCityFrag();
		provinceList = new ArrayList<GetProvinceList>();
		
		Intent intent = getIntent();
		String Json = intent.getStringExtra("city");
		String JsonCity = intent.getStringExtra("initCity");
		
		Gson gson = new Gson();
		// Replaces the default bean with the caller's "initCity" JSON. The fragment is later
		// handed this same instance, and the result is written into it.
		model = gson.fromJson(JsonCity, ProjectInfoBean.class);
		
		
		// A TypeToken is needed because a plain class literal cannot carry the List element type,
		// so Gson could not build GetProvinceList items without it.
		provinceList = gson.fromJson(Json, new TypeToken<List<GetProvinceList>>(){}.getType());
		
        // Turns on the fragment's "all" option, which can report a province with no city. The
        // cityId == 0 branch in addProjectProvinceAndCity handles that case.
        provinceFrag.setHaveAll(true);
        provinceFrag.setProvinceAndCity(this);
        provinceFrag.setProvinceList(provinceList);
        provinceFrag.setModel(model);
        
		replaceEditFragemt(provinceFrag);
	}


	/**
	 * 替换当前Edit Fragment
	 */
	private void replaceEditFragemt(Fragment fragment) {
		// replace removes whatever fragment is already in the frame. commit schedules the change
		// rather than applying it at once.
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
	
	
	/**
	 * Copies the chosen ids and names into the model, sets it as the result and finishes. This
	 * happens only when both ids are non-zero, or when the city id is 0. A non-zero city with a
	 * zero province matches neither branch, so nothing is returned and the activity stays open.
	 */
	private void addProjectProvinceAndCity( ProvinceAndCityFrag.ProvinceAndCityBean provinceAndCityBean) {
		if (provinceAndCityBean.getCityId() != 0 && provinceAndCityBean.getProvinceId() != 0) {
			String provinceName = provinceAndCityBean.getProvinceName();
			String cityName = provinceAndCityBean.getCityName();
			if (!StringUtils.isEmpty(provinceName) && !StringUtils.isEmpty(cityName)) {
				String cityTag = provinceName + " " + cityName;
			}
			
			model.setProvinceId(provinceAndCityBean.getProvinceId());
			model.setProvinceName(provinceAndCityBean.getProvinceName());
			
			model.setCityId(provinceAndCityBean.getCityId());
			model.setCityName(provinceAndCityBean.getCityName());
			
			Intent intent = JsonIntentUtils.getJsonIntent("city", model);
			setResult(Activity.RESULT_OK, intent);
			finish();
			
		} else if (provinceAndCityBean.getCityId() == 0) {
			String provinceName = provinceAndCityBean.getProvinceName();
			String cityName = provinceAndCityBean.getCityName();
            
			model.setProvinceId(provinceAndCityBean.getProvinceId());
			model.setProvinceName(provinceAndCityBean.getProvinceName());
			
			model.setCityId(provinceAndCityBean.getCityId());
			model.setCityName(provinceAndCityBean.getCityName());
			
			Intent intent = JsonIntentUtils.getJsonIntent("city", model);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		
	}


	@Override
	public void onProvinceAndCity(
			ProvinceAndCityFrag.ProvinceAndCityBean provinceAndCityBean) {
		// Calling this finishes the activity for every pick except the non-zero city with zero
		// province case.
		addProjectProvinceAndCity(provinceAndCityBean);
		
		
		editBack();
		
		
	}

	@Override
	public void onConditionResultDemand(
			List<ThreeDataStruct<Integer, String, Boolean>> data,
			List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> dataSub,
			Fragment frag) {
		
	}

}
