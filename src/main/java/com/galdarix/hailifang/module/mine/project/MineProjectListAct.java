/*
 * Shows the signed-in user's own projects in a pull-to-refresh list that loads pages from the
 * server and merges each page into the rows already shown. The first load starts from the header's
 * pre-draw callback once the header has a measured height. After that, onRefresh and refreshData
 * reset the page counter to 0 and onLoadMore advances it, and all three go through
 * getProjectListData. That method is the only place that replaces list and the adapter's data. The
 * page counter num is shared with the request callbacks, which roll it back when a later page
 * fails. Tapping a row opens the project detail screen, and the top-bar right button opens the
 * add-project screen.
 */
package com.galdarix.hailifang.module.mine.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.http.HttpConfig;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.projectmanager.GetProjectList;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectListRequest;
import com.galdarix.hailifang.http.request.projectmanageri.GetProjectListResult;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.project.ProjectAddAct;
import com.galdarix.hailifang.module.project.ProjectDetailAct;
import com.galdarix.hailifang.module.project.bean.ProjectListBean;
import com.galdarix.hailifang.module.project.utils.UpdateLocalDataUtils;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.support.xlistview.XListViewHeader;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的项目列表
 */
public class MineProjectListAct extends BaseActivity implements XListView.IXListViewListener, IRefreshDataListener
{
    @ViewInject(R.id.listView)
    private XListView listView;
    
    /** 当前是否为有效项目 */
    private boolean isValid = true;
    
    /** 页码 */
    private int num;
    
    private MineProjectListAdapter adapter;
    
    /**
     * Merged, sorted rows from the last successful response. Row clicks index into it, so it must
     * match what the adapter shows. It starts empty and is replaced as a whole on each success,
     * never appended to.
     */
    private List<ProjectListBean> list = new ArrayList<ProjectListBean>();
    
    private int lastId;
    
    private int newId;
    
    private int p;
    
    private ArrayList<ProjectListBean> temp = new ArrayList<ProjectListBean>();
    
    private ArrayList<ProjectListBean> exchange = new ArrayList<ProjectListBean>();
    
    /**
     * Measured size of the list header, updated on every pre-draw pass, so it reads 0 until the
     * header has been laid out.
     */
    private int currentWidth;
    
    private int currentHeight;
    
    public int getCurrentWidth()
    {
        return currentWidth;
    }
    
    public int getCurrentHeight()
    {
        return currentHeight;
    }
    
    @Override
    protected int getContentViewID()
    {
        // Android accepts window features only before content is added, so the feature is
        // requested here, alongside supplying the layout, rather than later in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.mine_project_act;
    }
    
    /** 是否初次加载 */
    private boolean firstLoad = true;
    
    @Override
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        setActionTitle("我的项目");
        topBar.setRightBackground(R.drawable.action_edit);
        
        // Page 0 is the first page, and onLoadMore counts up from here.
        num = 0;
        p = 0;
        listView.setDivider(getResources().getDrawable(R.color.transparent));
        listView.setDividerHeight(DensityUtils.dip2px(CTX, 15));
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new MineProjectListAdapter(CTX);
        
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(onItemClickListener);
        
        // The header is set up to look as if a refresh is already running (arrow hidden, spinner
        // and "loading" hint shown), so the first automatic load looks like a normal
        // pull-to-refresh.
        final XListViewHeader header = listView.getmHeaderView();
        header.setVisiableHeight(AppConfig.XLISTVIEW_HEADER_HEIGHT);
        header.getmArrowImageView().setVisibility(View.GONE);
        header.getmProgressBar().setVisibility(View.VISIBLE);
        header.getmHintTextView().setText("正在加载");
        listView.setmPullRefreshing(true);
        
        ViewTreeObserver vto = header.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            
            @Override
            public boolean onPreDraw()
            {
                currentWidth = header.getMeasuredWidth();
                currentHeight = header.getMeasuredHeight();
                // The first pre-draw can come before the header has a height, so the load waits
                // for a positive height. The firstLoad flag then stops the listener, which is
                // never removed, from refreshing on every later frame.
                if (currentHeight > 0 && firstLoad)
                {
                    onRefresh();
                    firstLoad = false;
                }
                // Returning true lets the current frame go on drawing.
                return true;
            }
        });
        
    }
    
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
    {
        
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
        {
            // arg2 counts the list's header row, so one is subtracted to index into list. For
            // example, a tap on the first project arrives as 1 and reads list.get(0).
            int position = arg2 - 1;
            Intent intent = new Intent(CTX, ProjectDetailAct.class);
            int projectId = list.get(position).getProjectId();
            int status = list.get(position).getStatus();
            intent.putExtra(ProjectConfig.PROJECT_STATUS, status);
            // Projects opened from this screen are always passed as valid and editable; only the
            // status and id come from the row.
            intent.putExtra(ProjectConfig.PROJECT_IS_VALID, true);
            intent.putExtra(ProjectConfig.PROJECT_ID_KEY, projectId);
            intent.putExtra(ProjectConfig.PROJECT_READ_EDIT, true);
            skip(intent, false);
        }
    };
    
    @Override
    public void onRefresh()
    {
        // A refresh always asks for page 0 again. The response is merged with the adapter's
        // current rows rather than replacing them.
        num = 0;
        getProjectListData();
    }
    
    @Override
    public void onLoadMore()
    {
        
        // The counter moves forward before the request so the request reads the new page. The
        // footer is stopped at once, without waiting for the response.
        num++;
        getProjectListData();
        listView.stopLoadMore();
    }
    
    /**
     * 请求项目列表
     */
    private void getProjectListData()
    {
        
        GetProjectListRequest request = new GetProjectListRequest();
        // The page number is copied into a final local so the callbacks know which page this
        // request asked for, even if num changes while it is in flight.
        final int pageIndex = num;
        request.setPageIndex(pageIndex);
        // The page size comes from the same setting used for chat-record paging.
        request.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
        request.setValid(isValid);// 加载有效项目
        request.setUserId(userId);
        
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, GetProjectListResult.class,
                new HttpListener<GetProjectListResult>()
                {
                    
                    @Override
                    public void onStart()
                    {
                        
                    }
                    
                    @Override
                    public void onSuccess(GetProjectListResult bean)
                    {
                        // Only a code of 1 is handled as success. Any other code just stops the
                        // loading indicators, with no message.
                        if(bean.getCode() == 1){
                            if(bean.getDatas() != null){
                                // 处理图片地址
                                ArrayList<GetProjectList> resultList = bean.getDatas();
                                // The server's thumbnail paths are rewritten in place to full URLs
                                // before merging, so the adapter receives ready-to-load addresses.
                                for (GetProjectList project : resultList)
                                {
                                    project.setthumb(HttpConfig.getFullUrlPath(project.getthumb()));
                                }
                                
                                // 更新UI
                                adapter.getData();
                                
                                // The new page is merged into the rows the adapter already holds
                                // and then sorted. The result becomes both list and the adapter's
                                // data, which keeps row clicks aligned with the display.
                                list = UpdateLocalDataUtils.updateProjectData(adapter.getData(), bean.getDatas());
                                //对数据进行排序
                                UpdateLocalDataUtils.sortProjectData(list);
                                //修改actionbar上面的文字
                                setActionTitle("我的项目（" + bean.getProjectCount() + "）");
                                // The title shows the server's total project count, not the number
                                // of rows loaded so far.
                                adapter.setData(list);
                                adapter.notifyDataSetChanged();
                                // 停止刷新和加载
                                listView.onLoadFinish();
                                dismissProgressDialog();
                            }else{
                                // A success code with no data list shows a toast but keeps the
                                // current rows.
                                ToastUtil.showLong(CTX, "数据为空！");
                                // 停止刷新和加载
                                listView.onLoadFinish();
                                dismissProgressDialog();
                            }
                        }else{
                            // 停止刷新和加载
                            listView.onLoadFinish();
                            dismissProgressDialog();
                        }
                        
                    }
                    
                    @Override
                    public void onFailure(HttpException e, String failText)
                    {
                        // Rolls back a failed load-more so the same page is asked for next time.
                        // For example, num 2 fails and becomes 1, and the next load-more requests
                        // 2 again. If a refresh has since reset num to 0, num no longer equals
                        // pageIndex and is left alone. A failed page 0 is never decremented.
                        if (pageIndex > 0 && num == pageIndex)
                        {
                            num = pageIndex - 1;
                        }
                        // 停止刷新和加载
                        listView.onLoadFinish();
                        dismissProgressDialog();
                    }
                });
    }
    
    @Override
    public void refreshData()
    {
        // Outside callers reload through this method the same way as a pull-to-refresh: back to
        // page 0 and merged.
        num = 0;
        getProjectListData();
    }
    
    @Override
    public void onRightClick(View v)
    {
        // The right-hand top-bar button (the edit icon set in initView) opens the add-project
        // screen.
        skip(ProjectAddAct.class, false);
    }
    
}
