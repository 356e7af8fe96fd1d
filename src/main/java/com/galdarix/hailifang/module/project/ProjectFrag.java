/*
 * Shows a paged, filterable list of projects in a pull-to-refresh XListView, loaded from a remote
 * interface. Header rows open either a sort popup or a filter popup. The filter rows launch picker
 * activities, and onActivityResult turns each returned JSON selection into one of the filter
 * fields: direction, progress, cityId or requirementType. getProjectListData builds a request from
 * those fields, the page index i and the order flag j, then merges and sorts the returned rows
 * into the adapter. initView must create the dialog and both popups before initListener, because
 * the listeners attach to views that those popups inflate.
 */
package com.galdarix.hailifang.module.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.BaseFragment;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectList;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectListRequest;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectListResult;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.photo.CameraDialog;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.project.bean.ProjectListBean;
import com.galdarix.hailifang.module.project.edit.IProjectEditInterface;
import com.galdarix.hailifang.module.project.popwindow.ProjectFragCitySelAct;
import com.galdarix.hailifang.module.project.popwindow.ProjectFragDemandFrag;
import com.galdarix.hailifang.module.project.popwindow.ProjectFragDemandSelAct;
import com.galdarix.hailifang.module.project.popwindow.ProjectFragDomainSelAct;
import com.galdarix.hailifang.module.project.popwindow.ProjectFragStateSelAct;
import com.galdarix.hailifang.module.project.utils.UpdateLocalDataUtils;
import com.galdarix.hailifang.module.search.CommonSearchAct;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.support.xlistview.XListViewHeader;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.JsonIntentUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.ProvinceAndCityAdapter;
import com.galdarix.hailifang.view.ProvinceAndCityFrag;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Most of the interface callbacks it implements have empty bodies; the real work happens in the
 * XListView refresh and load-more callbacks and in onActivityResult.
 */
public class ProjectFrag extends BaseFragment implements XListView.IXListViewListener,
		CameraDialog.ICameraDialogCallBack, IProjectEditInterface, ProvinceAndCityFrag.IProvinceAndCity {
	/**
	 * Has the same value as REQUEST_DIRECTIONS, so onActivityResult's check against this constant
	 * is what receives the result of the domain picker launched with REQUEST_DIRECTIONS.
	 */
	public static final int ADD_PROJECT_DIRECTIONS_CODE = 3;
	private static final int REQUEST_DIRECTIONS = 3;
	private static final int REQUEST_STATE = 4;
	/**
	 * Has the same value as REQUEST_STATE, which is the code the state picker is launched and
	 * matched with.
	 */
	public static final int ADD_PROJECT_STATE_CODE = 4;
	private static final int REQUEST_CITY = 5;
	private static final int REQUEST_DEMAND = 6;
	/**
	 * Last measured size of the list header, written by the pre-draw listener in initView and read
	 * through the getters below.
	 */
	private int currentWidth;
	private int currentHeight;
	/**
	 * Stays true until the demand row is first opened after the processor has loaded requirement
	 * types, so later selections held in model are not overwritten by the processor's lists.
	 */
	private boolean isFirst = true;
	/**
	 * 排序方式弹框
	 */
	private PopupWindow sortPop;
	/**
	 * 筛选条件弹框
	 */
	private PopupWindow selPop;

	/**
	 * Cancel and add buttons of the search dialog; isHide() keeps exactly one of them visible.
	 */
	private TextView cansleText;

	private TextView addText;
	@ViewInject(R.id.selecContentTxt)
	private TextView selecContentTxt;

	private View view;

	private Dialog dialog;

	@ViewInject(R.id.selectFrame)
	private FrameLayout selectFrame;

	@ViewInject(R.id.selectRela)
	private RelativeLayout selectRela;

	@ViewInject(R.id.selectTxt)
	private TextView selectTxt;

	private TextView recommendPopTxt;

	private TextView latestPopTxt;

	@ViewInject(R.id.listView)
	private XListView listView;

	@ViewInject(R.id.sortTxt)
	private TextView sortTxt;

	private ProjectFragAdapter adapter;

	private EditText labelInput;

	@ViewInject(R.id.addLabelTxt)
	private TextView addLabelTxt;

	// 推荐排序、最新发布、查询的弹框
	private View popView;

	/**
	 * Each successful non-empty page appends its rows here as ProjectListBean; only initView
	 * clears it.
	 */
	private ArrayList<ProjectListBean> projectList = new ArrayList<ProjectListBean>();

	@ViewInject(R.id.recommendRela)
	private RelativeLayout recommendRela;

	/**
	 * Injected from the same id as selectRela, so both fields refer to one view and its clicks go
	 * to the selectRela case.
	 */
	@ViewInject(R.id.selectRela)
	private RelativeLayout recommendRela2;

	@ViewInject(R.id.recommendTxt)
	private TextView recommendTxt;

	@ViewInject(R.id.latestRela)
	private RelativeLayout latestRela;

	@ViewInject(R.id.releaseTxt)
	private TextView releaseTxt;

	@ViewInject(R.id.releaseLeftTxt)
	private TextView releaseLeftTxt;

	private RelativeLayout cityRela;

	private RelativeLayout stateRela;

	private RelativeLayout demandRela;

	private TextView cityTxt;

	private TextView stateTxt;

	private TextView demandTxt;

	// i: page index; j: 0 = newest first, otherwise recommended order
	private int i;
	private int j;
	private int p;
	/**
	 * True when the trimmed search input is non-empty; it decides whether the add or the cancel
	 * button shows.
	 */
	private boolean isHide = true;
	private boolean isDown = true;

	private int newId;
	private int lastId;

	protected LayoutInflater inflater;

	private ViewGroup popViewGroup;

	public int getCurrentWidth() {
		return currentWidth;
	}

	public int getCurrentHeight() {
		return currentHeight;
	}

	/**
	 * Clears the show-top-left flag as a side effect before returning the layout this fragment
	 * inflates.
	 */
	@Override
	protected int getContentViewID() {
		setShowTopLeft(false);
		return R.layout.project_create_recommend_act;
	}

	/**
	 * Resets the three filter labels to the "all" text; it needs initSelPopupWindow to have run
	 * first, since that is where these TextViews are found.
	 */
	private void initText() {
		cityTxt.setText("全部");
		stateTxt.setText("全部");
		demandTxt.setText("全部");
	}

	/**
	 * Both popup initialisers assign popView, so after initView it holds the filter popup's view.
	 * Making the popup focusable and giving it a background drawable lets a touch outside close
	 * it, which fires the dismiss listener that resets the arrow and window alpha.
	 */
	private void initSortPopupWindow() {
		popView = getActivity().getLayoutInflater().inflate(R.layout.project_frag_sort_pop, null);
		recommendPopTxt = (TextView) popView.findViewById(R.id.recommendPopTxt);
		latestPopTxt = (TextView) popView.findViewById(R.id.latestPopTxt);
		sortPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		sortPop.setOnDismissListener(new PoponDismissListenerSort());
		sortPop.setFocusable(true);
		sortPop.setBackgroundDrawable(new PaintDrawable());
	}

	private void initSelPopupWindow() {
		popView = getActivity().getLayoutInflater().inflate(R.layout.project_frag_select_pop, null);
		cityRela = (RelativeLayout) popView.findViewById(R.id.cityRela);
		stateRela = (RelativeLayout) popView.findViewById(R.id.stateRela);
		demandRela = (RelativeLayout) popView.findViewById(R.id.demandRela);

		cityTxt = (TextView) popView.findViewById(R.id.cityTxt);
		stateTxt = (TextView) popView.findViewById(R.id.stateTxt);
		demandTxt = (TextView) popView.findViewById(R.id.demandTxt);

		selPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		selPop.setOnDismissListener(new PoponDismissListenerSel());
		selPop.setFocusable(true);
		selPop.setBackgroundDrawable(new PaintDrawable());
	}

	/**
	 * The text watcher attached here swaps the cancel and add buttons as the user types.
	 */
	private void initDialog() {
		view = LayoutInflater.from(CTX).inflate(R.layout.common_search_dialog, new LinearLayout(CTX));
		cansleText = (TextView) view.findViewById(R.id.cannelTxt);
		addText = (TextView) view.findViewById(R.id.addTxt);
		labelInput = (EditText) view.findViewById(R.id.labelInput);

		cansleText.setOnClickListener(clickListener);
		addText.setOnClickListener(clickListener);
		labelInput.addTextChangedListener(watcher);

		dialog = new Dialog(CTX, R.style.sharedialog);
	}

	/**
	 * Must run after both popups exist, because latestPopTxt, recommendPopTxt and the city, state
	 * and demand rows are inflated by them.
	 */
	private void initListener() {
		recommendRela.setOnClickListener(clickListener);
		latestRela.setOnClickListener(clickListener);
		selectRela.setOnClickListener(clickListener);
		recommendRela2.setOnClickListener(clickListener);
		latestPopTxt.setOnClickListener(clickListener);
		recommendPopTxt.setOnClickListener(clickListener);

		stateRela.setOnClickListener(clickListener);
		cityRela.setOnClickListener(clickListener);
		demandRela.setOnClickListener(clickListener);
	}

	@Override
	protected void initView(View view) {

		setActionTitle("项目");
		// Starts in recommended order; getProjectListData maps any j other than 0 to orderBy 0.
		j = 1;
		topBar.setLeftBackground(R.drawable.action_edit);
		topBar.setRightBackground(R.drawable.action_search);

		initDialog();

		initSortPopupWindow();

		initSelPopupWindow();

		initText();
		// The processor preloads the direction types and requirement lists that the domain and
		// demand rows later hand to their pickers.
		processor = new ProjectAddActProcessor((BaseActivity) CTX, data);
		processor.setHaveAll(true);
		processor.loadDirectionTypes();
		processor.loadProjectRequireData();

		// Supplies the province list that the city row passes to its picker.
		provinceFrag = new ProvinceAndCityFrag();
		provinceFrag.setProvinceAdapter(new ProvinceAndCityAdapter(CTX, true));
		provinceFrag.setCityAdapter(new ProvinceAndCityAdapter(CTX, false));
		provinceFrag.getProvinceListForInter();

		projectList.clear();
		initListener();

		adapter = new ProjectFragAdapter(CTX);
		listView.setDivider(getResources().getDrawable(R.color.transparent));
		listView.setDividerHeight(DensityUtils.dip2px(CTX, 15));
		listView.setOnItemClickListener(itemclickListener);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		// Puts the header into its refreshing state before any data is requested, so the first
		// load shows the spinner and loading hint.
		final XListViewHeader header = listView.getmHeaderView();
		header.setVisiableHeight(AppConfig.XLISTVIEW_HEADER_HEIGHT);
		header.getmArrowImageView().setVisibility(View.GONE);
		header.getmProgressBar().setVisibility(View.VISIBLE);
		header.getmHintTextView().setText("正在加载");
		listView.setmPullRefreshing(true);

		// load the first page once the header has been measured
		ViewTreeObserver vto = header.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				currentWidth = header.getMeasuredWidth();
				currentHeight = header.getMeasuredHeight();
				// firstLoad makes this trigger onRefresh only once, on the first pass where the
				// header has a height. The listener stays registered and returns true so drawing
				// continues; later passes only update the stored size.
				if (currentHeight > 0 && firstLoad) {
					onRefresh();
					firstLoad = false;
				}
				return true;
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Each branch copies the picker's JSON selection into model, derives one filter field from it,
	 * then reloads the list. The page index was already reset to 0 when the picker was opened.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == ADD_PROJECT_DIRECTIONS_CODE) {
			// 领域选择结果返回
			if (resultCode == Activity.RESULT_OK) {
				String Json = intent.getStringExtra("direction");
				Gson gson = new Gson();
				model.setDirectionList(gson.fromJson(Json, ProjectInfoBean.class).getDirectionList());
				model.setDirections(gson.fromJson(Json, ProjectInfoBean.class).getDirections());
				// Joins the chosen direction ids with commas, and any id of 0 means "all" and
				// empties the string. For example, [2, 5] gives "2,5" and [3, 0] gives "" because
				// the loop breaks at the 0.
				String temp = "";
				for (int i = 0; i < model.getDirections().size(); i++) {
					if (model.getDirections().get(i) == 0) {
						temp = "";
						break;
					} else if (i == model.getDirections().size() - 1) {
						temp = temp + model.getDirections().get(i);
					} else {
						temp = temp + model.getDirections().get(i) + ",";
					}
				}

				direction = temp;
				// Turns the domain label red while a direction filter is active and black when it
				// is not.
				if (!(temp.equals(""))) {
					releaseLeftTxt.setTextColor(Color.parseColor("#FF0000"));
				} else {
					releaseLeftTxt.setTextColor(Color.parseColor("#000000"));
				}

				getProjectListData();
			}
		} else if (requestCode == REQUEST_STATE) {
			// 项目状态选择结果返回
			if (resultCode == Activity.RESULT_OK) {
				String Json = intent.getStringExtra("state");
				Gson gson = new Gson();
				model.setProjectStatus(gson.fromJson(Json, ProjectInfoBean.class).getProjectStatus());
				model.setProjectStatusSelectList(gson.fromJson(Json, ProjectInfoBean.class)
						.getProjectStatusSelectList());

				// A progress of 0 means no status filter; getProjectListData only sends it when it
				// is nonzero.
				progress = model.getProjectStatus();
				stateTxt.setText(StringUtils.getStateText(model.getProjectStatus()));
				getProjectListData();
				selPop.dismiss();
				isRed();
			}
		} else if (requestCode == REQUEST_CITY) {
			// 城市选择结果返回
			if (resultCode == Activity.RESULT_OK) {
				String Json = intent.getStringExtra("city");
				Gson gson = new Gson();
				model.setCityId(gson.fromJson(Json, ProjectInfoBean.class).getCityId());
				model.setCityName(gson.fromJson(Json, ProjectInfoBean.class).getCityName());
				model.setProvinceId(gson.fromJson(Json, ProjectInfoBean.class).getProvinceId());
				model.setProvinceName(gson.fromJson(Json, ProjectInfoBean.class).getProvinceName());

				cityId = model.getCityId();
				cityTxt.setText((model.getCityName()));
				getProjectListData();
				selPop.dismiss();
				isRed();
			}
		} else if (requestCode == REQUEST_DEMAND) {
			// 需求选择结果返回
			if (resultCode == Activity.RESULT_OK) {
				String Json = intent.getStringExtra("demand");
				Gson gson = new Gson();
				// The label falls back to the "all" text when no entry is marked. In that case
				// requirementType and requirementSubType keep their previous values.
				String temp = "全部";
				model.setProjectRequireList(gson.fromJson(Json, ProjectInfoBean.class).getProjectRequireList());
				model.setProjectRequireSubList(gson.fromJson(Json, ProjectInfoBean.class).getProjectRequireSubList());
				boolean isSub = true;
				// A marked top-level entry selects its whole type with subtype 0; if several are
				// marked, the last one wins.
				for (int i = 0; i < model.getProjectRequireList().size(); i++) {
					if (model.getProjectRequireList().get(i).getThree()) {
						requirementType = model.getProjectRequireList().get(i).getOne();
						requirementSubType = 0;
						temp = model.getProjectRequireList().get(i).getTwo();
						isSub = false;
					}
				}
				// Only reached when no top-level entry is marked. Sublist i belongs to top-level
				// entry i, so a marked item at [2][1] takes its type from entry 2 and its subtype
				// and label from the sub-item.
				if (isSub) {
					for (int i = 0; i < model.getProjectRequireSubList().size(); i++) {
						for (int j = 0; j < model.getProjectRequireSubList().get(i).size(); j++) {
							if (model.getProjectRequireSubList().get(i).get(j).getThree()) {
								requirementType = model.getProjectRequireList().get(i).getOne();
								requirementSubType = model.getProjectRequireSubList().get(i).get(j).getOne();
								temp = model.getProjectRequireSubList().get(i).get(j).getTwo();
							}
						}
					}
				}
				demandTxt.setText(temp);
				getProjectListData();
				selPop.dismiss();
				isRed();
			}
		}
	}

	/**
	 * Colours the filter label red when any of status, city or requirement type is set; the
	 * direction filter is shown separately on releaseLeftTxt.
	 */
	private void isRed() {
		if(progress == 0 && cityId == 0 && requirementType == 0){
			selecContentTxt.setTextColor(Color.parseColor("#000000"));
		}else{
			selecContentTxt.setTextColor(Color.parseColor("#FF0000"));
		}
	}

	@Override
	public void onLeftClick(View v) {
		skip(ProjectAddAct.class, false);
	}

	/**
	 * Opens the shared search screen with ID 1.
	 */
	@Override
	public void onRightClick(View v) {
		Intent intent = new Intent(CTX, CommonSearchAct.class);
		intent.putExtra("ID", 1);
		startActivity(intent);
	}

	@Override
	protected Context initContext() {
		return getActivity();
	}

	@Override
	protected boolean isInvalidateView() {
		return false;
	}

	/**
	 * Comma-separated direction ids; an empty string means no domain filter. cityId and progress
	 * use 0 for "no filter".
	 */
	private String direction = "";
	private int cityId;
	private int progress;
	private List<GetProjectList> dataBean;

	/**
	 * orderBy is 1 for newest first (j == 0) and 0 otherwise, and the page size comes from
	 * GlobalConfig. Each active filter empties the adapter on the first page, so stale rows
	 * disappear before the response arrives.
	 */
	private void getProjectListData() {

		GetProjectListRequest r = new GetProjectListRequest();

		if (j == 0) {
			r.setOrderBy(1);
		} else {
			r.setOrderBy(0);
		}

		r.setPageIndex(i);
		r.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
		r.setValid(false);
		r.setUserId(userId);

		if (direction != "") {
			r.setDirection(direction);
			if (i == 0) {
				adapter.getData().clear();
				adapter.notifyDataSetChanged();
				listView.onLoadFinish();
			}
		}

		if (progress != 0) {
			r.setProgress(progress);
			if (i == 0) {
				adapter.getData().clear();
				adapter.notifyDataSetChanged();
				listView.onLoadFinish();
			}
		}
		if (cityId != 0) {
			r.setCityId(cityId);
			if (i == 0) {
				adapter.getData().clear();
				adapter.notifyDataSetChanged();
				listView.onLoadFinish();
			}
		}
		// The subtype is only sent together with a nonzero requirement type.
		if (requirementType != 0) {
			r.setRequirementType(requirementType);
			r.setRequirementSubType(requirementSubType);
			if (i == 0) {
				adapter.getData().clear();
				adapter.notifyDataSetChanged();
				listView.onLoadFinish();
			}
		}

		HttpProcessor.execute(CTX, "http://service.example:8007/Interface", r, GetProjectListResult.class,
				new HttpListener<GetProjectListResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(GetProjectListResult bean) {
						// Only code 1 counts as success; any other code shows an error toast and
						// ends the loading state.
						if (bean.getCode() == 1) {
							if (bean.getDatas() != null && bean.getDatas().size() != 0) {
								// On the first page, the old rows are cleared so the new page
								// replaces them instead of being merged into them.
								if (i == 0) {
									adapter.getData().clear();
									adapter.notifyDataSetChanged();
									listView.onLoadFinish();
									listView.onLoadFinish();
									dismissProgressDialog();
								}

								for (GetProjectList info : bean.getDatas()) {
									projectList.add(new ProjectListBean(info));
								}

								dataBean = bean.getDatas();

								// Merges the new rows into the adapter's current data, then sorts
								// the merged list by time for newest first or by recommendation
								// otherwise.
								if (j == 0) {
									result = UpdateLocalDataUtils.updateProjectData(adapter.getData(), bean.getDatas());
									UpdateLocalDataUtils.sortProjectData(result, "time", true);
								} else {
									result = UpdateLocalDataUtils.updateProjectData(adapter.getData(), bean.getDatas());
									UpdateLocalDataUtils.sortProjectData(result, "recommend", true);
								}

								// Shows the server's total project count in brackets, for example
								// "(42)".
								topBar.setActSubTitle("(" + bean.getProjectCount() + ")");

								adapter.setData(result);
								adapter.notifyDataSetChanged();
								listView.onLoadFinish();
								dismissProgressDialog();
							} else {
								// An empty first page clears the list, while an empty later page
								// only reports that everything is already shown.
								if (i == 0) {
									ToastUtil.showLong(CTX, "数据为空！");
									adapter.getData().clear();
									adapter.notifyDataSetChanged();
									listView.onLoadFinish();
								} else {
									ToastUtil.showLong(CTX, "数据已经全部显示！");
								}
								listView.onLoadFinish();
								dismissProgressDialog();
							}
						} else {
							ToastUtil.showLong(CTX, "数据返回异常！");
							listView.onLoadFinish();
							dismissProgressDialog();
						}

					}

					// Steps the page index back, so the next load-more asks for the same page
					// again; for example, a failed load of page 3 returns i to 2. Page 0 never
					// goes negative.
					@Override
					public void onFailure(HttpException e, String msg) {
						if (i > 0) {
							i = i - 1;
						}
						listView.onLoadFinish();
						dismissProgressDialog();
					}

				});
	}

	@Override
	public void onRefresh() {
		i = 0;
		getProjectListData();
	}

	/**
	 * stopLoadMore runs right after the request is issued, without waiting for the response.
	 */
	@Override
	public void onLoadMore() {
		i = i + 1;
		getProjectListData();
		listView.stopLoadMore();
	}

	/**
	 * Stores the league on data, the bean handed to the processor.
	 */
	private void addProjectLeague(String league) {
		data.setProjectSource(league);
	}

	/**
	 * Stores the permission code on data.
	 */
	private void addProjectManage(int manageCode, String manageText) {
		data.setQuanxian(manageCode);
	}

	/**
	 * ID picks which arrow to change and b picks up or down. Any id other than the two named
	 * cases, such as selectRela or selectTxt, updates the selectTxt arrow.
	 */
	private void isArrowUp(int ID, boolean b) {
		switch (ID) {
		case R.id.recommendRela:
			if (b) {
				recommendTxt.setBackgroundResource(R.drawable.resource_arrow_up);
			} else {
				recommendTxt.setBackgroundResource(R.drawable.resource_arrow_down);
			}
			break;
		case R.id.latestRela:
			if (b) {
				releaseTxt.setBackgroundResource(R.drawable.resource_arrow_up);
			} else {
				releaseTxt.setBackgroundResource(R.drawable.resource_arrow_down);
			}
			break;

		default:
			if (b) {
				selectTxt.setBackgroundResource(R.drawable.resource_arrow_up);
			} else {
				selectTxt.setBackgroundResource(R.drawable.resource_arrow_down);
			}
			break;
		}
	}

	private void isHide() {
		if (isHide) {
			cansleText.setVisibility(View.INVISIBLE);
			addText.setVisibility(View.VISIBLE);
		} else {
			cansleText.setVisibility(View.VISIBLE);
			addText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * One listener serves the header rows, both popups' rows and the search dialog buttons,
	 * switching on the view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			int ID = arg0.getId();
			switch (ID) {
			// Points the sort arrow up and the other two down, then shows the sort popup below
			// sortTxt. Its dismiss listener later restores the arrow and sets the window alpha
			// back to 1.
			case R.id.recommendRela:
				isLatest = false;
				isSort = true;
				isArrowUp(ID, isSort);
				isArrowUp(R.id.latestRela, isLatest);

				isSelect = false;
				isArrowUp(R.id.selectRela, isSelect);
				backgroundAlpha(100);
				sortPop.showAsDropDown(sortTxt);
				break;
			// This row opens the domain picker rather than changing the sort. It resets the page
			// to 0 so the reload after the result starts from the first page.
			case R.id.latestRela:
				i = 0;
				List<ThreeDataStruct<Integer, String, Boolean>> modelDirection = model.createDirectionTypes(processor
						.getDirectionTypes());
				Intent intent = JsonIntentUtils.getJsonIntent(CTX, ProjectFragDomainSelAct.class, "direction",
						modelDirection);
				startActivityForResult(intent, REQUEST_DIRECTIONS);
				break;
			case R.id.selectRela:
				isLatest = false;
				isSort = false;
				isArrowUp(R.id.recommendRela, isSort);
				isArrowUp(R.id.latestRela, isLatest);

				isSelect = true;
				isArrowUp(ID, isSelect);
				backgroundAlpha(100);
				selPop.showAsDropDown(arg0);
				break;
			// The requirement lists go out in two extras: "demand" carries the top level, and
			// "demandSub" carries the sublists as JSON.
			case R.id.demandRela:
				i = 0;
				// first time the types have loaded: take the requirement lists from the processor and preselect the first entries
				if (isFirst && !processor.getModel().getProjectRequireList().isEmpty()) {
					model.setProjectRequireList(processor.getModel().getProjectRequireList());
					model.setProjectRequireSubList(processor.getModel().getProjectRequireSubList());
					model.getProjectRequireList().get(0).setThree(true);
					model.getProjectRequireSubList().get(0).get(0).setThree(true);
					isFirst = false;
				}

				intent = JsonIntentUtils.getJsonIntent(CTX, ProjectFragDemandSelAct.class, "demand",
						model.getProjectRequireList());
				Gson gsonDemand = new Gson();
				String JsonDemand = gsonDemand.toJson(model.getProjectRequireSubList());
				intent.putExtra("demandSub", JsonDemand);
				startActivityForResult(intent, REQUEST_DEMAND);
				break;
			// Passes the province list together with the whole model as "initCity", so the picker
			// receives the current selection.
			case R.id.cityRela:
				i = 0;
				provinceFrag.getProvinceList();
				intent = JsonIntentUtils.getJsonIntent(CTX, ProjectFragCitySelAct.class, "city",
						provinceFrag.getProvinceList());
				Gson gsonCity = new Gson();
				String JsonCity = gsonCity.toJson(model);
				intent.putExtra("initCity", JsonCity);
				startActivityForResult(intent, REQUEST_CITY);
				break;
			// Sets model's have-all flag before building the status list that is handed to the
			// picker.
			case R.id.stateRela:
				i = 0;
				model.setHvaeAll(true);
				List<ThreeDataStruct<Integer, String, Boolean>> modelState = model.createStateBeanList();
				intent = JsonIntentUtils.getJsonIntent(CTX, ProjectFragStateSelAct.class, "state", modelState);
				startActivityForResult(intent, REQUEST_STATE);
				break;
			// Switches to recommended order and reloads from page 0.
			case R.id.recommendPopTxt:
				i = 0;
				j = 1;
				getProjectListData();
				sortTxt.setText("推荐排序");
				sortPop.dismiss();
				break;
			// Switches to newest-first order and reloads from page 0.
			case R.id.latestPopTxt:
				i = 0;
				j = 0;
				getProjectListData();
				sortTxt.setText("最新发布");
				sortPop.dismiss();
				break;
			case R.id.cannelTxt:
				dialog.dismiss();
				break;
			// Needs non-empty trimmed text; otherwise a toast asks for a project name and the
			// dialog stays open.
			case R.id.addTxt:
				name = labelInput.getText().toString().trim();
				if (name != null && !name.equals("")) {
					getProjectListData();
					dialog.dismiss();
				} else {
					ToastUtil.showShort(CTX, "请填写搜索项目名称！");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * data is the bean the processor was built with and that the league and permission helpers
	 * write to. model holds the current filter selections exchanged with the picker activities.
	 */
	private ProjectInfoBean data = new ProjectInfoBean();
	private ProjectInfoBean model = new ProjectInfoBean();

	private int requirementSubType;
	private int requirementType;
	private boolean firstLoad = true;
	private ProjectAddActProcessor processor = null;
	private ProvinceAndCityFrag provinceFrag;
	private ProjectFragDemandFrag demandFrag;

	private boolean isSort = false;

	private boolean isLatest = false;

	private boolean isSelect = false;

	/**
	 * The merged, sorted list last handed to the adapter; recommendSort and lastedSort re-sort it
	 * in place.
	 */
	private List<ProjectListBean> result;

	private String name;

	/**
	 * position includes the header row, hence the -1. A project whose quanXian is 1 opens only for
	 * VIP users; everyone else gets a toast.
	 */
	AdapterView.OnItemClickListener itemclickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

			// position includes the list header
			ProjectListBean bean = adapter.getProjectListBean(position - 1);
			AppConfig appConfig = new AppConfig();
			boolean isVip = appConfig.getIsVip(CTX);
			boolean isHide;
			if (bean.getQuanXian() == 1) {
				isHide = true;
			} else {
				isHide = false;
			}

			if (!isVip && isHide) {
				ToastUtil.showLong(CTX, "您不是Vip，不能查看该项目！");
			} else {
				Intent intent = new Intent(CTX, ProjectDetailAct.class);
				intent.putExtra(ProjectConfig.PROJECT_IS_VALID, false);
				intent.putExtra(ProjectConfig.PROJECT_ID_KEY, bean.getProjectId());
				startActivity(intent);
			}
		}
	};

	/**
	 * Restores the sort arrow to down and the window alpha to 1 whenever the sort popup closes.
	 */
	private class PoponDismissListenerSort implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			isSort = false;
			isArrowUp(R.id.recommendRela, isSort);
			backgroundAlpha(1f);
		}
	}

	/**
	 * Passes selectTxt's id, which falls to isArrowUp's default branch and so resets the filter
	 * arrow.
	 */
	private class PoponDismissListenerSel implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			isSelect = false;
			isArrowUp(R.id.selectTxt, isSelect);
			backgroundAlpha(1f);
		}
	}

	/**
	 * Casts CTX to Activity, which holds because initContext returns getActivity().
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity) CTX).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) CTX).getWindow().setAttributes(lp);
	}

	/**
	 * Re-sorts the last merged result by recommendation, using isSort as the flag, and pushes it
	 * back to the adapter.
	 */
	private void recommendSort() {
		UpdateLocalDataUtils.sortProjectData(result, "recommend", isSort);
		adapter.setData(result);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Same as recommendSort but sorts by time, using isLatest as the flag.
	 */
	private void lastedSort() {
		UpdateLocalDataUtils.sortProjectData(result, "time", isLatest);
		adapter.setData(result);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Picker results arrive through onActivityResult, so this callback and the ones below do no
	 * work in this fragment.
	 */
	@Override
	public void editBack() {

	}

	@Override
	public void onCallCamera(String fileAbs, int tag) {

	}

	@Override
	public void onCallAlbum(String fileAbs, int tag) {

	}

	@Override
	public void onCallCrop(String fileAbs, int tag) {

	}

	@Override
	public void setManageResult(int manageCode) {

	}

	@Override
	public void setChooseLeagueResult(String league) {
	}

	public void onConditionResult(List<ThreeDataStruct<Integer, String, Boolean>> data, int selectType, Activity activity) {

	}

	@Override
	public void setEditDemandResult(int position, ProjectInfoBean.ProjectDemandInfo projectDemandInfo) {

	}

	@Override
	public void setTeamMemberResult(List<ProjectInfoBean.TeamMemberSelectInfo> selectList) {

	}

	@Override
	public void setAddDemandResult(ProjectInfoBean.ProjectDemandInfo projectDemandInfo) {

	}

	@Override
	public void setProjectNameResult(String projectName) {

	}

	/**
	 * After each edit, non-empty trimmed text shows the add button and empty text shows the cancel
	 * button.
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			isHide = !StringUtils.isEmpty(arg0.toString().trim());
			isHide();
		}
	};

	@Override
	public void onConditionResult(List<ThreeDataStruct<Integer, String, Boolean>> data, int selectType, Fragment fragnment) {

	}

	@Override
	public void onConditionResultDemand(List<ThreeDataStruct<Integer, String, Boolean>> data,
			List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> dataSub, Fragment fragnment) {

	}

	@Override
	public void onProvinceAndCity(ProvinceAndCityFrag.ProvinceAndCityBean provinceAndCityBean) {

	}

	/**
	 * Message 1 toggles the soft keyboard through InputMethodManager; other message codes are
	 * ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				InputMethodManager inputManager = (InputMethodManager) CTX
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;

			default:
				break;
			}
		}
	};

}
