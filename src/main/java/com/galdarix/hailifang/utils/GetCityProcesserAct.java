/*
 * Base activity that lets a user pick a province and city on a separate screen and stores the
 * choice on model. getCityIntent sends the province list and the current model as JSON extras with
 * request code REQUEST_CITY. onActivityResult parses the returned JSON back into model and cityId.
 */
package com.galdarix.hailifang.utils;

import android.content.Intent;

import com.google.gson.Gson;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.project.edit.IProjectEditInterface;
import com.galdarix.hailifang.module.project.popwindow.ProjectFragCitySelAct;
import com.galdarix.hailifang.view.ProvinceAndCityFrag;

/**
 * 获取城市
 *
 */
public abstract class GetCityProcesserAct extends BaseActivity implements IProjectEditInterface, ProvinceAndCityFrag.IProvinceAndCity{

	public static final int REQUEST_CITY = 5;
	/**
	 * Serialised into initCity on every request and updated from each successful result, so
	 * repeated picks start from the previous choice.
	 */
	protected ProjectInfoBean model = new ProjectInfoBean();

	/**
	 * Mirrors model's city id after a successful pick; it keeps its previous value on cancel or
	 * another request code.
	 */
	public int cityId;


	public void getCityIntent() {
		ProvinceAndCityFrag provinceFrag = new ProvinceAndCityFrag();

		Intent intent = JsonIntentUtils.getJsonIntent(CTX,
				ProjectFragCitySelAct.class, "city", provinceFrag.getProvinceList());

		Gson gsonCity = new Gson();
		String JsonCity = gsonCity.toJson(model);
		intent.putExtra("initCity", JsonCity);

		// The request code ties the result back to the check in onActivityResult.
		startActivityForResult(intent, REQUEST_CITY);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if(requestCode == REQUEST_CITY){
			if(resultCode == RESULT_OK){
				// The city extra is expected to be a ProjectInfoBean in JSON; a missing extra or a
				// null intent on RESULT_OK fails in the parsing below.
				String Json = intent.getStringExtra("city");
				Gson gson = new Gson();
				// The same JSON is parsed again for each field, so every field reflects the same
				// returned object.
				cityId = gson.fromJson(Json, ProjectInfoBean.class).getCityId();
				model.setCityId(gson.fromJson(Json, ProjectInfoBean.class).getCityId());
				model.setCityName(gson.fromJson(Json, ProjectInfoBean.class).getCityName());
				model.setProvinceId(gson.fromJson(Json, ProjectInfoBean.class).getProvinceId());
				model.setProvinceName(gson.fromJson(Json, ProjectInfoBean.class).getProvinceName());
			}
		}
	}

}
