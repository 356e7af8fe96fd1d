/*
 * Shows a paged list of posts in an XListView, ten per request, and keeps a local copy of the
 * loaded items next to the adapter's data. The page index num is shared by refresh, load-more and
 * failure handling. Long-pressing a row lets the author or a manager delete it through
 * DeleteDynamicUtils, which calls back into deleteDyanmic. String-keyed events through
 * refreshDataWithParams reload, replace or remove items. setMessage queues notification texts and
 * hands them to the main handler, which shows a popup only while this fragment and its parent
 * fragment are visible.
 */
package com.galdarix.hailifang.module.dynamic.bao;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.ArrowIMMessageListener;
import com.belritia.arrow.core.MessageReceiver;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.message.OtherMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageResponse;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.core.message.SendMessageResponse;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseFragment;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.module.dynamic.DynamicMainFrag;
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.ShowPopWindowUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.UpdateLocalDataUtils;
import com.galdarix.hailifang.module.dynamic.bao.detail.DynamicBaobaoDetailAct;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanDetailResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicListBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicListBeanResult;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表fragment
 */
public class DynamicBaoBaoFrag extends BaseFragment implements XListView.IXListViewListener, IRefreshDataWithParamsListener, DeleteDynamicUtils.DeleteDyanmicListener ,ArrowIMMessageListener{

    private XListView xListView;
    private BaoBaoListViewAdapter adapter;
    /**
     * Local copy of every loaded item, in display order; row position p maps to index p - 1
     * because row 0 is the list header.
     */
    private List<DynamicBeanResult> dynamicBeanList = new ArrayList();
    private int UserId;
    /**
     * Zero-based page index sent with each list request: reset to 0 by onRefresh, raised by
     * onLoadMore, lowered again when a request fails.
     */
    private int num = 0;
    private int chatId;
    private MessageReceiver receiver;
    private boolean isPrepared;

    private View emity_view;

    private DynamicMainFrag dynamicMainFrag;
    private TextView notifyTxt;
    private PopupWindow popupWindow;
    /**
     * Queued notification texts, created on the first setMessage call and passed to the popup
     * helper each time it is shown.
     */
    private ArrayList<String> notifyBeans;
    private ShowPopWindowUtils showPop;

    @Override
    protected int getContentViewID() {
        return R.layout.dynamic_baobao_frag;
    }

    @Override
    protected void initView(View view) {
        // The receiver gets this fragment as its listener and is kept in a field so onDestroy can
        // unregister the same object.
        ArrowIMConfig f = new ArrowIMConfig(getActivity());
        receiver = new MessageReceiver(f.getAppId(), f.getUserId(), f.getUserPassword(), null, null, null, this);
        ArrowClient.registeListener(CTX, receiver);

        xListView = (XListView) view.findViewById(R.id.dynamic_baobao_listview);
        xListView.setXListViewListener(this);
        adapter = new BaoBaoListViewAdapter(CTX);
        xListView.setAdapter(adapter);

        // Compared with each post's author id on long press to decide whether deletion is offered.
        UserId = new AppConfig().getUserId(CTX);
        chatId = new AppConfig().getChatId(CTX);

        emity_view = view.findViewById(R.id.emity_view);


        // First load, for page 0, since num starts at 0.
        getActiyityListData();
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The list index is the row position minus one, so row 0 (the header) and the
                // footer are not items.
                if (position > 0 && position < dynamicBeanList.size() + 1) {
                    DynamicBeanResult bean = adapter.getData(position);
                    Intent intent = new Intent();
                    intent.putExtra("dynamicid", bean.getDynamicId());//点击跳转
                    intent.setClass(CTX, DynamicBaobaoDetailAct.class);
                    startActivity(intent);
                }


            }
        });
        dynamicMainFrag = (DynamicMainFrag) getFragmentManager().findFragmentById(R.id.fragment_container);
        xListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Deletion needs a row that maps to an item and a current user who is its author
                // or a manager; for three items, position 2 maps to index 1 and is checked against
                // that post's author.
                boolean canDel = false;
                if (position > 0 && position < dynamicBeanList.size() + 1
                        && (UserId == dynamicBeanList.get(position -1).getUserId() || new AppConfig().getIsManager(CTX))) {
                    canDel = true;
                }

                if (canDel) {
                    // The helper gets the post and author ids, and this fragment as listener, so a
                    // confirmed delete comes back through deleteDyanmic.
                    new DeleteDynamicUtils(CTX, dynamicBeanList.get(position - 1).getDynamicId(), dynamicBeanList.get(position - 1).getUserId()).setDyanmicListener(DynamicBaoBaoFrag.this);
                }
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });

    }


    private void getActiyityListData() {
        DynamicListBeanRequest request = new DynamicListBeanRequest();
        // Requests page num with ten items each; after two load-mores num is 2, so the third page
        // is requested.
        request.setPageSize(10);
        request.setPageIndex(num);
        request.setHiddenName(true);
        request.setChatId(chatId);
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, DynamicListBeanResult.class, new HttpListener<DynamicListBeanResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(DynamicListBeanResult bean) {
                // Only a response with code 1 and a non-null list changes anything; other
                // responses leave the list and num as they are.
                if (bean.getCode() == 1 && bean.getDatas() != null) {
                    //动态加载适配器
                    UpdateLocalDataUtils.LoaclUpdateData(dynamicBeanList, bean.getDatas());
                    // The adapter receives only the new page, while the local list receives the
                    // merged result.
                    adapter.updateData(bean.getDatas());
                    adapter.notifyDataSetChanged();
                    xListView.onLoadFinish();


                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // Step back so the page that failed is requested again on the next attempt.
                if (num > 0) {
                    num = num - 1;
                }
            }
        });
    }

    private void lazyLoad() {
        if (isPrepared && !getUserVisibleHint()) {
        }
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
     * 滑动刷新
     */
    @Override
    public void onRefresh() {
        // Both the local list and the adapter are emptied before the fetch, so the response of
        // page 0 rebuilds the list from scratch; the request is asynchronous, so the loading state
        // ends before the data arrives.
        num = 0;
        dynamicBeanList.clear();
        adapter.cleanData();
        adapter.notifyDataSetChanged();
        getActiyityListData();
        xListView.onLoadFinish();
    }

    /**
     * 滑动加载
     */
    @Override
    public void onLoadMore() {
        // The page is advanced before the request; onFailure steps it back if the request fails.
        num++;
        getActiyityListData();
        xListView.stopLoadMore();
    }

    @Override
    public void refreshDataWithParams(Object... objects) {
        Object obj = objects[0];
        String type = obj.toString();
        if (type.equals("sendbaobao")) {
            // The new post is the newest, so the list starts again from page 0.
            onRefresh();

        } else if (type.equals("update_baobao")) {
            DynamicBeanRequest bean = new DynamicBeanRequest();
            Object objid = objects[1];
            String dynamicID = objid.toString();
            final int dynamicid = Integer.parseInt(dynamicID);
            bean.setDynamicId(dynamicid);
            // An id of 0 skips the request entirely.
            if (dynamicid != 0) {
                HttpProcessor.execute(CTX, "http://api.example:8007/Interface", bean, DynamicBeanDetailResult.class, new HttpListener<DynamicBeanDetailResult>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(DynamicBeanDetailResult bean) {
                        if (bean.getCode() == 1) {
                            DynamicBeanResult dynamicBean = new DynamicBeanResult();
                            dynamicBean = bean.getData();
                            if (dynamicBean != null) {
                                // The refreshed post replaces the old one at the same index, so
                                // list order is kept; if no item matches, the list is unchanged.
                                for (int i = 0; i < dynamicBeanList.size(); i++) {
                                    if (dynamicid == dynamicBeanList.get(i).getDynamicId()) {
                                        dynamicBeanList.remove(i);
                                        dynamicBeanList.add(i, dynamicBean);
                                        break;
                                    }
                                }
                                // The adapter is emptied and refilled from the whole local list,
                                // keeping both copies in the same order.
                                adapter.cleanData();
                                adapter.updateData(dynamicBeanList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                    }
                });
            }
        } else if (type.equals("delete_dynamic")) {
            Object objid = objects[1];
            String dynamicID = objid.toString();
            final int dynamicid = Integer.parseInt(dynamicID);

            DeleteLocalList(dynamicid);
        } else if (type.equals("delete_dynamic_reply")) {
            adapter.deleteReply(Integer.parseInt(objects[1].toString()), Integer.parseInt(objects[2].toString()));
        }

    }

    /**
     * Removes the first item with the given id from both the local list and the adapter, then
     * shows a toast; if no item matches, nothing happens and no toast appears.
     */
    private void DeleteLocalList(int dynamicid) {
        for (int i = 0; i < dynamicBeanList.size(); i++) {
            if (dynamicid == dynamicBeanList.get(i).getDynamicId()) {
                dynamicBeanList.remove(i);
                adapter.deleteData(dynamicid);
                ToastUtil.showShort(CTX, "删除成功");
                // Stopping after the first removal avoids continuing the loop over indexes that
                // shifted after remove.
                break;
            }
        }
    }

    @Override
    public void deleteDyanmic(int dynamicId) {
        DeleteLocalList(dynamicId);//将动态从本地列表中删除
    }

    /**
     * The IM callbacks leave messages unhandled; registering the receiver has no effect on this
     * list.
     */
    @Override
    public void onReceiveGroupMessage(SendGroupMessageRequest arg0) {
    }

    @Override
    public void onReceiveMessage(SendMessageRequest arg0) {
    }

    @Override
    public void onSendGroupMessageResponse(SendGroupMessageResponse arg0) {
    }

    @Override
    public void onSendMessageResponse(SendMessageResponse arg0) {
    }


    /**
     * Each text is appended to the queue, which is created on first use; since the queue is never
     * empty after the add, a what = 2 message is always posted.
     */
    public void setMessage(String str) {
        if (notifyBeans == null) {
            notifyBeans = new ArrayList<>();
            notifyBeans.add(str);
        } else {
            notifyBeans.add(str);
        }
        if (notifyBeans.size() > 0) {
            android.os.Message msg = new android.os.Message();
            msg.what = 2;
            // Posting through the handler runs showPop on the handler's looper rather than on the
            // caller's thread.
            handler.sendMessage(msg);
        }

    }

    /**
     * The handler binds to the looper of the thread that creates the fragment; only what = 2 is
     * handled, and any other value is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    showPop();
                    break;
            }
        }
    };

    @Override
    public void onPause() {

        // The popup is closed when the fragment pauses, so it does not stay over another screen.
        if (showPop != null && showPop.getPopupWindow() != null && showPop.getPopupWindow().isShowing()) {
            showPop.dismissPop();

        }

        super.onPause();
    }

    @Override
    public void onResume() {

        // Queued notifications are shown again when the fragment comes back.
        if (notifyBeans != null && notifyBeans.size() > 0) {
            showPop();
        }

        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the user switches to another page of the pager the popup is closed, and when the
        // user returns to this page it is shown again if texts are queued.
        if (!isVisibleToUser) {
            if (showPop != null && showPop.getPopupWindow() != null && showPop.getPopupWindow().isShowing()) {
                showPop.dismissPop();
            }

        } else {

            if (notifyBeans != null && notifyBeans.size() > 0) {

                showPop();
            }
        }


    }

    /**
     * The popup helper is created once with type 2 and the empty-view anchor; later calls only
     * pass the current queue. In both branches it is shown only while the parent fragment is
     * visible and this fragment's visible hint is true.
     */
    private void showPop() {
        if (showPop == null) {
            showPop = new ShowPopWindowUtils(2, emity_view, popupWindow, notifyTxt, CTX, notifyBeans);


            if (dynamicMainFrag.isVisible() && getUserVisibleHint()) {
                showPop.showPopupWindow();
            }
        } else {
            showPop.setNotifyBeans(notifyBeans);
            if (dynamicMainFrag.isVisible() && getUserVisibleHint()) {
                showPop.showPopupWindow();
            }
        }

    }

    @Override
    public void onReceiveOtherMessage(OtherMessageRequest arg0) {
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that initView registered, so the IM client no longer calls back
        // into this destroyed fragment.
        ArrowClient.unRegisteListener(getActivity(), receiver);
        super.onDestroy();
    }
}
