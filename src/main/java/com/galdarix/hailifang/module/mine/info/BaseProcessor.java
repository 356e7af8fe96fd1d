/*
 * Fetches the partner role types from the server as soon as it is built and keeps them as id–name
 * pairs for the owning activity to read. Because the request starts in the constructor, roleTypes
 * stays empty until the response arrives. The activity's progress dialog is dismissed when data
 * arrives or when the request fails.
 */
package com.galdarix.hailifang.module.mine.info;

import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.commonmanager.GetPartnerType;
import com.galdarix.hailifang.http.request.commonmanageri.GetPartnerTypeRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetPartnerTypeResult;
import com.galdarix.hailifang.utils.Pair;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class BaseProcessor {

	private BaseActivity activity;
	
	/**
	 * The callback reads this field when the response comes in, so a list set through setRoleTypes
	 * before then is the one that gets cleared and refilled.
	 */
	private List<Pair<Integer,String>> roleTypes = new ArrayList<Pair<Integer, String>>();
	
	public BaseProcessor(BaseActivity activity) {
		super();
		this.activity = activity;
		this.loadRoleTypes();
	}

	

	public List<Pair<Integer, String>> getRoleTypes() {
		return roleTypes;
	}



	public void setRoleTypes(List<Pair<Integer, String>> roleTypes) {
		this.roleTypes = roleTypes;
	}



	public BaseActivity getActivity() {
		return activity;
	}

	public void setActivity(BaseActivity activity) {
		this.activity = activity;
	}

	private void loadRoleTypes(){
		HttpProcessor.execute(activity, 
				"http://api.example:8007/Interface",
				new GetPartnerTypeRequest(), GetPartnerTypeResult.class,
				new HttpListener<GetPartnerTypeResult>() {

					@Override
					public void onStart() {
						// nothing to do.
					}

					@Override
					public void onSuccess(GetPartnerTypeResult bean) {
						if (bean.getCode() == 1) {
							if (bean.getDatas() != null) {
								// Clearing first makes each successful response replace the pairs
								// instead of appending to them; first holds the type id and second
								// its name.
								roleTypes.clear();
								for (GetPartnerType i : bean.getDatas()) {
									roleTypes.add(new Pair<Integer, String>(i
											.getid(), i.getTypeName()));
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
