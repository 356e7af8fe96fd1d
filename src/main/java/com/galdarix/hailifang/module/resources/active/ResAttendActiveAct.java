/*
 * Shows a paged, pull-to-refresh list of activities fetched from a server, and opens a detail
 * screen when a row is tapped. initView builds the list, the adapter and the refresh header, and a
 * pre-draw listener starts the first refresh once the header has been measured. onRefresh sets the
 * page index num to 0 and onLoadMore increments it, and both call getActiyityListData. On success,
 * that method clears everything for page 0, appends the new page to list and hands the whole list
 * to the adapter, which removes duplicates and sorts. On failure, a load-more page index is rolled
 * back.
 */
package com.galdarix.hailifang.module.resources.active;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.activitymanage.GetActivityList;
import com.galdarix.hailifang.http.request.activitymanageri.GetActivityListRequest;
import com.galdarix.hailifang.http.request.activitymanageri.GetActivityListResult;
import com.galdarix.hailifang.module.resources.active.detail.ResDetailActiveAct;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.support.xlistview.XListViewHeader;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ResAttendActiveAct extends BaseActivity implements XListView.IXListViewListener {
    private ResAttendActiveAdapter adapter;
    @ViewInject(R.id.commonRela)
    private RelativeLayout commonRela;
    @ViewInject(R.id.listView)
    private XListView xListView;
    /**
     * Every row received since the last refresh; the whole list is passed to adapter.updateData
     * after each page.
     */
    private List<GetActivityList> list;
    /**
     * Holds only the most recent page returned by the server.
     */
    private List<GetActivityList> templist;
    @ViewInject(R.id.mostHotRela)
    private RelativeLayout mostHotRela;
    @ViewInject(R.id.applyingRela)
    private RelativeLayout applyingRela;
    @ViewInject(R.id.cityRela)
    private RelativeLayout cityRela;
    /**
     * Zero-based page index sent as pageIndex; 0 means a refresh that replaces all rows.
     */
    private int num = 0;

    /**
     * Measured header size, updated on every pre-draw pass and exposed through the getters below.
     */
    private int currentWidth;
    private int currentHeight;
    /**
     * Lets the pre-draw listener trigger only one automatic refresh.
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
        // Removes the title bar; Android accepts window feature requests only before content is
        // added to the window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.resource_attend_active_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        list = new ArrayList<GetActivityList>();
        this.templist = new ArrayList<GetActivityList>();
        setActionTitle("参加创业活动");
        adapter = new ResAttendActiveAdapter(CTX);
        commonRela.setOnClickListener(listener);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the pull-to-refresh header; the rows are the adapter's, sorted by
                // start time
                if (position > 0 && position < adapter.getCount() + 1) {
                    // Subtracting 1 skips the header row, so tapping position 1 opens adapter item
                    // 0.
                    GetActivityList item = (GetActivityList) adapter.getItem(position - 1);
                    Intent intent = new Intent(ResAttendActiveAct.this, ResDetailActiveAct.class);
                    // Passes the "报名中" or "已结束" label that getState computes from the item's end
                    // time.
                    intent.putExtra("timeStatus", getState(item.getendtime()));
                    intent.putExtra("ID", item.getActivityId());

                    startActivity(intent);
                }
            }

        });
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        // 设置adapter
        xListView.setAdapter(adapter);

        //判断下拉刷新为第一次加载
        XListViewHeader header = xListView.getmHeaderView();
        // Shows the header at a fixed height with a spinner and marks it refreshing, so the first
        // load looks like a pull-to-refresh.
        header.setVisiableHeight(AppConfig.XLISTVIEW_HEADER_HEIGHT);
        header.getmArrowImageView().setVisibility(View.GONE);
        header.getmProgressBar().setVisibility(View.VISIBLE);
        header.getmHintTextView().setText("正在加载");
        xListView.setmPullRefreshing(true);
        ViewTreeObserver vto = header.getViewTreeObserver();
        // Runs before each frame. The first time the header has a nonzero height, it calls
        // onRefresh and clears firstLoad so this happens only once. Returning true lets drawing go
        // on.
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


    private void getActiyityListData() {
        GetActivityListRequest r = new GetActivityListRequest();
        // Requests page num, with a page size taken from GlobalConfig.
        r.setPageIndex(num);
        r.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r, GetActivityListResult.class, new HttpListener<GetActivityListResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetActivityListResult bean) {
                // Only code 1 changes the data; any other code just ends the loading state below.
                if (bean.getCode() == 1) {
                    if (bean.getDatas() != null) {
                        // Page 0 means a refresh, so old rows are dropped, here and in the
                        // adapter, before the new page is added.
                        if (num == 0) {
                            list.clear();
                            adapter.getData().clear();
                        }
                        templist = bean.getDatas();
                        // An empty page still calls updateData, so after a refresh the adapter
                        // receives the cleared list.
                        if (templist == null || templist.size() == 0) {
                            adapter.updateData(list);
                        } else {
                            list.addAll(templist);
                            adapter.updateData(list);
                        }
                        adapter.notifyDataSetChanged();
                        xListView.onLoadFinish();
                    } else {
                        ToastUtil.showShort(CTX, "暂无数据!");
                    }
                }
                xListView.onLoadFinish();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Undoes the increment from onLoadMore: if page 2 fails, num returns to 1, so the
                // next load-more asks for page 2 again. A failed refresh leaves num at 0.
                if (num > 0) {
                    num--;
                }
                xListView.onLoadFinish();
                dismissProgressDialog();
            }
        });
    }

    private android.view.View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens the detail screen without the timeStatus and ID extras that a row tap
                // supplies.
                case R.id.commonRela:
                    skip(ResDetailActiveAct.class, false);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onRefresh() {
        num = 0;
        getActiyityListData();
    }

    @Override
    public void onLoadMore() {
        num++;
        getActiyityListData();
        // Called right after the request is issued, not from its callbacks.
        xListView.stopLoadMore();
    }

    /**
     * Turns the current time and the end time into Calendars through DateUtils.getDates and
     * compares them. If now is at or before the end, it returns "报名中", otherwise "已结束". For
     * example, an end one hour ahead gives "报名中". If conversion throws, the trace is printed and
     * that Calendar keeps the time from getInstance.
     */
    private String getState(long endtime) {
        String timeResult = null;
        Calendar endcale = Calendar.getInstance();
        Calendar nowcale = Calendar.getInstance();
        try {
            // Dividing by 1000 turns milliseconds into seconds, the same form in which getDates
            // receives endtime.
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
