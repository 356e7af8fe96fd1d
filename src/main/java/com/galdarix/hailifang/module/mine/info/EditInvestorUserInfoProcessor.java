/*
 * Extends BaseProcessor's role-type loading with three more lookup lists for editing an investor
 * profile: directions, VC stages and VC levels, each kept as id–name pairs. The constructor starts
 * only the role-type request, and load() must be called to issue the other three. Each of those
 * fills its own list from its own callback. Each request dismisses the activity's progress dialog
 * by itself, on success with data or on failure. The getters return the live lists that those
 * callbacks clear and refill.
 */
package com.galdarix.hailifang.module.mine.info;

import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.commonmanager.GetVCDirectionsType;
import com.galdarix.hailifang.http.model.commonmanager.GetVCLevelType;
import com.galdarix.hailifang.http.model.commonmanager.GetVCStageType;
import com.galdarix.hailifang.http.request.commonmanageri.GetVCDirectionsRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetVCDirectionsResult;
import com.galdarix.hailifang.http.request.commonmanageri.GetVCLevelTypeRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetVCLevelTypeResult;
import com.galdarix.hailifang.http.request.commonmanageri.GetVCStageTypeRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetVCStageTypeResult;
import com.galdarix.hailifang.utils.Pair;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class EditInvestorUserInfoProcessor extends BaseProcessor {

	/**
	 * Holds the activity with the subclass type. It is set only after super() returns, so it is
	 * not yet available while BaseProcessor's constructor starts the role-type request.
	 */
	private EditInvestorUserInfoActivity activity;
	
	private List<Pair<Integer,String>> directions = new ArrayList<Pair<Integer, String>>();
	private List<Pair<Integer,String>> vc_stages = new ArrayList<Pair<Integer, String>>();
	private List<Pair<Integer,String>> vc_levels = new ArrayList<Pair<Integer, String>>();
	
	public List<Pair<Integer, String>> getVc_levels() {
		return vc_levels;
	}



	public void setVc_levels(List<Pair<Integer, String>> vc_levels) {
		this.vc_levels = vc_levels;
	}



	public List<Pair<Integer, String>> getVc_stages() {
		return vc_stages;
	}



	public void setVc_stages(List<Pair<Integer, String>> vc_stages) {
		this.vc_stages = vc_stages;
	}



	public List<Pair<Integer, String>> getDirections() {
		return directions;
	}



	public void setDirections(List<Pair<Integer, String>> directions) {
		this.directions = directions;
	}



	public EditInvestorUserInfoProcessor(EditInvestorUserInfoActivity activity) {
		super(activity);
		this.activity = activity;
	}

	
	/**
	 * Issues the three requests one after another without waiting. Each writes only its own list,
	 * so the order in which the responses come back does not matter.
	 */
	public void load(){
		this.loadVCStageType();
		this.loadDirections();
		this.loadVCLevelType();
	}
	

	public void loadVCLevelType(){

		HttpProcessor.execute(activity, 
				"http://api.example:8007/Interface",
				new GetVCLevelTypeRequest(), GetVCLevelTypeResult.class,
				new HttpListener<GetVCLevelTypeResult>() {

					@Override
					public void onStart() {
						// nothing to do.
					}

					@Override
					public void onSuccess(GetVCLevelTypeResult bean) {
						if (bean.getCode() == 1) {
							if (bean.getDatas() != null) {
								// Cleared before refilling, so a repeated load replaces the levels
								// rather than duplicating them.
								vc_levels.clear();
								for (GetVCLevelType i : bean.getDatas()) {
									vc_levels.add(new Pair<Integer, String>(i
											.getHaiVcLevelTypeId(), i.getHaiVcLevelName()));
								}
								 activity.dismissProgressDialog();
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						activity.dismissProgressDialog();
					}
				});
		
	
	}
	
	public void loadVCStageType(){
	

		HttpProcessor.execute(activity, 
				"http://api.example:8007/Interface",
				new GetVCStageTypeRequest(), GetVCStageTypeResult.class,
				new HttpListener<GetVCStageTypeResult>() {

					@Override
					public void onStart() {
						// nothing to do.
					}

					@Override
					public void onSuccess(GetVCStageTypeResult bean) {
						if (bean.getCode() == 1) {
							if (bean.getDatas() != null) {
								// Uses the same clear-then-fill step as the level list; here each
								// pair holds the stage id and the stage name.
								vc_stages.clear();
								for (GetVCStageType i : bean.getDatas()) {
									vc_stages.add(new Pair<Integer, String>(i
											.getHaiVcStageId(), i.getHaiVcStageName()));
								}
								 activity.dismissProgressDialog();
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						activity.dismissProgressDialog();
					}
				});
		
	}
	
	public void loadDirections(){

		HttpProcessor.execute(activity, 
				"http://api.example:8007/Interface",
				new GetVCDirectionsRequest(), GetVCDirectionsResult.class,
				new HttpListener<GetVCDirectionsResult>() {

					@Override
					public void onStart() {
						// nothing to do.
					}

					@Override
					public void onSuccess(GetVCDirectionsResult bean) {
						if (bean.getCode() == 1) {
							if (bean.getDatas() != null) {
								// Each pair holds the direction type id and its label. A code
								// other than 1, or null data, leaves the previous entries in
								// place.
								directions.clear();
								for (GetVCDirectionsType i : bean.getDatas()) {
									directions.add(new Pair<Integer, String>(i
											.getDirectionTypeId(), i.getDirectionType()));
								}
								 activity.dismissProgressDialog();
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						activity.dismissProgressDialog();
					}
				});
		
	
	}

}
