/*
 * Fetches six lookup tables from one interface endpoint and keeps each as a list of (id, label)
 * pairs for the partner editing screen: work years, age ranges, directions, work models, current
 * states, and partner types (kept in roleTypes). load() starts one HttpProcessor request per
 * table, each with its own listener. A listener only accepts a response whose code is 1 and whose
 * data is present. It then clears its list and refills it in the order the server sent, and closes
 * the activity's progress dialog. On failure it closes the dialog and leaves the list as it was.
 */
package com.galdarix.hailifang.module.mine.info;

import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.commonmanager.GetAgeRangeType;
import com.galdarix.hailifang.http.model.commonmanager.GetCurrentStateType;
import com.galdarix.hailifang.http.model.commonmanager.GetPartnerType;
import com.galdarix.hailifang.http.model.commonmanager.GetWorkModelType;
import com.galdarix.hailifang.http.model.commonmanager.GetWorkYearType;
import com.galdarix.hailifang.http.request.commonmanageri.GetAgeRangeTypeRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetAgeRangeTypeResult;
import com.galdarix.hailifang.http.request.commonmanageri.GetCurrentStateTypeRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetCurrentStateTypeResult;
import com.galdarix.hailifang.http.request.commonmanageri.GetDirectionTypesRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetDirectionTypesResult;
import com.galdarix.hailifang.http.request.commonmanageri.GetPartnerTypeRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetPartnerTypeResult;
import com.galdarix.hailifang.http.request.commonmanageri.GetWorkModelTypeRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetWorkModelTypeResult;
import com.galdarix.hailifang.http.request.commonmanageri.GetWorkYearTypeRequest;
import com.galdarix.hailifang.http.request.commonmanageri.GetWorkYearTypeResult;
import com.galdarix.hailifang.utils.Pair;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class EditPartnerProcessor {
	/**
	 * Each list starts empty and stays empty until its loader succeeds, so code that reads a list
	 * earlier gets no entries rather than null.
	 */
	private List<Pair<Integer, String>> workYearTypes = new ArrayList<>();
	private List<Pair<Integer, String>> workModelTypes = new ArrayList<>();
	private List<Pair<Integer, String>> ageRangeTypes = new ArrayList<>();
	private List<Pair<Integer, String>> directions = new ArrayList<>();
	private List<Pair<Integer, String>> roleTypes = new ArrayList<>();
	private List<Pair<Integer, String>> currentStateType = new ArrayList<>();

	/**
	 * The activity is the only shared dependency: every request passes it to HttpProcessor, and
	 * every listener dismisses its progress dialog when the request ends.
	 */
	public EditPartnerProcessor(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the live list rather than a copy, so a caller holding it sees the entries appear
	 * once a later load succeeds.
	 */
	public List<Pair<Integer, String>> getCurrentStateType() {
		return currentStateType;
	}

	/**
	 * Swaps the list reference. The listeners read the field when a response comes back, not when
	 * the request was made, so later loads fill the new list. A list obtained from the getter
	 * before this call keeps its old contents.
	 */
	public void setCurrentStateType(List<Pair<Integer, String>> currentStateType) {
		this.currentStateType = currentStateType;
	}

	public List<Pair<Integer, String>> getRoleTypes() {
		return roleTypes;
	}

	public void setRoleTypes(List<Pair<Integer, String>> roleTypes) {
		this.roleTypes = roleTypes;
	}

	public List<Pair<Integer, String>> getWorkYearTypes() {
		return workYearTypes;
	}

	public void setWorkYearTypes(List<Pair<Integer, String>> workYearTypes) {
		this.workYearTypes = workYearTypes;
	}

	public List<Pair<Integer, String>> getWorkModelTypes() {
		return workModelTypes;
	}

	public void setWorkModelTypes(List<Pair<Integer, String>> workModelTypes) {
		this.workModelTypes = workModelTypes;
	}

	public List<Pair<Integer, String>> getAgeRangeTypes() {
		return ageRangeTypes;
	}

	public void setAgeRangeTypes(List<Pair<Integer, String>> ageRangeTypes) {
		this.ageRangeTypes = ageRangeTypes;
	}

	public List<Pair<Integer, String>> getDirections() {
		return directions;
	}

	public void setDirections(List<Pair<Integer, String>> directions) {
		this.directions = directions;
	}

	/**
	 * Starts all six requests one after another without waiting for any response. Each listener
	 * writes only to its own list, so the requests share nothing but the activity and its progress
	 * dialog, which any of them may close.
	 */
	public void load() {
		loadWorkYearsTypes();
		loadAgeRangeTypes();
		loadDirections();
		loadWorkModelType();
		loadCurrentTypes();
		loadRoleTypes();
	}

	/**
	 * Set once by the constructor and read by every loader and listener below.
	 */
	private BaseActivity activity;

	public void loadWorkYearsTypes() {
		HttpProcessor.execute(activity,
				"http://work.service.example:8007/Interface",
				new GetWorkYearTypeRequest(), GetWorkYearTypeResult.class,
				new HttpListener<GetWorkYearTypeResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(GetWorkYearTypeResult bean) {
						// Any code other than 1, or null data, returns at once. The list then
						// keeps what it held before, for example the entries from an earlier
						// successful load.
						if (bean.getCode() != 1 || bean.getData() == null) {
							return;
						}
						// Clearing before adding makes a repeat load replace the contents rather
						// than append. If an earlier load left three pairs and the new response
						// has two items with ids 1 and 2, the list ends with exactly those two
						// pairs.
						workYearTypes.clear();
						for (GetWorkYearType i : bean.getData()) {
							// Each pair takes the item's id as key and its work-year text as
							// label, keeping the server's order.
							workYearTypes.add(new Pair<Integer, String>(i
									.getid(), i.getworkyear()));
						}
						
						activity.dismissProgressDialog();
					}

					// On failure the list is untouched and only the dialog is dismissed, so the
					// screen keeps whatever entries it had.
					@Override
					public void onFailure(HttpException e, String msg) {
						activity.dismissProgressDialog();
					}
				});

	}

	public void loadAgeRangeTypes() {
		HttpProcessor
				.execute(activity,
						"http://work.service.example:8007/Interface",
						new GetAgeRangeTypeRequest(),
						GetAgeRangeTypeResult.class,
						new HttpListener<GetAgeRangeTypeResult>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(GetAgeRangeTypeResult bean) {
								// Same acceptance rule as the work-year loader: code 1 and
								// non-null data, otherwise the old list stands.
								if (bean.getCode() != 1
										|| bean.getData() == null) {
									return;
								}
								ageRangeTypes.clear();
								for (GetAgeRangeType i : bean.getData()) {
									// The label comes from getagerange() and the key from getid().
									ageRangeTypes
											.add(new Pair<Integer, String>(i
													.getid(), i.getagerange()));
								}
								
								activity.dismissProgressDialog();
							}

							@Override
							public void onFailure(HttpException e, String msg) {
								activity.dismissProgressDialog();
							}
						});

	}

	public void loadWorkModelType() {
		HttpProcessor
				.execute(activity,
						"http://work.service.example:8007/Interface",
						new GetWorkModelTypeRequest(),
						GetWorkModelTypeResult.class,
						new HttpListener<GetWorkModelTypeResult>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(GetWorkModelTypeResult bean) {
								if (bean.getCode() != 1
										|| bean.getData() == null) {
									return;
								}
								workModelTypes.clear();
								for (GetWorkModelType i : bean.getData()) {
									// The label comes from getworkmodel(), so the list pairs each
									// work-model id with its text.
									workModelTypes
											.add(new Pair<Integer, String>(i
													.getid(), i.getworkmodel()));
								}
								
								activity.dismissProgressDialog();
							}

							@Override
							public void onFailure(HttpException e, String msg) {
								activity.dismissProgressDialog();
							}
						});

	}

	public void loadCurrentTypes() {
		HttpProcessor
				.execute(activity,
						"http://work.service.example:8007/Interface",
						new GetCurrentStateTypeRequest(),
						GetCurrentStateTypeResult.class,
						new HttpListener<GetCurrentStateTypeResult>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(
									GetCurrentStateTypeResult bean) {
								// This result exposes its items through getDatas() rather than
								// getData(), but the code-1 and non-null rule is the same.
								if (bean.getCode() != 1
										|| bean.getDatas() == null) {
									return;
								}
								currentStateType.clear();
								for (GetCurrentStateType i : bean.getDatas()) {
									// Each current-state pair is built from getid() and
									// getcurrentstate().
									currentStateType
											.add(new Pair<Integer, String>(i
													.getid(), i
													.getcurrentstate()));
								}
								
								activity.dismissProgressDialog();
							}

							@Override
							public void onFailure(HttpException e, String msg) {
								activity.dismissProgressDialog();
							}
						});

	}

	public void loadDirections() {
		HttpProcessor
				.execute(activity,
						"http://work.service.example:8007/Interface",
						new GetDirectionTypesRequest(),
						GetDirectionTypesResult.class,
						new HttpListener<GetDirectionTypesResult>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(GetDirectionTypesResult bean) {
								if (bean.getCode() != 1
										|| bean.getDatas() == null) {
									return;
								}
								directions.clear();
								// Direction items are an inner type of the result. The pair uses
								// getDirectionTypeId() as key and getDirectionType() as label.
								for (GetDirectionTypesResult.DirectionTypeInfo i : bean
										.getDatas()) {
									directions
											.add(new Pair<Integer, String>(i
													.getDirectionTypeId(), i
													.getDirectionType()));
								}
								
								activity.dismissProgressDialog();
							}

							@Override
							public void onFailure(HttpException e, String msg) {
								activity.dismissProgressDialog();
							}
						});

	}

	public void loadRoleTypes() {
		HttpProcessor
				.execute(activity,
						"http://work.service.example:8007/Interface",
						new GetPartnerTypeRequest(),
						GetPartnerTypeResult.class,
						new HttpListener<GetPartnerTypeResult>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(GetPartnerTypeResult bean) {
								if (bean.getCode() != 1
										|| bean.getDatas() == null) {
									return;
								}
								roleTypes.clear();
								// roleTypes is filled from the partner-type request, keyed by
								// getid() and labelled by getTypeName().
								for (GetPartnerType i : bean.getDatas()) {
									roleTypes.add(new Pair<Integer, String>(i
											.getid(), i.getTypeName()));
								}
								activity.dismissProgressDialog();
							}

							@Override
							public void onFailure(HttpException e, String msg) {
								// Like every other loader, failure only closes the dialog and
								// keeps the previous role types.
								activity.dismissProgressDialog();
							}
						});

	}

}
