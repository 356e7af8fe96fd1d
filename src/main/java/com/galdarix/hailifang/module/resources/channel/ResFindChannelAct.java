/*
 * Shows a pageable, pull-to-refresh list of channels that can be filtered by channel type and city
 * and ordered two ways, and opens a channel's detail screen on tap. Filter changes and paging
 * gestures first adjust shared state: num as page index, orderByNum, TypeId and the inherited
 * cityId. They then call getChannelListData, which builds the request from that state and, in its
 * callback, replaces or extends list and re-sorts it. Channel types are fetched once at start into
 * data, handed to a type picker screen, and the choice comes back through onActivityResult. The
 * first page load is started by a pre-draw listener once the list header has been measured.
 */
package com.galdarix.hailifang.module.resources.channel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.channelmanager.GetChannelList;
import com.galdarix.hailifang.http.model.channelmanager.GetChannelTypeRequest;
import com.galdarix.hailifang.http.model.channelmanager.GetChannelTypeResult;
import com.galdarix.hailifang.http.request.channelmanageri.GetChannelListRequest;
import com.galdarix.hailifang.http.request.channelmanageri.GetChannelListResult;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.resources.channel.detail.ResChannelDetailAct;
import com.galdarix.hailifang.module.search.CommonSearchAct;
import com.galdarix.hailifang.module.type.RestypeAct;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.support.xlistview.XListViewHeader;
import com.galdarix.hailifang.utils.FirstLetterUtil;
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
import java.util.Iterator;
import java.util.List;

/**
 * 寻找渠道页面
 */
public class ResFindChannelAct extends GetCityProcesserAct implements XListView.IXListViewListener {

    @ViewInject(R.id.listView)
    private XListView listView;
    private ResFindChannelAdapter adapter;
    /**
     * Rows currently shown, in the order left by the last sort; a page 0 response replaces it and
     * later pages are appended to it.
     */
    private ArrayList<GetChannelList> list;
    //筛选项目名称输入框
    private EditText labelInput;
    /**
     * Trimmed text taken from the search dialog when its add button is confirmed; it is sent as
     * the channel name only while isSearch is set.
     */
    private String name;
    private TextView addText;
    @ViewInject(R.id.addLabelTxt)
    private TextView addLabelTxt;
    /**
     * Zero-based page index of the next request: reset to 0 by refresh and by the filter and order
     * controls, incremented by load-more, and stepped back when a request fails.
     */
    private int num;
    private TextView cannelTxt;
    private int clickNum = 1;
    /**
     * Whether the dialog shows its add button (input has text) rather than its cancel button
     * (input empty); set by watcher.
     */
    private boolean isHide = true;
    private boolean isSearch = false;
    private View view;
    /**
     * Order code sent to the server and used for local sorting: 0 for the recommended order, 1 for
     * newest first, matching the ids of the order pop-up's items.
     */
    private int orderByNum = 0;
    @ViewInject(R.id.mostHotRela)
    private RelativeLayout mostHotRela;

    private TextView FirTxt;

    @ViewInject(R.id.hotArrowImg)
    private ImageView hotArrowImg;
    private View conview;
    private PopupWindow pop;
    private CommonPopupWindow commonPop;
    @ViewInject(R.id.typeRela)
    private RelativeLayout typeRela;
    @ViewInject(R.id.typeTxt)
    private TextView typeTxt;
    @ViewInject(R.id.screenCityRela)
    private RelativeLayout screenCityRela;
    @ViewInject(R.id.cityTxt)
    private TextView cityTxt;
    /**
     * Channel types from the server as (type id, name, selected) triples; the selected flag is
     * stored false and only marked on copies when the picker is reopened.
     */
    private List<ThreeDataStruct<Integer, String, Boolean>> data = new ArrayList<>();
    private String typeIdString;
    @ViewInject(R.id.arrowImg)
    private ImageView arrowImg;
    /**
     * Request code that routes the type picker's result in onActivityResult.
     */
    protected static final int REQUEST_CHANNEL_TYPE = 51;
    /**
     * True until the type picker has returned a result; until then the stored types are passed
     * with no entry marked.
     */
    private boolean isFirst = true;
    /**
     * Selected channel type id sent with each request; 0 means no type filter and matches the
     * leading all entry built for the picker.
     */
    private int TypeId;
    private ArrayList<GetChannelList> dimlist;

    //获取title高度
    private int currentHeight;
    private int currentWidth;
    /**
     * Makes the pre-draw listener start the initial refresh just once.
     */
    private boolean firstLoad = true;

    /**
     * Both getters return the last measured size of the list header, 0 until it has been laid out.
     */
    public int getCurrentWidth() {
        return currentWidth;
    }

    public int getCurrentHeight() {
        return currentHeight;
    }


    @Override
    protected int getContentViewID() {
        // Android accepts requestWindowFeature only before the content view is installed, so the
        // untitled window is requested while the layout id is being supplied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.resource_find_channel_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setActionTitle("找渠道");
        FirTxt = (TextView) findViewById(R.id.FirTxt);
        // Both requests are asynchronous; the type request fills data for the type picker and the
        // list request fills the first page.
        getChannelTpye();
        getChannelListData();
        topBar.setRightBackground(R.drawable.action_search);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The list view's header row sits at position 0, so item positions are one ahead
                // of the indexes in list; the load-more footer comes after the last row.
                if (position > 0 && position < list.size() + 1) {
                    Intent intent = new Intent(ResFindChannelAct.this, ResChannelDetailAct.class);
                    intent.putExtra("ID", list.get(position - 1).getChannelId());
                    startActivity(intent);
                }
            }
        });
        list = new ArrayList<GetChannelList>();
        adapter = new ResFindChannelAdapter(CTX);
        dimlist = new ArrayList<GetChannelList>();
        // The three filter bars share one click listener, which switches on the view id.
        mostHotRela.setOnClickListener(listener);
        typeRela.setOnClickListener(listener);
        screenCityRela.setOnClickListener(listener);

        // Both gestures are enabled and reach onRefresh and onLoadMore through this activity as
        // the list's listener.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        listView.setAdapter(adapter);
        FirTxt.setText("推荐排序");

        initDialog();

        // The header is put into its refreshing look (fixed height, spinner, loading hint) so the
        // first load appears as a pull-to-refresh in progress.
        XListViewHeader header = listView.getmHeaderView();
        header.setVisiableHeight(AppConfig.XLISTVIEW_HEADER_HEIGHT);
        header.getmArrowImageView().setVisibility(View.GONE);
        header.getmProgressBar().setVisibility(View.VISIBLE);
        header.getmHintTextView().setText("正在加载");
        listView.setmPullRefreshing(true);
        ViewTreeObserver vto = header.getViewTreeObserver();
        // The listener stays registered and records the header's measured size on each draw pass;
        // the first pass with a non-zero height starts the first page load, after which firstLoad
        // is false.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                currentWidth = header.getMeasuredWidth();
                currentHeight = header.getMeasuredHeight();

                if (currentHeight > 0 && firstLoad) {
                    onRefresh();
                    firstLoad = false;
                }

                return true;//不能为false,true会继续绘制,false会取消本次绘制.
            }
        });

    }

    /**
     * Fetches the channel types; on code 1 each returned type is appended to data unselected,
     * without clearing earlier entries, and the progress dialog is dismissed on code 1 or on
     * failure.
     */
    private void getChannelTpye() {
        GetChannelTypeRequest request = new GetChannelTypeRequest();
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, GetChannelTypeResult.class, new HttpListener<GetChannelTypeResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetChannelTypeResult bean) {

                if (bean.getCode() == 1) {//返回成功
                    int i = 0;
                    GetChannelTypeResult.GetChannelType s;
                    for (Iterator it = bean.getDatas().iterator(); it.hasNext(); i++) {
                        s = (GetChannelTypeResult.GetChannelType) it.next();
                        data.add(new ThreeDataStruct(s.getChannelTypeId(), s.getChannelTypeName(), false));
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
     * Switches the dialog's buttons as the user types: empty or whitespace-only input shows
     * cancel, anything else shows add.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (StringUtils.isEmpty(editable.toString().trim())) {
                isHide = false;

            } else {
                isHide = true;
            }
            isHide();
        }
    };

    /**
     * Inflates the search dialog layout and wires its cancel and add buttons to the shared
     * listener; the text watcher keeps the visible button in step with the input.
     */
    private void initDialog() {
        view = View.inflate(CTX, R.layout.common_search_dialog, null);
        cannelTxt = (TextView) view.findViewById(R.id.cannelTxt);
        addText = (TextView) view.findViewById(R.id.addTxt);
        labelInput = (EditText) view.findViewById(R.id.labelInput);
        labelInput.addTextChangedListener(watcher);
        titleTxt = (TextView) view.findViewById(R.id.titleTxt);
        cannelTxt.setOnClickListener(listener);
        addText.setOnClickListener(listener);
    }

    private Dialog dialog;
    private TextView titleTxt;

    //获取渠道列表
    private void getChannelListData() {
        // The request is built from the current state: num as page index, orderByNum, the
        // configured page size, the user id, cityId, TypeId and, while isSearch is set, the search
        // name.
        GetChannelListRequest request = new GetChannelListRequest();
        request.setPageIndex(num);
        // The page index is captured so the callback can tell whether paging was reset while the
        // request was in flight.
        final int pageIndex = num;
        request.setOrderBy(orderByNum);
        request.setPageNum(GlobalConfig.getChatRecordPageSize(CTX));
        request.setUserId(new AppConfig().getUserId(CTX));
        // cityId and model are inherited from the city-picking base class; a non-zero id puts the
        // chosen city's name on the filter bar.
        if (cityId != 0) {
            String name = model.getCityName();
            cityTxt.setText(name);
        } else {
            cityTxt.setText("城市筛选");
        }
        // With a city, type or search filter on page 0, old rows are dropped before sending, so
        // rows from the previous filter don't stay on screen while the response is awaited.
        if (cityId != 0 && num == 0) {
            list.clear();
            adapter.setData(list);
        }
        request.setCityId(cityId);

        request.setChannelType(TypeId);
        if (TypeId != 0 && num == 0) {
            list.clear();
            adapter.setData(list);
        }

        // Red marks an active type filter on the bar.
        if (TypeId != 0) {
            typeTxt.setTextColor(Color.RED);
        } else {
            typeTxt.setTextColor(Color.BLACK);
        }
        if (isSearch) {
            request.setChannelName(name);
            if (num == 0) {
                list.clear();
                adapter.setData(list);
            }
        }
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, GetChannelListResult.class,
                new HttpListener<GetChannelListResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(GetChannelListResult bean) {
                        // Example: page 2 is loading when a refresh sets num to 0; its response
                        // has pageIndex 2 > 0, so it only closes the loading state and is dropped.
                        if (pageIndex > num) {
                            // Paging was reset after this page was requested.
                            listView.onLoadFinish();
                            dismissProgressDialog();
                            return;
                        }
                        if (bean.getCode() == 1) {//返回成功
                            if (bean.getDatas() != null) {
                                ArrayList<GetChannelList> templist = bean.getDatas();

                                //是否需要清空数据
                                if (pageIndex == 0) {
                                    list.clear();
                                    adapter.setData(list);
                                }
                                //刷新
                                if (templist != null && templist.size() != 0) {
                                    // The whole list, earlier pages included, is re-sorted after
                                    // each append, so rows already shown can move when a new page
                                    // arrives.
                                    list.addAll(templist);
                                    FirstLetterUtil.SortList<GetChannelList> sortList = new FirstLetterUtil.SortList<GetChannelList>();
                                    //0 推荐排序 1 最新加入
                                    if (orderByNum == 0) {
                                        // Two passes, by channel id and then by sort value
                                        // descending; the later pass sets the main order.
                                        sortList.Sort(list, "getChannelId", null);
                                        sortList.Sort(list, "getSort", "desc");
                                    } else {
                                        // Newest first: by channel id descending, then by creation
                                        // time descending.
                                        sortList.Sort(list, "getChannelId", "desc");
                                        sortList.Sort(list, "getCreateTime", "desc");
                                    }
                                    adapter.setData(list);
                                }
                                listView.onLoadFinish();
                            } else {
                                // A successful response without a data list keeps the current rows
                                // and shows a no-data toast.
                                adapter.setData(list);
                                ToastUtil.showShort(CTX, "暂无数据!");
                            }
                        }
                        // Reached for any response code, so the list also leaves its loading state
                        // when the code isn't 1.
                        listView.onLoadFinish();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // Stepping num back makes the next load-more ask for the failed page
                        // again: page 3 fails, num returns to 2, and the next onLoadMore requests
                        // 3.
                        if (num > 0) {
                            num--;
                        }
                        listView.onLoadFinish();
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Applies the isHide flag to the dialog, so exactly one of its two buttons is visible.
     */
    private void isHide() {
        if (isHide) {// 当文本框不为空的时候，显示[添加]
            cannelTxt.setVisibility(View.INVISIBLE);
            addText.setVisibility(View.VISIBLE);
        } else {// 当文本框为空的时候，显示[取消]
            cannelTxt.setVisibility(View.VISIBLE);
            addText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shared handler for the dialog buttons and the three filter bars.
     */
    private OnClickListener listener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.cannelTxt:
                    dialog.dismiss();
                    break;
                case R.id.addTxt:
                    // A non-empty input becomes the search name and a new first page is requested;
                    // empty input only shows a toast and keeps the dialog open.
                    name = labelInput.getText().toString().trim();
                    if (name == null || name.equals("")) {
                        ToastUtil.showShort(CTX, "请填写合伙人名称！");
                    } else {
                        num = 0;
                        getChannelListData();

                        dialog.dismiss();
                    }
                    break;
                case R.id.mostHotRela:
                    getCommonPopWindow(v);
                    break;
                case R.id.typeRela:
                    // The list handed to the picker starts with an all entry of id 0, followed by
                    // the server's types.
                    List<ThreeDataStruct<Integer, String, Boolean>> dataBean = new ArrayList<>();
                    dataBean.add(new ThreeDataStruct<Integer, String, Boolean>(0, "全部", false));

                    Intent intent = new Intent();
                    // Before any choice, the stored triples are passed as they are, all
                    // unselected.
                    if (isFirst) {
                        for (ThreeDataStruct<Integer, String, Boolean> a : data) {
                            dataBean.add(a);
                        }
                        intent = JsonIntentUtils.getJsonIntent(CTX, RestypeAct.class, "data", dataBean);
                    } else {
                        // After a choice has been made, unmarked copies of the entries are built and
                        // the one whose server id equals TypeId is marked selected.
                        List<ThreeDataStruct<Integer, String, Boolean>> dataOrganTemp = new ArrayList<>();
                        for (ThreeDataStruct<Integer, String, Boolean> i : data) {
                            dataOrganTemp.add(new ThreeDataStruct<>(i.getOne(), i.getTwo(), false));
                        }
                        //遍历选中
                        for (ThreeDataStruct<Integer, String, Boolean> a : dataOrganTemp) {
                            if (a.getOne() == TypeId) {
                                a.setThree(true);
                            }
                            dataBean.add(a);
                        }
                        intent = JsonIntentUtils.getJsonIntent(CTX, RestypeAct.class, "data", dataBean);
                    }


                    // Single-choice mode; the chosen id comes back as a string under the data
                    // extra.
                    intent.putExtra("isMul", false);
                    startActivityForResult(intent, REQUEST_CHANNEL_TYPE);
                    break;
                case R.id.screenCityRela:
                    // Paging is reset before the city picker opens, so the reload on return starts
                    // at page 0.
                    num = 0;
                    getCityIntent();
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == REQUEST_CHANNEL_TYPE) {
            if (resultCode == RESULT_OK) {
                // The type picker's string becomes TypeId: null or empty maps to 0 (no type
                // filter), and a non-numeric value makes Integer.valueOf throw.
                typeIdString = intent.getStringExtra("data");
                model.setChatId(TypeId);
                isFirst = false;
                if (typeIdString != null && !typeIdString.equals("")) {
                    TypeId = Integer.valueOf(typeIdString);
                } else {
                    TypeId = 0;
                }
                num = 0;
                getChannelListData();
            }
        } else {
            // Results for any other request code, such as the city picker opened from the city
            // bar, reload the list with the current state.
            getChannelListData();

        }
    }

    /**
     * Dims or restores the whole window by setting its alpha, from 0.0 (transparent) to 1.0
     * (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = CTX.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        CTX.getWindow().setAttributes(lp);
    }

    /**
     * Builds an order pop-up from its own layout; its newest option resets paging and reloads,
     * while the other option resets paging and dismisses without sending a request.
     */
    private void initFirstPop() {
        conview = View.inflate(CTX, R.layout.res_find_partner_pop, null);
        pop = new PopupWindow(conview, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        TextView newAttendTxt = (TextView) conview
                .findViewById(R.id.newAttendTxt);
        TextView mostInfluenceTxt = (TextView) conview
                .findViewById(R.id.mostInfluenceTxt);

        //最新加入
        newAttendTxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                num = 0;
                pop.dismiss();
                getChannelListData();
            }
        });
        //最具影响力
        mostInfluenceTxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                num = 0;
            }
        });

        pop.setTouchable(true);
        pop.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // Outside touches, focus and a background drawable together let a tap outside the pop-up
        // dismiss it; the dismiss listener then restores the arrow icon and full window alpha.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                hotArrowImg.setImageResource(R.drawable.resource_arrow_down);
                backgroundAlpha(1.0f);
            }
        });
        pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_horizontal_divider));
    }

    @Override
    public void onRightClick(View v) {
        // Opens the shared search screen with 5 as its ID extra.
        Intent intent = new Intent(CTX, CommonSearchAct.class);
        intent.putExtra("ID", 5);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Also called once by the header's pre-draw listener for the first load.
        num = 0;
        getChannelListData();
    }

    @Override
    public void onLoadMore() {
        num++;
        getChannelListData();
        // stopLoadMore runs right after the request is sent; the response or failure later closes
        // the loading state through onLoadFinish.
        listView.stopLoadMore();
    }

    private void getCommonPopWindow(View v) {
        // A new pop-up is built on each click; its ids 0 and 1 are the values popListener switches
        // on.
        commonPop = new CommonPopupWindow(CTX, new int[]{0, 1}, new String[]{
                "     推荐排序", "     最新加入"}, popListener);
        commonPop.showOrDismiss(v);
    }

    private OnClickListener popListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each choice sets the order code, restarts at page 0, updates the bar label, reloads
            // and closes the pop-up.
            switch (v.getId()) {
                case 0:
                    orderByNum = 0;
                    num = 0;
                    FirTxt.setText("推荐排序");
                    getChannelListData();
                    commonPop.dismiss();
                    break;

                case 1:
                    orderByNum = 1;
                    num = 0;
                    FirTxt.setText("最新加入");
                    getChannelListData();
                    commonPop.dismiss();
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * These last overrides are base-class callbacks that this screen leaves empty.
     */
    @Override
    public void setProjectNameResult(String projectName) {

    }

    @Override
    public void onConditionResult(List<ThreeDataStruct<Integer, String, Boolean>> data, int selectType, Fragment frag) {

    }

    @Override
    public void onConditionResultDemand(List<ThreeDataStruct<Integer, String, Boolean>> data, List<ArrayList<ThreeDataStruct<Integer, String, Boolean>>> dataSub, Fragment frag) {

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
    public void onProvinceAndCity(ProvinceAndCityFrag.ProvinceAndCityBean provinceAndCityBean) {

    }

    @Override
    public void setManageResult(int manageCode) {

    }
}
