/*
 * Shows a paged, pull-to-refresh list of demand entries loaded from a remote service and filtered
 * by a requirement type and sub-type. initView wires the list, has the processor load the filter
 * lists, and starts the first refresh once the list header has been measured. Tapping the filter
 * label opens a selection screen through the host activity. The choice comes back through
 * refreshDataWithParams, which stores the type and sub-type and reloads from page 0. pageIndex is
 * shared by refresh, load-more and the response callback, and each page is merged into the
 * adapter's rows and sorted.
 */
package com.galdarix.hailifang.module.dynamic.demand;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.BaseFragment;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.projectmanageri.deamnd.DymanicDemandBean;
import com.galdarix.hailifang.http.request.projectmanageri.deamnd.GetProDemandListRequest;
import com.galdarix.hailifang.http.request.projectmanageri.deamnd.GetProDemandListResult;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.project.ProjectAddActProcessor;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.project.detail.ProjectDemandDetialAct;
import com.galdarix.hailifang.module.project.popwindow.ProjectFragDemandSelAct;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.support.xlistview.XListViewHeader;
import com.galdarix.hailifang.utils.JsonIntentUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 动态需求
 */
public class DynamicDemandNewFrag extends BaseFragment implements
		XListView.IXListViewListener, IRefreshDataWithParamsListener {

	// 动态需求列表
	@ViewInject(R.id.dynamicDemandListview)
	private XListView listView;
	/**
	 * Opens the filter screen. It shows the chosen filter name in red, or the default prompt in
	 * black.
	 */
	@ViewInject(R.id.typeFiltrate)
	private TextView typeFiltrate;
	private DynamicDemandNewAdapter adapter;
	private List<DymanicDemandBean> data;
	/**
	 * Merged and sorted rows built by the last non-empty response and handed to the adapter.
	 */
	private List<DymanicDemandBean> result;
	//分页加载数值
	private int pageIndex;
	// 需求选择方向筛选
	public static final int REQUEST_DEMAND = 1;
	/**
	 * Stays true until the filter lists are first copied from the processor, so later opens keep
	 * the user's earlier selections in model.
	 */
	private boolean isFirst = true;
	/**
	 * Filter lists sent to and read back from the selection screen; an entry is selected when
	 * getThree is true.
	 */
	private ProjectInfoBean model = new ProjectInfoBean();
	private ProjectAddActProcessor processor = null;
	/**
	 * Handed to the processor in initView.
	 */
	private ProjectInfoBean bean = new ProjectInfoBean();
	// 获取当前宽度
	private int currentWidth;
	// 获取当前高度
	private int currentHeight;
	// 是否进入界面第一次进入刷新
	private boolean firstLoad = true;
	//需求类型
	private int requirementType;
	//需求子类型
	private int requirementSubType;
	
	/**
	 * 当前宽度
	 * 
	 * @return
	 */
	public int getCurrentWidth() {
		// Zero until the pre-draw listener in initView has measured the list header.
		return currentWidth;
	}

	/**
	 * 当前高度
	 * 
	 * @return
	 */
	public int getCurrentHeight() {
		return currentHeight;
	}

	/**
	 * List positions are offset by one from adapter rows, so position 1 opens adapter row 0.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			AppConfig appConfig=new AppConfig();
			boolean b=false;
			// Details open for a VIP, or for anyone whose userId matches the row's user id; all
			// others only get a toast.
			if(appConfig.getIsVip(CTX)){
				b=true;
			}else{
				if(adapter.getData().get(position-1).getUserId()==userId){
					b=true;
				}else{
					b=false;
				}
			}
			if (b) {
				setDataToDetail(position);
			}else {
				ToastUtil.showLong(CTX, "您不是Vip，不能查看需求详情！");
			}
		}
	};

	/**
	 * 跳转详情界面
	 * 
	 * @param i
	 */
	private void setDataToDetail(int i) {
		// Applies the same offset of one as the click listener.
		DymanicDemandBean bean = adapter.getData().get(i - 1);
		Intent intent = new Intent(CTX, ProjectDemandDetialAct.class);
		intent.putExtra("havaName", true);
		intent.putExtra("requirementId", bean.getRequirementId());
		intent.putExtra("projectName", bean.getProjectTitle());
		intent.putExtra(ProjectConfig.PROJECT_ID_KEY, bean.getProjectId());
		startActivity(intent);
	}

	@Override
	protected int getContentViewID() {
		return R.layout.dynamic_demand_c_frag;
	}

	@Override
	protected Context initContext() {
		return getActivity();
	}

	@Override
	protected boolean isInvalidateView() {
		return false;
	}

	@Override
	protected void initView(View v) {
		setActionTitle("");
		pageIndex = 0;
		adapter = new DynamicDemandNewAdapter(CTX);
		// The cast requires the host activity to be a BaseActivity, since CTX comes from
		// getActivity().
		processor = new ProjectAddActProcessor((BaseActivity) CTX, bean);
		processor.setHaveAll(true);
		// The filter click copies these lists only once the requirement list is no longer empty.
		processor.loadDirectionTypes();
		processor.loadProjectRequireData();
		listView.setOnItemClickListener(itemClickListener);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		typeFiltrate.setOnClickListener(clickListener);
		// 显示加载动画
		final XListViewHeader header = listView.getmHeaderView();
		// Puts the header into its refreshing look so a spinner shows before the first data
		// arrives.
		header.setVisiableHeight(AppConfig.XLISTVIEW_HEADER_HEIGHT);
		header.getmArrowImageView().setVisibility(View.GONE);
		header.getmProgressBar().setVisibility(View.VISIBLE);
		header.getmHintTextView().setText("正在加载");
		listView.setmPullRefreshing(true);
		ViewTreeObserver vto = header.getViewTreeObserver();
		// Runs before every draw, but firstLoad limits onRefresh to the first pass where the
		// header height is above zero. Returning true lets drawing go on.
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
	
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.typeFiltrate:
				// On the first open once the types have loaded, copies both filter lists from the
				// processor and selects the first entry of each; the first sub-group must have an
				// entry.
				if (isFirst && !processor.getModel().getProjectRequireList().isEmpty()) {
					model.setProjectRequireList(processor.getModel()
							.getProjectRequireList());
					model.setProjectRequireSubList(processor.getModel()
							.getProjectRequireSubList());
					model.getProjectRequireList().get(0).setThree(true);
					model.getProjectRequireSubList().get(0).get(0)
							.setThree(true);
					isFirst = false;
				}
				Intent intent = new Intent();
				// The main list travels as JSON under "demand" and the sub-lists under
				// "demandSub". The result goes to the activity with request code REQUEST_DEMAND.
				intent = JsonIntentUtils.getJsonIntent(CTX,
						ProjectFragDemandSelAct.class, "demand",
						model.getProjectRequireList());
				Gson gson = new Gson();
				String Json = gson.toJson(model.getProjectRequireSubList());
				intent.putExtra("demandSub", Json);
				getActivity().startActivityForResult(intent, REQUEST_DEMAND);
				break;

			default:
				break;
			}
		}
	};


	// 获取首页动态需求
	private void getDynamicDemandListData() {
		// Built from the current pageIndex, both filter fields and the configured page size.
		GetProDemandListRequest request = new GetProDemandListRequest();
		request.setPageIndex(pageIndex);
		request.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
		request.setRequirementType(requirementType);
		request.setRequirementSubType(requirementSubType);
		HttpProcessor.execute(CTX,
				"http://service.example:8007/Interface",
				request, GetProDemandListResult.class,
				new HttpListener<GetProDemandListResult>() {

					@Override
					public void onStart() {
						
					}

					@Override
					public void onSuccess(GetProDemandListResult bean) {
						// A code other than 1 leaves the rows unchanged and only ends the loading
						// state.
						if(bean.getCode()==1){
							if (bean.getDatas()!=null&&bean.getDatas().size()!=0) {
								// 下载完数据后，把界面中以前的数据清掉
								if (pageIndex == 0) {
									adapter.getData().clear();
									adapter.notifyDataSetChanged();
									listView.onLoadFinish();
									dismissProgressDialog();
								}
								// New rows are merged into the current ones, which were just
								// cleared on page 0, then sorted before display.
								result=DymanicDemandListUtils.updateDemandData(adapter.getData(), bean.getDatas());
								DymanicDemandListUtils.sortDemandData(result,false);
								adapter.setData(result);
								adapter.notifyDataSetChanged();
								listView.onLoadFinish();
								dismissProgressDialog();
							}else{
								// An empty first page clears the list, while an empty later page
								// keeps the rows. pageIndex is not stepped back here.
								if(pageIndex == 0){
									ToastUtil.showLong(CTX, "数据为空！");
									adapter.getData().clear();
									adapter.notifyDataSetChanged();
									listView.onLoadFinish();
								}else{
									ToastUtil.showLong(CTX, "数据已经全部显示！");
								}
								listView.onLoadFinish();
								dismissProgressDialog();
							}
						}else{
							ToastUtil.showLong(CTX, "数据返回异常！");
							listView.onLoadFinish();
							dismissProgressDialog();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// On failure the rows stay as they are; only the loading state ends, and a
						// failed later page is asked for again by the next load-more.
						if (pageIndex > 0) {
							pageIndex -= 1;
						}
						listView.onLoadFinish();
						dismissProgressDialog();
					}
				});
	}

	@Override
	public void onRefresh() {
		// A refresh always starts again from page 0, and the response then replaces the rows.
		pageIndex = 0;
		getDynamicDemandListData();
	}

	@Override
	public void onLoadMore() {
		// For example, after pages 0 and 1 this requests page 2. If that fails, onFailure sets the
		// index back to 1, so the next load-more asks for page 2 again.
		pageIndex += 1;
		getDynamicDemandListData();
		// Stops the footer animation right away, before the response comes back; the response
		// later calls onLoadFinish.
		listView.stopLoadMore();
	}

	@Override
	public void refreshDataWithParams(Object... objects) {
		pageIndex = 0;
		Object obj = objects[0];
		Intent intent = (Intent) objects[1];
		if (obj.toString().equals("需求筛选")) {
			String Json = intent.getStringExtra("demand");
			String temp="全部";
			Gson gson = new Gson();
			model.setProjectRequireList(gson.fromJson(Json, ProjectInfoBean.class)
					.getProjectRequireList());
			model.setProjectRequireSubList(gson.fromJson(Json,
					ProjectInfoBean.class).getProjectRequireSubList());
			boolean isSub=true;
			// A selected top-level entry sets the type from its getOne and a sub-type of 0. If
			// several are marked, the last one wins.
			for (int j = 0; j < model.getProjectRequireList().size(); j++) {
				if (model.getProjectRequireList().get(j).getThree()) {
					requirementType=model.getProjectRequireList().get(j).getOne();
					requirementSubType=0;
					temp=model.getProjectRequireList().get(j).getTwo();
					isSub=false;
				}
			}
			// Runs only when no top-level entry is selected. Sub-list i belongs to top entry i, so
			// a selected entry at [2][1] gives type top[2].getOne() and sub-type
			// sub[2][1].getOne().
			if (isSub) {
				for (int i = 0; i < model.getProjectRequireSubList().size(); i++) {
					for (int j = 0; j < model.getProjectRequireSubList().get(i).size(); j++) {
						if (model.getProjectRequireSubList().get(i).get(j)
								.getThree()) {
							requirementType=model.getProjectRequireList().get(i).getOne();
							requirementSubType=model.getProjectRequireSubList().get(i).get(j).getOne();
							temp=model.getProjectRequireSubList().get(i).get(j).getTwo();
						}
					}
				}
			}
			// When the selection is "全部", or nothing is selected, the label goes back to the
			// default black prompt.
			if(!temp.equals("全部")){
				typeFiltrate.setText(temp);
				typeFiltrate.setTextColor(getResources().getColor(R.color.red));
			}else{
				typeFiltrate.setText("按类别筛选");
				typeFiltrate.setTextColor(getResources().getColor(R.color.black));
			}
			
			// Reloads from page 0 using the new filter values.
			getDynamicDemandListData();
		}
	}

}
