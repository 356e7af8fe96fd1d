/*
 * Lists the activities the user takes part in, paging them from the server into an XListView. On
 * first layout the header is forced into its loading state, and a pre-draw listener fires one
 * onRefresh. onRefresh and onLoadMore set the shared page counter num and call getMyActiveData.
 * Its success callback hands the result to a Handler, which replaces or extends list and pushes it
 * to the adapter. Item taps open the activity detail screen, and refreshDataWithParams lets
 * another caller remove one entry by index.
 */
package com.galdarix.hailifang.module.mine.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.activitymanage.GetActivityList;
import com.galdarix.hailifang.http.request.activitymanageri.GetActivityListRequest;
import com.galdarix.hailifang.http.request.activitymanageri.GetActivityListResult;
import com.galdarix.hailifang.module.mine.bean.MineActiveBean;
import com.galdarix.hailifang.module.resources.active.detail.ResDetailActiveAct;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.support.xlistview.XListViewHeader;
import com.galdarix.hailifang.utils.DateUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description 我的活动列表界面
 */
public class MineActiveAct extends BaseActivity implements XListView.IXListViewListener,
		IRefreshDataWithParamsListener {
	/**
	 * These hold the measured size of the list header, recorded on every pre-draw pass and exposed
	 * through the two getters below.
	 */
	private int currentWidth;
	private int currentHeight;
	@ViewInject(R.id.listView)
	private XListView listView;
	private MineActiveAdapter adapter;
	private List<MineActiveBean> list;
	/**
	 * Zero-based index of the page most recently requested; when it is 0 the next result replaces
	 * the list, and higher values append to it.
	 */
	private int num = 0;
	/**
	 * Makes the pre-draw listener trigger the initial load only once, since onPreDraw is called
	 * before every frame is drawn.
	 */
	private boolean firstLoad = true;

	public int getCurrentWidth() {
		return currentWidth;
	}

	public int getCurrentHeight() {
		return currentHeight;
	}

	@Override
	protected int getContentViewID() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.mine_active_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		list = new ArrayList<MineActiveBean>();
		setActionTitle("我的活动");
		adapter = new MineActiveAdapter(CTX);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i("mylog", "" + position);
				// position 0 is the pull-refresh header
				if (position >= 1 && position < list.size() + 1) {
					Intent intent = new Intent(MineActiveAct.this,
							ResDetailActiveAct.class);
					// The extras use the index into list (position - 1), and timeStatus is the
					// label getState computes from that item's end time.
					intent.putExtra("ID", list.get(position - 1).getActiviteId());
					intent.putExtra("position", position - 1);
					intent.putExtra("timeStatus",
							getState(list.get(position - 1).getEndTime()));
					startActivity(intent);
				}

			}
		});

		// 设置headerView高度
		final XListViewHeader header = listView.getmHeaderView();
		// The header is given a fixed height, the spinner is shown, the arrow is hidden and the
		// list is marked as refreshing, so the first load looks like a pull-to-refresh already in
		// progress.
		header.setVisiableHeight(AppConfig.XLISTVIEW_HEADER_HEIGHT);
		header.getmArrowImageView().setVisibility(View.GONE);
		header.getmProgressBar().setVisibility(View.VISIBLE);
		header.getmHintTextView().setText("正在加载");
		listView.setmPullRefreshing(true);
		ViewTreeObserver vto = header.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				currentWidth = header.getMeasuredWidth();
				currentHeight = header.getMeasuredHeight();
				// onRefresh waits until the header has a positive measured height, so the request
				// starts only after layout; clearing firstLoad then blocks repeats.
				if (currentHeight > 0 && firstLoad) {
					onRefresh();
					firstLoad = false;
				}
				return true;
			}
		});
	}

	/**
	 * Converts each server item into a MineActiveBean and appends it to list; a null or empty page
	 * adds nothing. The start time is stored as its decimal string, while the end time stays a
	 * long for getState and the adapter.
	 */
	private void addList(List<GetActivityList> datas) {
		if (datas != null && datas.size() > 0) {
			for (GetActivityList getActivityList : datas) {
				MineActiveBean mineBean = new MineActiveBean();
				mineBean.setActiveImg(getActivityList.getevent_img());
				mineBean.setActiviteId(getActivityList.getActivityId());
				mineBean.setActiveName(getActivityList.gettitle());
				mineBean.setLocationValue(getActivityList.getaddress());
				mineBean.setTimeValue(String.valueOf(getActivityList
						.getstarttime()));
				mineBean.setEndTime(getActivityList.getendtime());
				list.add(mineBean);
			}

		}
		return;
	}

	private void getMyActiveData() {
		GetActivityListRequest request = new GetActivityListRequest();
		request.setValid(true);
		// The page index sent is the current num, and the page size comes from GlobalConfig.
		request.setPageIndex(num);
		request.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));// 页面中所能显示的数量
		HttpProcessor.execute(
				CTX,
				"http://api.example:8007/Interface",
				request, GetActivityListResult.class,
				new HttpListener<GetActivityListResult>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(GetActivityListResult bean) {
						// Only code 1 is passed on to the handler; any other code changes neither
						// list nor num. The list footer is finished and the dialog dismissed in
						// either case.
						if (bean.getCode() == 1) {
							Message msg = Message.obtain();
							msg.obj = bean;
							msg.what = 1;
							handler.sendMessage(msg);
						}
						listView.onLoadFinish();
						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// Undoes the increment made by onLoadMore so the failed page is requested
						// again: a failure on page 2 sets num back to 1, and the next load-more
						// asks for page 2 again. When num is 0 it stays 0.
						if (num > 0) {
							num -= 1;
						}
						listView.onLoadFinish();
						dismissProgressDialog();
					}
				});

	}

	/**
	 * The Handler is created while the activity is constructed, so it is bound to that thread's
	 * looper, and list is changed there rather than inside the HTTP callback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				GetActivityListResult bean = (GetActivityListResult) msg.obj;
				List<GetActivityList> datas = bean.getDatas();
				// Page 0 replaces the list contents, later pages append to it; the adapter gets the
				// whole list.
				if (num == 0) {
					list.clear();
					addList(datas);
				} else {
					addList(datas);
				}
				adapter.setData(list);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onRefresh() {
		num = 0;
		getMyActiveData();
	}

	@Override
	public void onLoadMore() {
		// Advances to the next page before requesting it; onFailure reverses this step.
		num += 1;
		getMyActiveData();
		listView.stopLoadMore();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			}

		}
	};

	@Override
	public void refreshDataWithParams(Object... objects) {
		if (objects.length == 1) {
			Object obj = objects[0];
			if (obj instanceof Integer) {
				int removeIndex = (Integer) obj;
				list.remove(removeIndex);
				adapter.setData(list);
			}
		}

	}

	/**
	 * Labels an activity by comparing now with its end time. Both pass through DateUtils.getDates,
	 * with now given as currentTimeMillis / 1000. Now at or before the end gives 报名中, and later
	 * gives 已结束. If a conversion throws, that calendar keeps the time it got from
	 * Calendar.getInstance.
	 */
	private String getState(long endtime) {
		String timeResult = null;
		Calendar endcale = Calendar.getInstance();
		Calendar nowcale = Calendar.getInstance();
		try {
			nowcale.setTime(DateUtils.getDates(System.currentTimeMillis() / 1000));
			endcale.setTime(DateUtils.getDates(endtime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		int NtoE = nowcale.compareTo(endcale);
		if (NtoE <= 0) {
			timeResult = "报名中";
		} else if (NtoE > 0) {
			timeResult = "已结束";
		}
		return timeResult;
	}

}
