/*
 * Shows a pageable list of office parks fetched from the server, filtered by city and park type
 * and ordered by one of two modes. Every filter, order or paging change updates the shared fields
 * num (page index), orderByNum, TypeId and cityId, then calls getParkListData, which builds the
 * request from those fields and merges the reply into list for the adapter. Park types are fetched
 * once at start into data and handed to RestypeAct for picking; the chosen id returns through
 * onActivityResult. The first refresh fires from a pre-draw listener once the list header has a
 * measured height, and tapping a row opens the park's detail screen by id.
 */
package com.galdarix.hailifang.module.resources.park;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.galdarix.hailifang.http.model.incubatormanager.GetIncubatorList;
import com.galdarix.hailifang.http.request.incubatormanageri.GetIncubatorListRequest;
import com.galdarix.hailifang.http.request.incubatormanageri.GetIncubatorListResult;
import com.galdarix.hailifang.http.request.incubatormanageri.GetParkTypeRequest;
import com.galdarix.hailifang.http.request.incubatormanageri.GetParkTypeResult;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.resources.park.detail.ResDetailParkAct;
import com.galdarix.hailifang.module.search.CommonSearchAct;
import com.galdarix.hailifang.module.type.RestypeAct;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.support.xlistview.XListViewHeader;
import com.galdarix.hailifang.utils.FirstLetterUtil;
import com.galdarix.hailifang.utils.GetCityProcesserAct;
import com.galdarix.hailifang.utils.JsonIntentUtils;
import com.galdarix.hailifang.utils.ThreeDataStruct;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.CommonPopupWindow;
import com.galdarix.hailifang.view.ProvinceAndCityFrag;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/*
 * 资源 ---找孵化器
 */
public class ResFindParkAct extends GetCityProcesserAct implements XListView.IXListViewListener {

	/**
	 * 整个界面布局
	 */
	@ViewInject(R.id.commonRela)
	private RelativeLayout commonRela;

	/**
	 * 排序选择布局
	 */
	@ViewInject(R.id.mostHotRela)
	private RelativeLayout mostHotRela;
	/**
	 * 类型选择布局
	 */
	@ViewInject(R.id.typeRela)
	private RelativeLayout typeRela;
	/**
	 * 城市选择布局
	 */
	@ViewInject(R.id.screenCityRela)
	private RelativeLayout screenCityRela;

	/**
	 * 最上面的展示类别的Txt
	 */
	private TextView FirTxt;

	@ViewInject(R.id.listView)
	private XListView listview;
	/**
	 * 标签
	 */
	@ViewInject(R.id.addLabelTxt)
	private TextView addLabelTxt;

	private Dialog dialog;

	private TextView addText;

	private EditText labelInput;

	@ViewInject(R.id.hotArrowImg)
	private ImageView hotArrowImg;
	/**
	 * 是否是搜索调用
	 */
	private boolean isSearch = false;
	/**
	 * 网络调用的名字
	 */
	private String name;
	/**
	 * 网络调用序列
	 */
	private int num;

	@ViewInject(R.id.cityTxt)
	private TextView cityTxt;

	@ViewInject(R.id.typeTxt)
	private TextView typeTxt;

	private boolean isHide = true;
	private PopupWindow pop;

	private View conview;

	private TextView titleTxt;
	private TextView cannelTxt;
	/**
	 * 排序请求值：0推荐排序,1最热加入
	 */
	private int orderByNum = 0;

	/**
	 * 请求回来的list集合
	 */
	private List<GetIncubatorList> list;
	private ResFindParkAdapter adapter;
	/**
	 * Park types from getParkTpye, each held as (type id, type name, selected flag), with every
	 * flag starting false; entries are appended and never cleared.
	 */
	private List<ThreeDataStruct<Integer, String, Boolean>> data = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
	private View view;
	/**
	 * Request code that lets onActivityResult tell the RestypeAct reply apart from other results.
	 */
	protected static final int REQUEST_PARK_TYPE = 51;
	/**
	 * TypeId:默认值是0，表示全部
	 */
	private int TypeId;
	/**
	 * Raw text returned by RestypeAct under "data"; onActivityResult parses it into TypeId.
	 */
	private String typeIdString;

	/**
	 * 标记是否尚未选择过类型
	 */
	private boolean isFirst = true;

	private CommonPopupWindow commonPop;

	/**
	 * Lets the pre-draw listener trigger onRefresh only once, although the listener stays
	 * registered and runs before every frame.
	 */
	private boolean firstLoad = true;

	/**
	 * Width and height of the list header as last recorded by the pre-draw listener; both are 0
	 * until the first measure pass.
	 */
	public int getCurrentWidth() {
		return currentWidth;
	}

	public int getCurrentHeight() {
		return currentHeight;
	}

	private int currentWidth;
	private int currentHeight;

	@Override
	protected int getContentViewID() {
		// Android only accepts requestWindowFeature before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.resource_find_park_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		this.setActionTitle("找办公园区");
		FirTxt = (TextView) findViewById(R.id.FirTxt);
		// The type request runs asynchronously; if the type bar is tapped before it answers,
		// RestypeAct receives only the "全部" entry.
		getParkTpye();
		topBar.setRightBackground(R.drawable.action_search);
		commonRela.setOnClickListener(listener);

		// list must exist before getParkListData below clears or fills it and before any row click
		// reads it.
		list = new ArrayList<GetIncubatorList>();

		mostHotRela.setOnClickListener(listener);
		typeRela.setOnClickListener(listener);
		screenCityRela.setOnClickListener(listener);

		// The adapter must exist before the first getParkListData, which calls adapter.setData.
		adapter = new ResFindParkAdapter(CTX);
		// 初始显示的列表
		getParkListData();
		listview.setXListViewListener(this);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 belongs to the XListView header, so row positions are one ahead of
				// indices into list; the load-more footer comes after the last row.
				if (position > 0 && position < list.size() + 1) {
					Intent intent =new Intent(ResFindParkAct.this,ResDetailParkAct.class);
					// Shifts the row position back by one for the header, e.g. position 1 opens
					// list.get(0).
					intent.putExtra("ID",list.get(position-1).getIncubatorId());
					startActivity(intent);
				}
			}
		});
		initDialog();

		FirTxt.setText("推荐排序");
		listview.setAdapter(adapter);

		// Puts the header into its refreshing look by hand (fixed height, spinner shown, arrow
		// hidden, "正在加载" hint) so the first load looks like a pull-to-refresh.
		final XListViewHeader header = listview.getmHeaderView();
		header.setVisiableHeight(AppConfig.XLISTVIEW_HEADER_HEIGHT);
		header.getmArrowImageView().setVisibility(View.GONE);
		header.getmProgressBar().setVisibility(View.VISIBLE);
		header.getmHintTextView().setText("正在加载");
		listview.setmPullRefreshing(true);
		ViewTreeObserver vto = header.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				currentWidth = header.getMeasuredWidth();
				currentHeight = header.getMeasuredHeight();
				// A measured height above 0 means layout has finished, so the refresh runs only
				// once the list can show it; returning true lets the frame draw.
				if (currentHeight > 0 && firstLoad) {
					onRefresh();
					firstLoad = false;
				}
				return true;
			}
		});

	}

	/**
	 * 园区类型
	 */
	private void getParkTpye() {
		GetParkTypeRequest r = new GetParkTypeRequest();

		HttpProcessor.execute(CTX, "http://api.parkserver.example:8007/Interface",r, GetParkTypeResult.class, new HttpListener<GetParkTypeResult>() {
			@Override
			public void onStart() {

			}
			@Override
			public void onSuccess(GetParkTypeResult bean) {
				// Only a result code of 1 fills data.
				if (bean.getCode() == 1) {
					int i = 0;
					for (GetParkTypeResult.ParkTypeInfo s : bean.getDatas()) {
						data.add(new ThreeDataStruct<Integer, String, Boolean>(
								s.getIncubatorTypeId(), s.getIncubatorTypeName(), false));
						i++;
					}
					dismissProgressDialog();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * pop背景半透明
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque); the
		// popup's dismiss listener restores 1.
		WindowManager.LayoutParams lp = CTX.getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		CTX.getWindow().setAttributes(lp);
	}

	@SuppressWarnings("deprecation")
	private void initDialog() {
		// Inflates the search-dialog view and routes its cancel and add buttons to the shared
		// click listener.
		view = View.inflate(CTX, R.layout.common_search_dialog, null);
		cannelTxt = (TextView) view.findViewById(R.id.cannelTxt);
		addText = (TextView) view.findViewById(R.id.addTxt);
		labelInput = (EditText) view.findViewById(R.id.labelInput);
		titleTxt = (TextView) view.findViewById(R.id.titleTxt);
		cannelTxt.setOnClickListener(listener);
		addText.setOnClickListener(listener);
	}

	/*
	 * 合伙人推荐选择
	 */
	private void initFirstPop() {
		conview = View.inflate(CTX, R.layout.res_find_partner_pop, null);
		pop = new PopupWindow(conview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView newAttendTxt = (TextView) conview.findViewById(R.id.newAttendTxt);
		TextView mostInfluenceTxt = (TextView) conview.findViewById(R.id.mostInfluenceTxt);
		newAttendTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Picking this item restarts paging at page 0 and reloads.
				num = 0;
				getParkListData();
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
		pop.setTouchable(true);
		pop.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// Outside touches, focus and a background drawable together let a tap outside the popup
		// close it; the dismiss listener then resets the arrow and window alpha.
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
	 * One click handler shared by the whole-screen layout, the three filter bars and the search
	 * dialog's buttons, dispatched by view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.commonRela:
				       skip(ResDetailParkAct.class,false);
					break;
				case R.id.cannelTxt:
					dialog.dismiss();
					break;
				case R.id.addTxt:
					// Trimming makes whitespace-only input count as empty, so it shows the toast
					// instead of loading.
					name = labelInput.getText().toString().trim();
					if (name != null && !name.equals("")) {
						getParkListData();
						dialog.dismiss();
					} else {
						ToastUtil.showShort(CTX, "请填写合伙人名称！");
					}
					break;
				case R.id.mostHotRela:// 最热加入
					getCommonPopWindow(v);
					break;
				case R.id.typeRela:// 类别
					// The list for RestypeAct always starts with id 0 "全部", the value that means
					// no type filter in the request.
					List<ThreeDataStruct<Integer, String, Boolean>> dataBean = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
					dataBean.add(new ThreeDataStruct<Integer, String, Boolean>(0, "全部",
							false));
					Intent intent = new Intent();

					// Before any pick, the stored data entries are passed as they are; afterwards
					// fresh copies with every flag false are built, and only the one whose id
					// equals TypeId is flagged, leaving the stored entries unchanged. For example,
					// with TypeId 3 only the entry with id 3 is marked, and with TypeId 0 none
					// are.
					if (isFirst) {
						for (ThreeDataStruct<Integer, String, Boolean> a : data) {
							dataBean.add(a);
						}
						intent = JsonIntentUtils.getJsonIntent(CTX,
								RestypeAct.class, "data", dataBean);
					} else {
						List<ThreeDataStruct<Integer, String, Boolean>> dataOrganTemp = new ArrayList<ThreeDataStruct<Integer, String, Boolean>>();
						for (ThreeDataStruct<Integer, String, Boolean> i : data) {
							dataOrganTemp
									.add(new ThreeDataStruct<Integer, String, Boolean>(
											i.getOne(), i.getTwo(), false));
						}
						for (ThreeDataStruct<Integer, String, Boolean> a : dataOrganTemp) {
							if (a.getOne() == TypeId) {
								a.setThree(true);
							}

							dataBean.add(a);
						}
						intent = JsonIntentUtils.getJsonIntent(CTX,
								RestypeAct.class, "data", dataBean);
					}
					intent.putExtra("isMul", false);
					startActivityForResult(intent, REQUEST_PARK_TYPE);
					break;
				case R.id.screenCityRela:// 城市
					// Paging restarts at page 0 before the city picker is opened through the base
					// class.
					num = 0;
					getCityIntent();
					break;
			}
		}
	};

	/**
	 * These callbacks are required by the base class, and this screen does nothing with them.
	 */
	@Override
	public void setProjectNameResult(String projectName) {

	}

	@Override
	public void onConditionResult(
			List<ThreeDataStruct<Integer, String, Boolean>> data,
			int selectType, Fragment frag) {

	}

	@Override
	public void onConditionResultDemand(
			List<ThreeDataStruct<Integer, String, Boolean>> data,
			List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> dataSub,
			Fragment frag) {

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
	public void editBack() {

	}

	@Override
	public void setManageResult(int manageCode) {
		
	}

	@Override
	public void onProvinceAndCity(ProvinceAndCityFrag.ProvinceAndCityBean provinceAndCityBean){

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Calling the base class first lets it handle its own results before this screen reacts.
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_PARK_TYPE) {
			if (resultCode == RESULT_OK) {
				// Empty or missing text means all types (0); otherwise the text is parsed, so "5"
				// gives TypeId 5, and non-numeric text makes Integer.valueOf throw
				// NumberFormatException. A cancelled type pick changes nothing.
				typeIdString = intent.getStringExtra("data");
				isFirst = false;

				if (typeIdString != null && !typeIdString.equals("")) {

					TypeId = Integer.valueOf(typeIdString);
				} else {
					TypeId = 0;
				}
				num = 0;
				getParkListData();
			}
		} else {
			// Any other request code reloads the current page with the current filters.
			getParkListData();
		}
	}

	/*
	 * 右侧图标的监听
	 */
	@Override
	public void onRightClick(View v) {
		Intent intent = new Intent(CTX, CommonSearchAct.class);
		intent.putExtra("ID", 7);
		startActivity(intent);
	}

	private void getParkListData() {
		GetIncubatorListRequest r = new GetIncubatorListRequest();

		r.setOrderBy(orderByNum);

		r.setPageIndex(num);
		// The page number is captured so the reply can be checked against num, which may change
		// before the reply arrives.
		final int pageIndex = num;
		r.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));

		// When searching, or with a city or type filter set, page 0 empties the list and adapter
		// right away so old rows vanish before the reply.
		if (isSearch) {
			r.setName(name);
			if (num == 0) {
				list.clear();
				adapter.setData(list);
			}

		}
		/*
		*城市筛选
		 */
		if (cityId != 0) {
			if (num == 0) {
				list.clear();
				adapter.setData(list);
			}
		}
		/*
		城市筛选控件
		 */
		if (cityId!= 0) {
			// The city bar shows the chosen city's name, or "城市筛选" when no city is set.
			cityTxt.setText(model.getCityName());

		} else {
			cityTxt.setText("城市筛选");

		}
		r.setCityId(cityId);
		r.setIncubatorType(TypeId);
		/*
		*园区类型
		 */
		if (TypeId != 0) {
			if (num == 0) {
				list.clear();
				adapter.setData(list);
			}
		}
        /*
        *文字
         */
		if (TypeId != 0) {
			// The type bar turns red while a specific type filters the list and black for all
			// types.
			typeTxt.setTextColor(Color.RED);
		} else {
			typeTxt.setTextColor(Color.BLACK);
		}

		HttpProcessor.execute(CTX,"http://api.parkserver.example:8007/Interface", r, GetIncubatorListResult.class,
				new HttpListener<GetIncubatorListResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(GetIncubatorListResult bean) {
				// For example, if page 2 was requested and then a refresh set num back to 0, the
				// late page-2 reply is dropped here.
				if (pageIndex > num) {
					// Paging was reset after this page was requested.
					listview.onLoadFinish();
					dismissProgressDialog();
					return;
				}
				if (bean.getCode() == 1) {
						// Page 0 replaces the list, and later pages are appended to it.
						if (pageIndex==0){
								list.clear();
						}
					if (bean.getDatas()!=null&&bean.getDatas().size()>0) {

						List<GetIncubatorList> templist = bean.getDatas();

						if (templist != null && templist.size() != 0) {
							list.addAll(templist);
						}

						// The whole accumulated list is re-sorted after every page, so rows from
						// different pages can interleave. The second pass, by getSort for order 0
						// or by getCreateTime for order 1, runs last.
						FirstLetterUtil.SortList<GetIncubatorList> sortList = new FirstLetterUtil.SortList<GetIncubatorList>();
						 if (orderByNum ==0) {
							sortList.Sort(list, "getIncubatorId",
									"");
							sortList.Sort(list, "getSort",
									"desc");
						}else {
							sortList.Sort(list, "getIncubatorId",
									"desc");
							sortList.Sort(list, "getCreateTime",
									"desc");//最热加入
						}
						adapter.setData(list);
						listview.onLoadFinish();

					} else {
						// An empty page keeps the rows already shown and only shows a toast; on
						// page 0 the list was already cleared above.
						adapter.setData(list);
						ToastUtil.showShort(CTX, "暂无数据!");
					}
					listview.onLoadFinish();
					dismissProgressDialog();
				}
				listview.onLoadFinish();
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				// Undoes the increment from onLoadMore so the failed page is asked for again next
				// time, without letting num go below 0.
				if (num > 0) {
					num--;
				}
				listview.onLoadFinish();
				dismissProgressDialog();

			}
		});
	}

	@Override
	public void onRefresh() {
		num = 0;
		getParkListData();
	}

	@Override
	public void onLoadMore() {
		// The page index advances before the request, and stopLoadMore runs without waiting for
		// the reply.
		num++;

		getParkListData();
		listview.stopLoadMore();
	}

	private void getCommonPopWindow(View v) {
		// These ids match the case labels in popListener, where each one sets orderByNum; a new
		// popup is built on every tap.
		int[] triPosition = { 0, 1 };
		String[] commAlerts = { "     推荐排序", "     最新加入" };
		commonPop = new CommonPopupWindow(CTX, triPosition, commAlerts,
				popListener);
		commonPop.showOrDismiss(v);
	}

	private View.OnClickListener popListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both choices reset paging to page 0, update the label above the list and reload with
			// the new order.
			switch (v.getId()) {
			case 0:// 推荐排序
				orderByNum = 0;
				num = 0;
				FirTxt.setText("推荐排序");
				getParkListData();
				commonPop.dismiss();
				break;
			case 1:// 最新加入
				orderByNum = 1;
				FirTxt.setText("最新加入");
				num = 0;
				getParkListData();
				commonPop.dismiss();
				break;

			}
		}
	};
}
