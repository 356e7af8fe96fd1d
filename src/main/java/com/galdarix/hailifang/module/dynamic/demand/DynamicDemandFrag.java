/*
 * Shows a paged, pull-to-refresh list of demand dynamics and keeps it in step with changes made
 * elsewhere. getActiyityListData fetches pages of ten, merges them into dynamicBeanList and hands
 * them to the adapter; onRefresh and onLoadMore move the page index num. Opening an item stores
 * its id in checkId, and a later update_dynamic event through refreshDataWithParams refetches that
 * item and swaps it into place. Delete events, and reply deletions reported back by the adapter,
 * remove entries locally without fetching a page.
 */
package com.galdarix.hailifang.module.dynamic.demand;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseFragment;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicReplyUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.UpdateLocalDataUtils;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanDetailResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicListBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicListBeanResult;
import com.galdarix.hailifang.module.dynamic.state.detail.share.DynamicDetailsAct;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.CommonPopupWindow;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态需求
 */
public class DynamicDemandFrag extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, IRefreshDataWithParamsListener, DeleteDynamicReplyUtils.DeleteReplyListener {

    private LinearLayout containsLinear;
    private XListView xListView;
    /**
     * Local copy of the loaded items, kept parallel to the adapter's data. The update and delete
     * paths search it by dynamic id before they touch the adapter.
     */
    private List<DynamicBeanResult> dynamicBeanList = new ArrayList<DynamicBeanResult>();
    private DemandListViewAdapter adapter;
    private boolean isPrepared;

    /**
     * Zero-based page index sent with each list request.
     */
    private int num = 0;

    private CommonPopupWindow pop;

    /**
     * Dynamic id of the last opened item; 0 means no item is waiting to be refetched.
     */
    private int checkId = 0;

    public int scrolledX;
    public int scrolledY;

    public int inputHeight;


    @ViewInject(R.id.typeFiltrate)
    private TextView typeFiltrate;

    private int UserId;
    private String UserName;
    private int chatId;

    @Override
    protected int getContentViewID() {
        return R.layout.dynamic_demand_frag;
    }

    @Override
    protected void initView(View view) {
        containsLinear = (LinearLayout) view.findViewById(R.id.containsLinear);
        xListView = (XListView) view.findViewById(R.id.dynamicDemandListview);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        UserId = new AppConfig().getUserId(CTX);
        UserName = new AppConfig().getUserName(CTX);
        // chatId is read once here and sent with every list request.
        chatId = new AppConfig().getChatId(CTX);
        typeFiltrate.setOnClickListener(this);

        getActiyityListData();
        // The adapter is given this fragment as its listener, which is how deleteReply below gets
        // called.
        adapter = new DemandListViewAdapter(CTX, xListView, containsLinear, this);
        xListView.setAdapter(adapter);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is treated as one past the data index, so index position - 1
                // is read; this check keeps that index below the local list's size.
                if (position < dynamicBeanList.size() + 1) {
                    DynamicBeanResult bean = adapter.getData(position - 1);
                    Intent intent = new Intent();
                    intent.putExtra("dynamicid", bean.getDynamicId());
                    intent.setClass(CTX, DynamicDetailsAct.class);
                    // Stored so that refreshDataWithParams can refetch this item when an
                    // update_dynamic event arrives after the detail screen.
                    checkId = bean.getDynamicId();
                    startActivity(intent);
                }
            }
        });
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.typeFiltrate:
                // The popup offers three type ids with matching labels. It is kept in the pop
                // field so the option listener can toggle the same popup closed. Picking an option
                // only shows the clicked view's id in a toast.
                pop = new CommonPopupWindow(CTX, new int[]{1, 2, 3}, new String[]{"办公场地", "加工制造", "渠道销售"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showShort(CTX, v.getId() + "");
                        pop.showOrDismiss(view);
                    }
                });
                pop.showOrDismiss(view);
                break;

        }

    }

    private void getActiyityListData() {
        DynamicListBeanRequest request = new DynamicListBeanRequest();
        request.setHiddenName(false);
        // Asks for page num at ten items per page, filtered to requirement type 2 and the current
        // chat id.
        request.setPageSize(10);
        request.setPageIndex(num);
        request.setDynamicRequirmentType(2);
        request.setChatId(chatId);
        HttpProcessor.execute(CTX, "http://service.example:8007/Interface", request, DynamicListBeanResult.class, new HttpListener<DynamicListBeanResult>() {
            @Override
            public void onStart() {
            }


            @Override
            public void onSuccess(DynamicListBeanResult bean) {
                // Only a reply with code 1 and a non-null list changes state; any other reply
                // leaves the list and the adapter as they were.
                if (bean.getCode() == 1) {
                    if (bean.getDatas() != null) {
                        // New items go into the local copy and to the adapter together, so both
                        // hold the same entries.
                        UpdateLocalDataUtils.LoaclUpdateData(dynamicBeanList, bean.getDatas());
                        adapter.updateData(bean.getDatas());
                        adapter.notifyDataSetChanged();
                        xListView.onLoadFinish();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Undoes the increment made by onLoadMore, so the next attempt asks for the same
                // page again. The index is never taken below 0.
                if (num > 0) {
                    num--;
                }
            }


        });


    }

    private void startdata() {
        if (!isPrepared || !getUserVisibleHint()) {
            return;
        }

    }


    @Override
    public void onRefresh() {
        // Restarts at page 0 and empties both the local list and the adapter before fetching, so
        // the first page fully replaces what was shown.
        num = 0;
        dynamicBeanList.clear();
        adapter.cleanData();
        getActiyityListData();
        xListView.onLoadFinish();
    }

    @Override
    public void onLoadMore() {
        num++;
        getActiyityListData();
        // The load-more footer is stopped right after the request is sent, not when its response
        // arrives.
        xListView.stopLoadMore();
    }

    /**
     * 页面刷新接口，从后台更新数据集
     *
     * @param objects
     */
    @Override
    public void refreshDataWithParams(Object... objects) {
        // objects[0] names the event. For delete events objects[1] is the dynamic id, and for
        // reply deletes objects[2] is the comment id. Each id is parsed from its string form, so a
        // non-numeric value throws NumberFormatException.
        Object obj = objects[0];
        String type = obj.toString();
        if (type.equals("update_dynamic")) {
            // A checkId of 0 means no item was opened, so nothing is refetched.
            if (checkId != 0) {
                DynamicBeanRequest bean = new DynamicBeanRequest();
                bean.setDynamicId(checkId);
                HttpProcessor.execute(CTX, "http://service.example:8007/Interface", bean, DynamicBeanDetailResult.class, new HttpListener<DynamicBeanDetailResult>() {

                    @Override
                    public void onSuccess(DynamicBeanDetailResult bean) {
                        if (bean.getCode() == 1) {
                            DynamicBeanResult dynamicBean = new DynamicBeanResult();
                            dynamicBean = bean.getData();
                            if (dynamicBean != null) {
                                // The fresh copy replaces the stale one at the same index, which
                                // keeps the list order. If the id is no longer present, the list
                                // is left unchanged.
                                for (int i = 0; i < dynamicBeanList.size(); i++) {
                                    if (checkId == dynamicBeanList.get(i).getDynamicId()) {
                                        dynamicBeanList.remove(i);
                                        dynamicBeanList.add(i, dynamicBean);
                                        break;
                                    }
                                }
                                // The adapter is rebuilt from the whole local list rather than
                                // patched. checkId is then cleared so a repeated event does not
                                // refetch the item.
                                adapter.cleanData();
                                adapter.updateData(dynamicBeanList);
                                adapter.notifyDataSetChanged();
                                checkId = 0;
                            }
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onFailure(HttpException e, String msg) {

                    }
                });
            }

        } else if (type.equals("delete_dynamic")) {
            Object objid = objects[1];
            String dynamicID = objid.toString();
            int dynamicid = Integer.parseInt(dynamicID);
            DeleteLocalList(dynamicid);
        } else if (type.equals("delete_dynamic_reply")) {
            Object objid = objects[1];
            String dynamicID = objid.toString();
            int dynamicid = Integer.parseInt(dynamicID);
            Object objid2 = objects[2];
            String commentID = objid2.toString();
            int commentId = Integer.parseInt(commentID);
            DeleteLocalReply(dynamicid, commentId);
        }
    }

    /**
     * 本地删除函数，删除动态
     *
     * @param dynamicid
     */
    private void DeleteLocalList(int dynamicid) {
        // Removes only the first item with this id, from both the local list and the adapter. An
        // id that is not present does nothing and shows no toast.
        for (int i = 0; i < dynamicBeanList.size(); i++) {
            if (dynamicid == dynamicBeanList.get(i).getDynamicId()) {
                dynamicBeanList.remove(i);
                adapter.deleteData(dynamicid);
                ToastUtil.showShort(CTX, "删除·成功");
                break;
            }
        }
    }

    /**
     * 本地删除函数，删除回复
     *
     * @param dynamicId
     * @param commentId
     */
    private void DeleteLocalReply(int dynamicId, int commentId) {
        // The reply is removed only through the adapter, and only if its dynamic is still in the
        // local list; dynamicBeanList itself is not changed.
        for (int i = 0; i < dynamicBeanList.size(); i++) {
            if (dynamicId == dynamicBeanList.get(i).getDynamicId()) {
                adapter.deleteReply(dynamicId, commentId);
                ToastUtil.showShort(CTX, "删除评论成功");
                break;
            }
        }
    }

    /**
     * 回复删除接口
     *
     * @param dynamicId
     * @param commentId
     */
    @Override
    public void deleteReply(int dynamicId, int commentId) {
        // Called by the adapter after a reply is deleted; it takes the same local path as a
        // delete_dynamic_reply event.
        DeleteLocalReply(dynamicId, commentId);
    }


}
