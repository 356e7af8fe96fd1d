/*
 * Shows a paged list of partners and mentors fetched from a list service, with filters for city
 * and role type, a name search and a sort order, and opens a person's detail screen when a row is
 * tapped. Each reload goes through getPartnerData, which reads the shared state (page index num,
 * cityId and model from the parent class, typeId, orderByName, name) into a request and sends it.
 * On success the response nodes become ResFindPartnerBean rows, a helper chosen by the sort order
 * merges them into patnernBeanList, and the adapter is given that list. Filter and sort changes
 * reset num to 0 before the reload, load-more increments it, and a failure steps it back.
 */
package com.galdarix.hailifang.module.resources.partner;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.partnermanager.GetPartnerListNode;
import com.galdarix.hailifang.http.request.partnermanageri.GetPartnerListRequest;
import com.galdarix.hailifang.http.request.partnermanageri.GetPartnerListResult;
import com.galdarix.hailifang.module.mine.info.EditPartnerProcessor;
import com.galdarix.hailifang.module.mine.info.bean.PartnerInfoBean;
import com.galdarix.hailifang.module.mine.selectitem.SelectItemAct;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.module.resources.ResPersonDetailAct;
import com.galdarix.hailifang.module.search.CommonSearchAct;
import com.galdarix.hailifang.module.type.RestypeAct;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.support.xlistview.XListViewHeader;
import com.galdarix.hailifang.utils.GetCityProcesserAct;
import com.galdarix.hailifang.utils.JsonIntentUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.CommonPopupWindow;
import com.galdarix.hailifang.view.ProvinceAndCityFrag;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ResFindPartnerAct extends GetCityProcesserAct implements XListView.IXListViewListener {

	@ViewInject(R.id.screenCityRela)
	private RelativeLayout screenCityRela;
	@ViewInject(R.id.cityTxt)
	private TextView cityTxt;

	@ViewInject(R.id.typeRela)
	private RelativeLayout typeRela;
	@ViewInject(R.id.typeTxt)
	private TextView typeTxt;

	@ViewInject(R.id.commonRela)
	private RelativeLayout commonRela;
	@ViewInject(R.id.addLabelTxt)
	private TextView addLabelTxt;

	private TextView addText;
	private TextView cannelTxt;
	private EditText labelInput;
	private Dialog dialog;
	private View view;
	/**
	 * When true, getPartnerData sends name as a search term.
	 */
	private boolean isSearch = false;
	private String name;

	PartnerInfoBean pamodel = new PartnerInfoBean();
	/**
	 * Role-type filter string returned by the type picker; empty means no type filter.
	 */
	private String typeId = "";
	protected static final int REQUEST_ROLE_TYPE = 51;
	/**
	 * Set by the input watcher: true while the dialog input holds non-blank text.
	 */
	private boolean isHide = true;
	/**
	 * True until the type picker has returned a result; until then the picker opens with no role
	 * type pre-checked.
	 */
	private boolean isFirst = true;
	/**
	 * Makes the pre-draw listener start the initial refresh only once.
	 */
	private boolean firstLoad = true;

	@ViewInject(R.id.listView)
	private XListView listView;

	/**
	 * Sort code sent with the request and used to pick the merge helper; the sort menu sets it to
	 * 0 or 2.
	 */
	private int orderByName = 0;
	/**
	 * Rows shown by the adapter; cleared for first-page loads and merged into on each response.
	 */
	private List<ResFindPartnerBean> patnernBeanList = new ArrayList<ResFindPartnerBean>();

	private ResFindPartnerAdapter adapter;
	/**
	 * Zero-based page index of the next request.
	 */
	private int num = 0;

	@Override
	protected int getContentViewID() {
		// requestWindowFeature only takes effect if it is called before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.resource_find_partner_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {

		super.initView(savedInstanceState);
		setActionTitle("找合伙人或导师");
		cityTxt.setText("筛选城市");
		getPartnerData();

		topBar.setRightBackground(R.drawable.action_search);

		// The processor's role types feed the type picker built in the click listener.
		processor = new EditPartnerProcessor(this);
		processor.load();

		adapter = new ResFindPartnerAdapter(CTX);
		listView.setAdapter(adapter);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the list header
				if (position > 0 && position < patnernBeanList.size() + 1) {
					// Shift by one for the header: position 3 reads index 2. Positions past the
					// last row fail the check above and are ignored.
					ResFindPartnerBean patner = patnernBeanList.get(position - 1);
					PersonDetailBean bean = new PersonDetailBean();
					bean.setPersonChatId(patner.getPersonChatId());
					bean.setPersonType(patner.getPersonType());
					bean.setPersonUserId(patner.getPersonID());
					new PersonDetailIntent(CTX, bean).executeSkip(false);
				}
			}
		});
		initDialog();

		commonRela.setOnClickListener(listener);
		mostHotRela.setOnClickListener(listener);
		typeRela.setOnClickListener(listener);
		screenCityRela.setOnClickListener(listener);

		// The label shows the current sort and starts on the recommended order, which matches
		// orderByName 0.
		FirTxt = (TextView) findViewById(R.id.FirTxt);
		FirTxt.setText("推荐排序");

		// Show the header at a fixed height with its spinner and a loading hint, and mark the list
		// as refreshing, so the screen looks busy before the first response.
		final XListViewHeader header = listView.getmHeaderView();
		header.setVisiableHeight(AppConfig.XLISTVIEW_HEADER_HEIGHT);
		header.getmArrowImageView().setVisibility(View.GONE);
		header.getmProgressBar().setVisibility(View.VISIBLE);
		header.getmHintTextView().setText("正在加载");

		listView.setmPullRefreshing(true);

		ViewTreeObserver vto = header.getViewTreeObserver();
		// The first refresh waits until the header has been measured with a nonzero height. The
		// listener stays registered and records the size on every draw, while firstLoad limits
		// onRefresh to a single call; returning true lets each draw go ahead.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				currentWidth = header.getMeasuredWidth();
				currentHeight = header.getMeasuredHeight();
				if (currentHeight > 0 && firstLoad) {
					onRefresh();
					firstLoad = false;
				}
				return true;
			}
		});

	}

	/**
	 * Header size as last recorded by the pre-draw listener; zero until it has run.
	 */
	public int getCurrentWidth() {
		return currentWidth;
	}

	private int currentWidth;
	private int currentHeight;

	public int getCurrentHeight() {
		return currentHeight;
	}

	private void initDialog() {
		// Inflates the search input view, wires the cancel and add buttons to the shared click
		// listener and attaches the text watcher to the input.
		view = View.inflate(CTX, R.layout.common_search_dialog, null);
		cannelTxt = (TextView) view.findViewById(R.id.cannelTxt);// 取消
		addText = (TextView) view.findViewById(R.id.addTxt);// 添加
		labelInput = (EditText) view.findViewById(R.id.labelInput);
		labelInput.addTextChangedListener(watcher);
		cannelTxt.setOnClickListener(listener);

		addText.setOnClickListener(listener);

	}

	private View conview;
	private PopupWindow pop;

	private void initFirstPop() {
		conview = View.inflate(CTX,
				R.layout.res_find_partner_investor_pop, null);
		pop = new PopupWindow(conview, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView newAttendTxt = (TextView) conview
				.findViewById(R.id.newAttendTxt);
		TextView mostInfluenceTxt = (TextView) conview
				.findViewById(R.id.mostInfluenceTxt);
		TextView recommendTxt = (TextView) conview
				.findViewById(R.id.recommendTxt);
		newAttendTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				num = 0;
				pop.dismiss();
			}
		});
		mostInfluenceTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				num = 0;
				pop.dismiss();
			}
		});
		recommendTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				num = 0;
				pop.dismiss();
				getPartnerData();
			}
		});

		pop.setTouchable(true);
		pop.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				hotArrowImg.setImageResource(R.drawable.resource_arrow_down);
				backgroundAlpha(1f);
			}
		});
		pop.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.common_horizontal_divider));
	}

	/**
	 * Sets the alpha of the whole window; 1f restores full opacity after a popup closes.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = CTX.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		CTX.getWindow().setAttributes(lp);
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Blank or whitespace-only text gives false, which shows cancel and hides add; any
			// other text shows add and hides cancel.
			isHide = !StringUtils.isEmpty(editable.toString().trim());
			isHide();
		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.commonRela:
				skip(ResPersonDetailAct.class, false);
				break;
			case R.id.cannelTxt:
				dialog.dismiss();
				break;
			case R.id.addTxt:
				// Input is trimmed. A blank name only shows a toast and keeps the dialog open;
				// otherwise the list restarts at page 0.
				name = labelInput.getText().toString().trim();
				if (name != null && !name.equals("")) {
					num = 0;
					getPartnerData();
					dialog.dismiss();
				} else {
					ToastUtil.showShort(CTX, "请填写合伙人名称！");
				}
				break;
			case R.id.mostHotRela:
				PersonPopWindow(v);
				break;
			case R.id.typeRela:
				// Reset the page so the reload after the picker returns starts from the first
				// page.
				num = 0;
				PartnerInfoBean index = pamodel;
				SelectItemAct.SelectBean select = new SelectItemAct.SelectBean();
				List<ThreeDataStruct<Integer, String, Boolean>> dataBean = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
				// The picker list always begins with an unselected "全部" entry with id 0, followed
				// by the role types from the processor.
				dataBean.add(new ThreeDataStruct<Integer, String, Boolean>(0,
						"全部", false));
				Intent intent = new Intent();
				// Before any result no role type is pre-checked; afterwards the model description
				// from the last result marks the chosen ones.
				if (isFirst) {

					select.setData(index.createRoleTypeSelectedData(processor
							.getRoleTypes()));
					for (ThreeDataStruct<Integer, String, Boolean> data : select
							.getData()) {
						dataBean.add(data);
					}
					intent = JsonIntentUtils.getJsonIntent(CTX,
							RestypeAct.class, "data", dataBean);
				} else {

					select.setData(index.createRoleTypeSelectedData(processor
							.getRoleTypes()));
					char[] type;
					if (!model.getDescription().equals("")) {
						type = model.getDescription()
								.toCharArray();
					} else {
						type = new char[] { '0' };
					}

					for (ThreeDataStruct<Integer, String, Boolean> data : select
							.getData()) {
						for (int j = 0; j < type.length; j++) {
							// Each char of the description is one digit. Integer.valueOf takes the
							// char's code and subtracting 48 gives its digit, so "13" checks the
							// types with ids 1 and 3. An empty description falls back to '0'.
							if (data.getOne().intValue() == (Integer
									.valueOf(type[j]) - 48)) {
								data.setThree(true);
							}
						}
						dataBean.add(data);
					}

					intent = JsonIntentUtils.getJsonIntent(CTX,
							RestypeAct.class, "data", dataBean);
				}
				// The result comes back in onActivityResult under REQUEST_ROLE_TYPE.
				startActivityForResult(intent, REQUEST_ROLE_TYPE);
				break;
			case R.id.screenCityRela:
				// Reset before the city picker so the reload after it starts at page 0.
				num = 0;
				getCityIntent();
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ROLE_TYPE) {
			if (resultCode == RESULT_OK) {
				// The returned string becomes both the request's type filter and the model
				// description that pre-checks the picker next time.
				typeId = data.getStringExtra("data");
				model.setDescription(typeId);
				isFirst = false;
				getPartnerData();
			}
		} else if (requestCode == 5 && resultCode == RESULT_OK) {
			// A successful result for request code 5 reloads the list with the current state.
			getPartnerData();
		}
	};

	@Override
	public void onRightClick(View v) {
		// Search opens a separate screen with ID 2 instead of filtering this list in place.
		Intent intent = new Intent(CTX, CommonSearchAct.class);
		intent.putExtra("ID", 2);
		startActivity(intent);
	}

	private void isHide() {
		if (isHide) {
			cannelTxt.setVisibility(View.INVISIBLE);
			addText.setVisibility(View.VISIBLE);
		} else {
			cannelTxt.setVisibility(View.VISIBLE);
			addText.setVisibility(View.INVISIBLE);
		}
	}

	private void getPartnerData() {

		GetPartnerListRequest request = new GetPartnerListRequest();
		//搜索
		if (isSearch) {
			// name is sent only in search mode; at page 0 the old rows are cleared at once.
			request.setName(name);
			if (num == 0) {
				patnernBeanList.clear();
				adapter.setData(patnernBeanList);
			}
		}
		// Each active filter clears the rows at page 0 before the response arrives, so stale
		// results vanish while loading.
		if (cityId != 0) {
			if (num == 0) {
				patnernBeanList.clear();
				adapter.setData(patnernBeanList);
			}
		} 
		// The city label shows the chosen city's name from the model, or the default prompt when
		// cityId is 0.
		if (cityId != 0)
			cityTxt.setText(model.getCityName());
		else
			cityTxt.setText("城市筛选");
		if (!StringUtils.isEmpty(typeId)) {
			if (num == 0) {
				patnernBeanList.clear();
				adapter.setData(patnernBeanList);
			}
		}
		// A red type label marks an active type filter.
		if (!StringUtils.isEmpty(typeId))
			typeTxt.setTextColor(Color.RED);
		else
			typeTxt.setTextColor(Color.BLACK);
		request.setcityid(cityId);
		request.settypeid(typeId);
		request.setOrderBy(orderByName);
		request.setPageIndex(num);
		// Page size comes from the shared config and is the same for every page.
		request.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));

		// The page index is taken when the request is sent. The callbacks read orderByName when
		// the response arrives.
		final int pageIndex = num;
		// On both success and failure the listener below dismisses the progress dialog and calls
		// onLoadFinish, so loading always ends.
		HttpProcessor.execute(CTX, "http://api.service.example:8007/Interface", request,
				GetPartnerListResult.class,
				new HttpListener<GetPartnerListResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(GetPartnerListResult bean) {
						// Only code 1 updates the list. Any other code leaves the list as it is,
						// and every code ends the loading state.
						if (bean.getCode() == 1) {
							List<GetPartnerListNode> list = bean.getDatas();
							List<ResFindPartnerBean> tempList = new ArrayList<ResFindPartnerBean>();
							// A first-page response replaces the rows; later pages are merged onto
							// the rows already shown.
							if (pageIndex == 0) {
								patnernBeanList.clear();
							}
							if (list != null && list.size() > 0) {
								for (GetPartnerListNode listNode : list) {
									ResFindPartnerBean mineBean = new ResFindPartnerBean();
									mineBean.setPersonIcon(listNode.getAvatar());
									// The description is the company and the position joined by a
									// space.
									mineBean.setPersonDescribeTxt(listNode.getCompanyName() + " " + listNode.getPosition());
									mineBean.setPersonNameTxt(listNode.getrealname());
									mineBean.setPersonInfluenceValueTxt(listNode.getMuscle());
									mineBean.setPersonChatId(listNode.getChatId());
									mineBean.setPersonID(listNode.getUser_id());
									mineBean.setPersonJoinTime(listNode.getCreateTime());
									List<String> typeName = listNode.getPartnerTypeName();
									// Type names are joined by commas: ["A", "B"] builds "A,B,"
									// and then "A,B"; an empty list gives "".
									String eleType = "";
									for (String string : typeName) {
										eleType += string + ",";
									}
									// drop the trailing comma
									String eleTypeName = eleType.length() > 0
											? eleType.substring(0, eleType.length() - 1) : "";
									mineBean.setPersonDomainTxt(eleTypeName);
									mineBean.setPersonType(listNode.getUserType());
									mineBean.setVip(listNode.isVip());
									mineBean.setPersonTaxis(listNode.getTaixs());
									tempList.add(mineBean);
									// The merge runs once per node, each time with the beans
									// converted so far, so the last call passes the whole page.
									getRecommond(tempList);
								}
								adapter.setData(patnernBeanList);
							} else {
								// An empty page keeps the current rows and shows a toast.
								adapter.setData(patnernBeanList);
								ToastUtil.showLong(CTX, "暂无数据");
							}
						}
						dismissProgressDialog();
						listView.onLoadFinish();
					}

					// Picks the helper that merges the page into patnernBeanList: 0 selects the
					// recommended-order helper, 1 and any other value each select their own.
					private void getRecommond(List<ResFindPartnerBean> tempList) {
						if (orderByName == 0)
							UpdatePartnerForIdUtils.LoaclUpdateData(
									patnernBeanList, tempList);
						else if (orderByName == 1)
							MostInfluenceUpdatePartner.LoaclUpdateData(
									patnernBeanList, tempList);
						else
							NewAttendUpdatePartner.LoaclUpdateData(
									patnernBeanList, tempList);
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// Step the page back so the next load-more asks for the failed page again;
						// page 0 stays at 0. This reads num at failure time, not the page index
						// that was sent.
						if (num > 0) {
							num--;
						}
						listView.stopLoadMore();
						listView.onLoadFinish();
						dismissProgressDialog();
					}
				});
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh and the first automatic load both restart at page 0.
		num = 0;
		getPartnerData();
	}

	@Override
	public void onLoadMore() {
		// The next page is requested, and stopLoadMore runs as soon as the request is sent, not
		// when it returns.
		num++;
		getPartnerData();
		listView.stopLoadMore();
	}

	/**
	 * These overrides have empty bodies, so results delivered through them change nothing on this
	 * screen.
	 */
	@Override
	public void setProjectNameResult(String projectName) {

	}

	@Override
	public void onConditionResult(
			List<ThreeDataStruct<Integer, String, Boolean>> selectedData,
			int selectType, Fragment frag) {
	}

	@Override
	public void onConditionResultDemand(
			List<ThreeDataStruct<Integer, String, Boolean>> selectedData,
			List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> specificType,
			Fragment frag) {
	}

	@Override
	public void setAddDemandResult(
			ProjectInfoBean.ProjectDemandInfo projectDemandInfo) {
	}

	@Override
	public void setEditDemandResult(int position,
			ProjectInfoBean.ProjectDemandInfo projectDemandInfo) {
	}

	@Override
	public void setTeamMemberResult(
			List<ProjectInfoBean.TeamMemberSelectInfo> teamMember) {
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
	public void onProvinceAndCity(ProvinceAndCityFrag.ProvinceAndCityBean provinceAndCityBean) {

	}

	private CommonPopupWindow personOrganPop;

	private void PersonPopWindow(View v) {
		// personListener matches menu item ids 0 and 1; the leading spaces indent the labels.
		String[] projectTxt = { "     推荐排序", "     最新加入" };
		personOrganPop = new CommonPopupWindow(CTX, new int[] { 0, 1 },
				projectTxt, personListener);
		personOrganPop.showOrDismiss(v);
	}

	private View.OnClickListener personListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case 0:
				num = 0;
				orderByName = 0;
				getPartnerData();
				FirTxt.setText("推荐排序");
				personOrganPop.dismiss();
				break;
			case 1:
				num = 0;
				// The second menu item sends sort code 2, not 1.
				orderByName = 2;
				getPartnerData();
				FirTxt.setText("最新加入");
				personOrganPop.dismiss();
				break;
			default:
				break;
			}
		}
	};
	private TextView FirTxt;
	@ViewInject(R.id.hotArrowImg)
	private ImageView hotArrowImg;
	@ViewInject(R.id.mostHotRela)
	private RelativeLayout mostHotRela;
	private EditPartnerProcessor processor;
	List<ResFindPartnerBean> tempCityList = new ArrayList<ResFindPartnerBean>();

}
