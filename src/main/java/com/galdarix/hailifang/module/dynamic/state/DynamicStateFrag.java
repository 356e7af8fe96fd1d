/*
 * Shows a paged, pull-to-refresh list of dynamics for the current chat, fetched ten at a time by
 * page index and kept both in a local list and in the list adapter. Taps open the detail screen,
 * and long presses let the author or a manager delete an entry. The delete helper calls back into
 * this fragment to drop that entry locally. Other screens push changes through
 * refreshDataWithParams with a type string, which triggers a full reload, a refetch of one item,
 * or a local removal of an entry or a comment. Incoming notice strings are queued and shown in a
 * popup only while this page and its parent fragment are visible, and a message receiver stays
 * registered from initView until onDestroy.
 */
package com.galdarix.hailifang.module.dynamic.state;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicReplyUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.DeleteDynamicUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.ShowPopWindowUtils;
import com.galdarix.hailifang.module.dynamic.MethodModule.UpdateLocalDataUtils;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanDetailResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicListBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicListBeanResult;
import com.galdarix.hailifang.module.dynamic.state.detail.share.DynamicDetailsAct;
import com.galdarix.hailifang.module.dynamic.state.list.DynamicStateListViewAdapter;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the list's pull gestures, for refresh requests from other screens,
 * for the two delete helpers and for the messaging receiver, whose five message callbacks are left
 * empty here.
 */
public class DynamicStateFrag extends BaseFragment implements XListView.IXListViewListener, IRefreshDataWithParamsListener,
        DeleteDynamicUtils.DeleteDyanmicListener, ArrowIMMessageListener, DeleteDynamicReplyUtils.DeleteReplyListener {
    private XListView xListView;
    private DynamicStateListViewAdapter adapter;
    /**
     * Its order matches the adapter rows, offset by the header, so the list callbacks index it
     * with position - 1; pages are merged in by UpdateLocalDataUtils, updates replace entries in
     * place and deletes remove them.
     */
    private List<DynamicBeanResult> dynamicBeanList = new ArrayList<DynamicBeanResult>(); // 本地数据集合
    /**
     * Zero-based page index sent with each request: refresh sets it to 0, load more adds 1, and a
     * failed request steps it back; after two load-mores it is 2, so pages 0, 1 and 2 have been
     * requested.
     */
    private int num = 0;
    /**
     * Identity values read from AppConfig in setdata; UserId decides who may delete an entry and
     * chatId scopes the list request.
     */
    private int UserId;
    private String UserName;
    private int chatId;
    private boolean isPrepared;
    // 获取消息广播
    private MessageReceiver receiver;

    private PopupWindow popupWindow;
    private TextView notifyTxt;
    /**
     * Queue of notice strings received through setMessage; it is created on first use and handed
     * to the popup helper, so null means no notice has arrived yet.
     */
    private ArrayList<String> notifyBeans;

    private LinearLayout containsLinear;
    private View emity_view;

    /**
     * Parent fragment found in the activity's container; showPop checks that it is visible before
     * showing the popup.
     */
    private DynamicMainFrag dynamicMainFrag;
    public int scrolledX, scrolledY;// 滚轮滑动的位置
    public int inputHeight; // 输入框的高度配置
    private ShowPopWindowUtils showPop;// 提示消息的popupwindow工具
    private DynamicStateFrag dynamicStateFrag;
    @Override
    protected int getContentViewID() {
        return R.layout.dynamic_state_frag;
    }
    @Override
    protected void initView(View view) {
        containsLinear = (LinearLayout) view.findViewById(R.id.containsLinear);
        xListView = (XListView) view.findViewById(R.id.dynamicStateLv);
        emity_view = view.findViewById(R.id.emity_view);
        dynamicMainFrag = (DynamicMainFrag) getFragmentManager().findFragmentById(R.id.fragment_container);
        dynamicStateFrag=this;
        // The receiver is built from the stored app id, user id and password, with this fragment
        // as its listener, and onDestroy unregisters it.
        ArrowIMConfig f = new ArrowIMConfig(getActivity());
        receiver = new MessageReceiver(f.getAppId(), f.getUserId(), f.getUserPassword(), null, null, null, this);
        ArrowClient.registeListener(CTX, receiver);
        setdata();
    }
    private void setdata() {
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        UserId = new AppConfig().getUserId(CTX);
        UserName = new AppConfig().getUserName(CTX);
        chatId = new AppConfig().getChatId(CTX);
        // The first page is requested before the adapter is created; the success callback writes
        // to adapter, so adapter must be assigned before the response is handled.
        getActiyityListData();
        adapter = new DynamicStateListViewAdapter(CTX, xListView, containsLinear,this,null);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// Rows are offset by one header row, so item i of dynamicBeanList sits at
					// position i + 1; the header (0) and the footer are not data rows.
					if(position > 0 && position < dynamicBeanList.size()+1){
                        DynamicBeanResult bean = adapter.getData(position);
                        Intent intent = new Intent();
                        intent.putExtra("dynamicid", bean.getDynamicId());
                        intent.putExtra("actType", 1);
                        intent.setClass(CTX, DynamicDetailsAct.class);
                        startActivity(intent);
					}
            }
        });
        /**
         * 删除话题
         */
        xListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                boolean canDel = false;
                // Deletion is offered for a data row whose author is the current user, or for any
                // row when AppConfig marks the user as a manager; on other rows the press does
                // nothing.
                if (position > 0 && position < dynamicBeanList.size() + 1
                        && (UserId == dynamicBeanList.get(position - 1).getUserId() || new AppConfig().getIsManager(CTX))) {
                    canDel = true;
                }
                if (canDel) {
                    new DeleteDynamicUtils(CTX, dynamicBeanList.get(position - 1).getDynamicId(),
                            dynamicBeanList.get(position - 1).getUserId()).setDyanmicListener(DynamicStateFrag.this);
                }

                // Returning true consumes the long press, so the click listener does not also fire
                // and open the details.
                return true;
            }
        });
    }
    private void getActiyityListData() {
        DynamicListBeanRequest request = new DynamicListBeanRequest();
        request.setHiddenName(false);
        request.setPageSize(10);
        request.setPageIndex(num);
        request.setDynamicRequirmentType(0);
        request.setChatId(chatId);
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, DynamicListBeanResult.class,
                new HttpListener<DynamicListBeanResult>() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onSuccess(DynamicListBeanResult bean) {
                        // A response is applied only when code is 1 and data is present; otherwise
                        // onLoadFinish is not called and num keeps its advanced value.
                        if (bean.getCode() == 1 && bean.getDatas() != null) {
                            // The same page goes into both the local list and the adapter, so the
                            // two stay aligned for the position-based lookups in the click
                            // listeners.
                            UpdateLocalDataUtils.LoaclUpdateData(dynamicBeanList, bean.getDatas());
                            adapter.updateData(bean.getDatas());
                            adapter.notifyDataSetChanged();
                            xListView.onLoadFinish();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String error) {
                        // Step back so the page that failed is requested again on the next attempt.
                        if (num > 0) {
                            num = num - 1;
                        }
                        xListView.onLoadFinish();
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
    private void startdata() {
        if (isPrepared && !getUserVisibleHint()) {

        }
    }
    @Override
    public void onRefresh() {
        // Resets to page 0 and empties both the local list and the adapter before fetching, so the
        // first page is not merged onto old rows.
        num = 0;
        dynamicBeanList.clear();
        adapter.cleanData();
        adapter.notifyDataSetChanged();
        getActiyityListData();
        // The indicator is stopped right after the request is issued, not when its response is
        // handled.
        xListView.onLoadFinish();
    }
    @Override
    public void onLoadMore() {
        // Load more only advances the page index; like the refresh path, it calls stopLoadMore
        // right after issuing the request.
        num = num + 1;
        getActiyityListData();
        xListView.stopLoadMore();
    }
    @Override
    public void refreshDataWithParams(Object... objects) {
        // objects[0] names the change; the update and delete types also carry the dynamic id as
        // text in objects[1], and reply deletion carries the comment id in objects[2].
        // Integer.parseInt throws NumberFormatException if an id is not a plain integer.
        String type = objects[0].toString();
        if (type.equals("senddynamic") || type.equals("sharedynamic")) {
            // Publishing or sharing triggers a full reload from page 0.
            onRefresh();
        }
        /**更新类型*/
        else if(type.equals("update_dynamic")){
            String dynamicID = objects[1].toString();
            final int  dynamicid = Integer.parseInt(dynamicID);
            // Id 0 is treated as no item, and nothing is fetched.
            if(dynamicid == 0){
                return ;
            }
            DynamicBeanRequest bean = new DynamicBeanRequest();
            bean.setDynamicId(dynamicid);

            HttpProcessor.execute(CTX, "http://api.example:8007/Interface", bean, DynamicBeanDetailResult.class, new HttpListener<DynamicBeanDetailResult>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(DynamicBeanDetailResult bean) {
                    if (bean.getCode() ==1) {
                         DynamicBeanResult dynamicBean = new DynamicBeanResult();
                        dynamicBean = bean.getData();
                        if(dynamicBean != null) {
                            //将原来的删除掉然后添加新的到list当中
                            for (int i = 0; i < dynamicBeanList.size(); i++) {
                                if(dynamicid == dynamicBeanList.get(i).getDynamicId()){
                                    dynamicBeanList.remove(i);
                                    dynamicBeanList.add(i,dynamicBean);
                                    break;
                                }
                            }
                            // The adapter is cleared and refilled from the whole local list, so it
                            // ends up mirroring dynamicBeanList.
                            adapter.cleanData();
                            adapter.updateData(dynamicBeanList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String error) {

                }
            });

        }
        /**
         * 删除类型
         */
        else if(type.equals("delete_dynamic")){
            String dynamicID = objects[1].toString();
            int dynamicid = Integer.parseInt(dynamicID);
            DeleteLocalList(dynamicid);
        }

        /**
         * 删除评论
         */
        else if(type.equals("delete_dynamic_reply")){
            String dynamicID = objects[1].toString();
            int dynamicid = Integer.parseInt(dynamicID);
            String commentID = objects[2].toString();
            int commentId = Integer.parseInt(commentID);
            DeleteLocalReply(dynamicid,commentId);
        }
    }

    /**
     * 删除本地， 话题
     * @param dynamicid
     */
    private void DeleteLocalList(int dynamicid){
        // Removes only the first entry with the given id and tells the adapter to drop it too; if
        // no entry matches, nothing changes and no toast appears. For example, with ids [5, 8, 9],
        // deleting 8 removes index 1 and leaves [5, 9].
        for(int i = 0; i < dynamicBeanList.size(); i++){
            if(dynamicid == dynamicBeanList.get(i).getDynamicId()){
                dynamicBeanList.remove(i);
                adapter.deleteData(dynamicid);
                ToastUtil.showShort(CTX,"删除成功");
                break;
            }
        }
    }

    /**
     * 删除本地评论
     * @param dynamicId
     * @param commentId
     */
    private void DeleteLocalReply(int dynamicId,int commentId){
        for(int i = 0; i < dynamicBeanList.size();i++){
            // The local list only confirms that the entry is present; the comment is removed
            // through the adapter, and this method does not change the local entry itself.
            if(dynamicId == dynamicBeanList.get(i).getDynamicId()){
                adapter.deleteReply(dynamicId,commentId);
                ToastUtil.showShort(CTX,"删除评论成功");
                break;
            }
        }
    }

    /**
     * 删除话题的接口
     * @param dynamicId
     */
    @Override
    public void deleteDyanmic(int dynamicId) {
        // Callback for DeleteDynamicUtils, which the long-press handler registers this fragment
        // with.
        DeleteLocalList(dynamicId);
    }

    @Override
    public void deleteReply(int dynamicId, int replyId) {
        // Callback for DeleteDynamicReplyUtils; applies the same local reply removal as the
        // delete_dynamic_reply refresh type.
        DeleteLocalReply(dynamicId,replyId);
    }

    // #########################接收消息回调#################################################
    @Override
    public void onSendMessageResponse(SendMessageResponse sendMessageResponse) {
    }

    @Override
    public void onSendGroupMessageResponse(SendGroupMessageResponse sendGroupMessageResponse) {
    }

    @Override
    public void onReceiveMessage(SendMessageRequest sendMessageRequest) {
    }

    @Override
    public void onReceiveGroupMessage(SendGroupMessageRequest sendGroupMessageRequest) {
    }

    @Override
    public void onReceiveOtherMessage(OtherMessageRequest otherMessageRequest) {
    }
    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, so messages
     * posted by setMessage are handled on that looper. A what of 1 removes an entry by the
     * dynamicId in the message data, and a what of 2 shows the notice popup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int dynamicid = msg.getData().getInt("dynamicId");
                    DeleteLocalList(dynamicid);
                    break;
                case 2:
                    showPop();
                    break;
            }
        };
    };
    /**
     * 处理后台数据
     *
     * @param strMessage
     */
    public void setMessage(String strMessage) {
        // Each call appends its message, so notices accumulate across calls, and a what-2 message
        // is then posted to show the popup.
        if (notifyBeans == null) {
            notifyBeans = new ArrayList<String>();
            notifyBeans.add(strMessage);
        } else {
            notifyBeans.add(strMessage);
        }

        if(notifyBeans.size() > 0){
        	Message msg = new Message();
			msg.what = 2;
			handler.sendMessage(msg);
		}
       
    }
    @Override
    public void onPause() {
        // The popup is dismissed on pause, and onResume shows it again if notices are queued.
        if (showPop != null && showPop.getPopupWindow() != null && showPop.getPopupWindow().isShowing())
            showPop.dismissPop();
        super.onPause();
    }
    @Override
    public void onResume() {
        if(notifyBeans != null && notifyBeans.size() > 0){
            showPop();
        }
        super.onResume();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Follows page switching: hiding the page dismisses the popup, and showing it re-displays
        // any queued notices.
        if (!isVisibleToUser) {
            if (showPop != null && showPop.getPopupWindow() != null && showPop.getPopupWindow().isShowing())
                showPop.dismissPop();
        } else {
            if (notifyBeans != null && notifyBeans.size()>0 ) {
                showPop();
            }
        }
    }
    private void showPop() {
        // The popup helper is created once with emity_view and the notice list; later calls hand
        // it the current list instead.
        if (showPop == null) {
            // 代表动态页面
            showPop = new ShowPopWindowUtils(1, emity_view, popupWindow, notifyTxt, CTX, notifyBeans);
            // It is shown only while the parent fragment is visible and this page is the one the
            // user sees; otherwise a later onResume or setUserVisibleHint(true) call shows it.
            if (dynamicMainFrag.isVisible() && getUserVisibleHint())
                showPop.showPopupWindow();
        } else {
            showPop.setNotifyBeans(notifyBeans);
            if (dynamicMainFrag.isVisible() && getUserVisibleHint())
                showPop.showPopupWindow();
        }
    }
    @Override
    public void onDestroy() {
        // Undoes the receiver registration made in initView before the fragment is destroyed.
        ArrowClient.unRegisteListener(getActivity(), receiver);
        super.onDestroy();
    }
}
