/*
 * Loads the resource-type lookup list as (id, name) pairs, starting the request as soon as the
 * processor is built. It uses the activity kept by BaseProcessor both to issue the request and to
 * dismiss the progress dialog when the request ends.
 */
package com.galdarix.hailifang.module.mine.info;

import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.commonmanageri.GetResourceTypeRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetResourceTypeResult;
import com.galdarix.hailifang.utils.Pair;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class EditResourceUserInfoProcessor extends BaseProcessor {
	private List<Pair<Integer, String>> resourceType = new ArrayList<>();

	/**
	 * Because the request starts here, getResourceTypes() returns an empty list until a successful
	 * response arrives.
	 */
	public EditResourceUserInfoProcessor(EditResourceUserInfoActivity activity) {
		super(activity);
		loadResourceType();
	}

	/**
	 * Returns the live list, so a caller that keeps it sees the entries appear after the load
	 * completes.
	 */
	public List<Pair<Integer, String>> getResourceTypes() {
		return resourceType;
	}

	public void loadResourceType() {
		HttpProcessor
				.execute(getActivity(),
						"http://work.service.example:8007/Interface",
						new GetResourceTypeRequest(),
						GetResourceTypeResult.class,
						new HttpListener<GetResourceTypeResult>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(GetResourceTypeResult bean) {
								// A code other than 1, or null datas, keeps the current list.
								// Otherwise the list is cleared and refilled, so calling
								// loadResourceType() again replaces rather than appends.
								if (bean.getCode() != 1
										|| bean.getDatas() == null) {
									return;
								}
								resourceType.clear();
								for (GetResourceTypeResult.ResourceTypeInfo i : bean
										.getDatas()) {
									// Each pair uses getResourceId() as key and getResourceName()
									// as label, in server order.
									resourceType.add(new Pair<Integer, String>(
											i.getResourceId(), i
													.getResourceName()));
								}
								
								getActivity().dismissProgressDialog();
							}

							@Override
							public void onFailure(HttpException e, String msg) {
								getActivity().dismissProgressDialog();
							}
						});
	}

}
