/*
 * Hosts ProvinceAndCityFrag for picking a province and city and hands the choice back to the
 * caller. The picked bean is serialised to JSON with Gson under the "provinceAndCity" extra,
 * returned with RESULT_OK, and the screen finishes.
 */
package com.galdarix.hailifang.module.mine.selectitem;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.google.gson.Gson;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.model.commonmanager.GetProvinceList;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.view.ProvinceAndCityFrag;

import java.util.List;

public class ProvinceAndCityAct extends BaseActivity implements ProvinceAndCityFrag.IProvinceAndCity {

	private ProjectInfoBean model = new ProjectInfoBean();

	private List<GetProvinceList> provinceList;

	@Override
	protected int getContentViewID() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.common_frame_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// The fragment is added only on first creation. After the activity is recreated, the
		// restored fragment is reused instead of adding a second one.
		if (savedInstanceState == null) {
			ProvinceAndCityFrag frag = new ProvinceAndCityFrag();
			frag.setProvinceAndCity(this);
			super.addFragment(R.id.main_common_frame, frag);
		}
	}

	@Override
	public void onProvinceAndCity(ProvinceAndCityFrag.ProvinceAndCityBean provinceAndCityBean) {
		String p = new Gson().toJson(provinceAndCityBean);
		Intent intent = new Intent();
		intent.putExtra("provinceAndCity", p);
		setResult(RESULT_OK,intent);
		finish();
	}
}
