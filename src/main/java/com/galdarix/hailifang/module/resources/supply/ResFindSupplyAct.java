/*
 * Lists supply-chain entries fetched page by page from a remote interface, with pull-to-refresh,
 * load-more, a sort choice, a type filter and a city filter. initView wires up the list, the
 * search dialog and the popups, loads the type options into data, and starts the first refresh
 * once the list header has been measured. Each filter or sort change resets num to 0 and calls
 * getSupplyData, which builds the request from the shared fields num, orderByNum, cityId, TypeId
 * and name, then merges the reply into list and hands it to the adapter. A generation counter,
 * raised on each page-0 request, makes replies to superseded requests do nothing.
 */
package com.galdarix.hailifang.module.resources.supply;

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
import com.galdarix.hailifang.http.model.manufactoringmanager.GetManafactoringList;
import com.galdarix.hailifang.http.request.manufatoringmanageri.GetManufatoringListRequest;
import com.galdarix.hailifang.http.request.manufatoringmanageri.GetManufatoringListResult;
import com.galdarix.hailifang.http.request.manufatoringmanageri.GetSupplyTypeRequest;
import com.galdarix.hailifang.http.request.manufatoringmanageri.GetSupplyTypeResult;
import com.galdarix.hailifang.module.project.bean.ProjectInfoBean;
import com.galdarix.hailifang.module.resources.supply.detail.ResDetailSupplyAct;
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
import java.util.List;

/**
 * Implementing IXListViewListener makes the list call onRefresh on pull-down and onLoadMore on
 * pull-up.
 */
public class ResFindSupplyAct extends GetCityProcesserAct implements XListView.IXListViewListener{
    @ViewInject(R.id.listView)
    private XListView listView;
    private ResFindSupplyAdapter adapter;
    /**
     * Rows gathered across all loaded pages; the same list goes to the adapter and is indexed by
     * the item click handler, so its order is the displayed order.
     */
    private List<GetManafactoringList> list;
    /**
     * Zero-based page index sent with each request; refresh and every filter change set it to 0,
     * load-more adds one, and a failed non-zero page takes one back off.
     */
    private int num;
    /**
     * Raised on every page 0 request, so replies to requests made before it are ignored.
     */
    private int listGeneration;
    @ViewInject(R.id.mostHotRela)
    private RelativeLayout mostHotRela;
    @ViewInject(R.id.commonRela)
    private RelativeLayout commonRela;
    @ViewInject(R.id.typeRela)
    private RelativeLayout typeRela;
    @ViewInject(R.id.screenCityRela)
    private RelativeLayout screenCityRela;
    @ViewInject(R.id.hotArrowImg)
    private ImageView hotArrowImg;
    @ViewInject(R.id.addLabelTxt)
    private TextView addLabelTxt;
    @ViewInject(R.id.cityTxt)
    private TextView cityTxt;
    @ViewInject(R.id.typeTxt)
    private TextView typeTxt;
    private PopupWindow pop;
    private TextView cannelTxt;
    private EditText labelInput;
    private TextView addText;
    private View conview;
    private Dialog dialog;
    private String name;
    /**
     * When true, getSupplyData sends name as a filter and empties the rows on page 0.
     */
    private boolean isSearch = false;
    private TextView titleTxt;
    private View view;
    private int  currentWidth;
    private int currentHeight;
    /**
     * Set by the text watcher: true when the dialog input holds non-blank text, which shows the
     * add button in place of cancel.
     */
    private boolean isHide = true;
    private TextView FirTxt;
    protected static final int REQUEST_SUPPLY_TYPE = 51;
    /**
     * 0 means no type filter; the value is sent with each request and also marks the chosen entry
     * when the type picker is reopened.
     */
    private int TypeId;//供应链类型
    private String typeIdString;
    /**
     * Type options from getSupplyTpye as id, name and a selected flag; the flag stays false in
     * these stored entries.
     */
    private List<ThreeDataStruct<Integer,String,Boolean>> data=new ArrayList<>();
    /**
     * True until a type result comes back; until then the picker gets the stored entries as they
     * are, and afterwards it gets copies with the current type flagged.
     */
    private boolean isFirst = true;
    /**
     * Sent as the request's sort order, and also chooses which getters the local re-sort uses
     * after each reply.
     */
    private int orderByNum = 0;// 0 推荐排序，1最新加入
    /**
     * Both sizes are written by the header's pre-draw listener and stay 0 until the header has
     * been measured.
     */
    public int getCurrentWidth() {
        return currentWidth;
    }

    public int getCurrentHeight() {
        return currentHeight;
    }

    @Override
    protected int getContentViewID() {
        // Android rejects requestWindowFeature once content has been added, so this call has to
        // stay ahead of setting the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.resource_find_supply_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 设置顶栏的相应内容
        topBar.setRightBackground(R.drawable.action_search);
        setActionTitle("找供应链");
        // Loads the type options in the background; until it finishes, the type picker offers only
        // the all entry.
        getSupplyTpye();
        initFirstPop();
        // list must exist before the first getSupplyData call below, which clears and fills it.
        list = new ArrayList<GetManafactoringList>();
        templist = new ArrayList<>();
        // The pre-draw refresh below sends another page-0 request, which raises the generation, so
        // a reply to this request that arrives after that is dropped.
        getSupplyData();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        mostHotRela.setOnClickListener(listener);
        typeRela.setOnClickListener(listener);
        screenCityRela.setOnClickListener(listener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Subtract one because the XListView header takes position 0; the load-more
                // footer comes after the last row.
                if (position > 0 && position < list.size() + 1) {
                    Intent intent = new Intent(ResFindSupplyAct.this,
                            ResDetailSupplyAct.class);
                    intent.putExtra("ID", list.get(position - 1)
                            .getManufacturingId());
                    startActivity(intent);
                }
            }
        });
        adapter = new ResFindSupplyAdapter(CTX);
        initDialog();
        FirTxt = (TextView)findViewById(R.id.FirTxt);
        FirTxt.setText("推荐排序");

        listView.setAdapter(adapter);
        // Shows the header in its refreshing state before any data arrives: fixed height, arrow
        // hidden, spinner shown, and the list marked as refreshing.
        final XListViewHeader header = listView.getmHeaderView();
        header.setVisiableHeight(AppConfig.XLISTVIEW_HEADER_HEIGHT);
        header.getmArrowImageView().setVisibility(View.GONE);
        header.getmProgressBar().setVisibility(View.VISIBLE);
        header.getmHintTextView().setText("正在加载");
        listView.setmPullRefreshing(true);
        ViewTreeObserver vto = header.getViewTreeObserver();
        // 头部测量出高度后触发首次刷新
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                currentWidth = header.getMeasuredWidth();
                currentHeight = header.getMeasuredHeight();
                // Pre-draw fires before every frame, so firstLoad limits the refresh to one run,
                // and only after the header has a non-zero height; the listener stays registered
                // and keeps updating the stored size.
                if (currentHeight > 0 && firstLoad) {
                    onRefresh();
                    firstLoad = false;
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    /**
     * 获取供应链的类型
     */
    private void getSupplyTpye() {
        GetSupplyTypeRequest r = new GetSupplyTypeRequest();
        HttpProcessor.execute(CTX, "http://work.example:8007/Interface", r,
                GetSupplyTypeResult.class, new HttpListener<GetSupplyTypeResult>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(GetSupplyTypeResult bean) {
                        // Only code 1 fills data; entries are appended in server order, and each
                        // one starts unselected.
                        if (bean.getCode() == 1) {
                            int i = 0;
                            for (GetSupplyTypeResult.SupplyTypeInfo s : bean.getDatas()) {
                                data.add(new ThreeDataStruct<Integer, String, Boolean>(s.getManufacturingTypeId(), s.getManufacturingTypeName(), false));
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
     * 初始化dialog
     */
    private void initDialog() {
        // Inflates the search input layout and routes its cancel and add buttons to the shared
        // click listener.
        view = View.inflate(CTX, R.layout.common_search_dialog, null);
        cannelTxt = (TextView) view.findViewById(R.id.cannelTxt);
        addText = (TextView) view.findViewById(R.id.addTxt);
        labelInput = (EditText) view.findViewById(R.id.labelInput);
        labelInput.addTextChangedListener(watcher);
        titleTxt = (TextView) view.findViewById(R.id.titleTxt);
        cannelTxt.setOnClickListener(listener);
        addText.setOnClickListener(listener);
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
            // Input that trims to empty, such as three spaces, gives false and shows cancel; any
            // other text gives true and shows add.
            isHide = StringUtils.isEmpty(editable.toString().trim()) ? false : true;
            isHide();
        }
    };

    private void isHide() {
        if (isHide) {
            cannelTxt.setVisibility(View.INVISIBLE);
            addText.setVisibility(View.VISIBLE);
        } else {
            cannelTxt.setVisibility(View.VISIBLE);
            addText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_SUPPLY_TYPE) { // 获取供应链类型的选择的数据
            if (resultCode == RESULT_OK) {
                // The picker returns the chosen type id as a string, and a missing or empty
                // string, which the all entry gives, maps to 0 (no filter).
                typeIdString = intent.getStringExtra("data");
                model.setDescription(typeIdString);
                isFirst =false;
                if (typeIdString != null && !typeIdString.equals("")) {
                    TypeId = Integer.valueOf(typeIdString);
                } else {
                    TypeId = 0;
                }
                // Restarting at page 0 starts a new generation and clears the old rows before the
                // filtered ones load.
                num = 0;
                getSupplyData();
            }
        } else { // 获取选择城市的数据
            getSupplyData();
        }
    }
    @Override
    public void onRightClick(View v) {
        Intent intent = new Intent(CTX, CommonSearchAct.class);
        intent.putExtra("ID", 6);
        startActivity(intent);
    }
    /**
     * 获取供应链的数据的方法
     */
    private void getSupplyData() {
        GetManufatoringListRequest r = new GetManufatoringListRequest();
        // Only page 0 starts a new generation; load-more requests share the generation of the
        // refresh they extend.
        if (num == 0) {
            listGeneration++;
        }
        // The generation and page index are captured so that the reply handlers compare against
        // the request they belong to, not the fields' values when the reply arrives.
        final int generation = listGeneration;
        final int pageIndex = num;
        r.setPageIndex(num);
        r.setOrderBy(orderByNum);
        r.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
        // Emptying the rows on page 0 under an active search, city or type filter clears the
        // display at once, instead of showing the previous results until the reply.
        if(isSearch) {         // 判断是否搜索内容
            r.setName(name);
            if(num == 0){
                list.clear();
                adapter.setData(list);
            }
        }
        if (cityId != 0 && num == 0) {
            list.clear();
            adapter.setData(list);
        }
        // The city label shows the chosen city's name from model, or the default label when cityId
        // is 0.
        if (cityId != 0) {
            cityTxt.setText(model.getCityName());
        } else {
            cityTxt.setText("城市筛选");
        }
        r.setCityId(cityId);
        if (TypeId != 0 && num == 0) {
            list.clear();
            adapter.setData(list);
        }
        // A red type label marks an active type filter.
        if (TypeId != 0 ) {
            typeTxt.setTextColor(Color.RED);
        } else {
            typeTxt.setTextColor(Color.BLACK);
        }
        r.setManufactoringType(TypeId);
        HttpProcessor.execute(CTX, "http://work.example:8007/Interface", r,
                GetManufatoringListResult.class, new HttpListener<GetManufatoringListResult>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(GetManufatoringListResult bean) {
                        // A reply from a request made before the latest page-0 request is ignored,
                        // so a slow old reply cannot overwrite or append to newer results.
                        if (generation != listGeneration) {
                            return;
                        }
                        if (bean.getCode() == 1) {
                            // Page 0 replaces the rows and later pages append to them.
                            if (pageIndex == 0)
                            {
                                list.clear();
                            }
                            if (bean.getDatas() != null && bean.getDatas().size()>0){
                                List<GetManafactoringList> datas = bean.getDatas();
                                if (datas != null && datas.size() != 0) {
                                    list.addAll(datas);

                                    // The whole gathered list is re-sorted after each page, not
                                    // only the new page, so rows from earlier pages can move;
                                    // orderByNum chooses getSort for recommended order and
                                    // getCreateTime for newest, each paired with
                                    // getManufacturingId.
                                    FirstLetterUtil.SortList<GetManafactoringList> sortList = new FirstLetterUtil.SortList<GetManafactoringList>();
                                    if( orderByNum == 0) {
                                        sortList.Sort(list, "getManufacturingId", null);
                                        sortList.Sort(list, "getSort", "desc");
                                    } else {
                                        sortList.Sort(list, "getManufacturingId", "desc");
                                        sortList.Sort(list, "getCreateTime", "desc");
                                    }
                                    adapter.setData(list);
                                }
                            } else {
                                adapter.setData(list);
                                ToastUtil.showShort(CTX, "暂无数据!");
                            }
                        }
                        // Ends the refresh or load-more indicator for any reply code.
                        listView.onLoadFinish();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        if (generation != listGeneration) {
                            return;
                        }
                        // A failed later page takes the page number back, so the next load-more
                        // asks for the same page again.
                        if (num > 0) {
                            num--;
                        }
                        listView.onLoadFinish();
                        dismissProgressDialog();
                    }
                });
    }
    @Override
    public void onRefresh() {
        num = 0;
        getSupplyData();
    }

    @Override
    public void onLoadMore() {
        num += 1;
        getSupplyData();
        // stopLoadMore runs as soon as the request is sent, before any reply.
        listView.stopLoadMore();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.commonRela:
                    skip(ResDetailSupplyAct.class, false); // 进入具体的供应链的详情
                    break;
                case R.id.cannelTxt:
                    dialog.dismiss();
                    break;
                case R.id.addTxt:
                    // An empty name shows a toast and leaves the dialog open; a non-empty one
                    // reloads from page 0.
                    name = labelInput.getText().toString().trim();
                    if (name == null || name.equals("")) {
                        ToastUtil.showShort(CTX, "请填写合伙人名称！");
                    } else {
                        num = 0;
                        getSupplyData();
                        dialog.dismiss();
                    }
                    break;
                case R.id.mostHotRela: // 排序方式
                    getCommonPopWindow(v);
                    break;
                case R.id.typeRela:
                    // The picker list always begins with an all entry with id 0, which matches
                    // TypeId 0 meaning no filter.
                    List<ThreeDataStruct<Integer,String,Boolean>> dataBean=new ArrayList<>();
                    dataBean.add(new ThreeDataStruct<Integer, String, Boolean>(0,"全部",false));
                    List<ThreeDataStruct<Integer,String,Boolean>> dataOrganTemp;
                    Intent intent=new Intent();
                    if(isFirst){
                        for(ThreeDataStruct<Integer,String,Boolean> a:data){
                            dataBean.add(a);
                        }
                        intent=JsonIntentUtils.getJsonIntent(CTX,RestypeAct.class,"data",dataBean);
                    }else {
                        // Copies are flagged instead of data itself, so data never holds a
                        // selection; with TypeId 5 only the copy with id 5 is flagged, and with
                        // TypeId 0 neither the all entry nor any copy is flagged.
                        dataOrganTemp=new ArrayList<>();
                        for(ThreeDataStruct<Integer,String,Boolean> i:data){
                            dataOrganTemp.add(new ThreeDataStruct<Integer, String, Boolean>(i.getOne(),i.getTwo(),false));
                        }
                        for(ThreeDataStruct<Integer,String,Boolean> a:dataOrganTemp){
                            if(a.getOne() == TypeId){
                                a.setThree(true);
                            }
                            dataBean.add(a);
                        }
                        intent = JsonIntentUtils.getJsonIntent(CTX, RestypeAct.class, "data", dataBean);
                    }
                    intent .putExtra("isMul",false);
                    startActivityForResult(intent, REQUEST_SUPPLY_TYPE);
                    break;
                case R.id.screenCityRela :
                    // num is reset before the city picker opens, so the reload in onActivityResult
                    // starts at page 0.
                    num = 0;
                    getCityIntent();
                    break;
            }
        }
    };


    private List<GetManafactoringList> cityList = new ArrayList<GetManafactoringList>();
    private List<GetManafactoringList> templist;
    /**
     * Guards the header-triggered first refresh so that it runs once.
     */
    private boolean firstLoad = true;


    /**
     * The view ids 0 and 1 are the ids given to CommonPopupWindow in getCommonPopWindow, and each
     * equals the orderByNum value it sets.
     */
    private View.OnClickListener popListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case 0: // 推荐，正序

                    num = 0;
                    orderByNum = 0;
                     FirTxt.setText("推荐排序");
                    getSupplyData();
                    commonPop.dismiss();
                    break;
                case 1: // 最新加入，倒序

                    num = 0;
                    orderByNum = 1;
                    FirTxt.setText("最新加入");
                    getSupplyData();
                    commonPop.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Sets the whole window's opacity; the popup's dismiss handler passes 1f to restore full
     * opacity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = CTX.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        CTX.getWindow().setAttributes(lp);
    }
    /**
     * Both options in this popup reload from page 0 without changing orderByNum or any filter.
     */
    private void initFirstPop() {
        conview = View.inflate(CTX, R.layout.res_find_partner_pop, null);
        pop = new PopupWindow(conview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView newAttendTxt = (TextView) conview
                .findViewById(R.id.newAttendTxt);
        TextView mostInfluenceTxt = (TextView) conview
                .findViewById(R.id.mostInfluenceTxt);
        newAttendTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                num = 0;
                pop.dismiss();
                getSupplyData();
            }
        });
        mostInfluenceTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                num = 0;
                pop.dismiss();
                getSupplyData();
            }
        });


        pop.setTouchable(true);
        // Returning false lets touches reach the popup content; together with the
        // outside-touchable and focusable settings, a tap outside closes it.
        pop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // On close, the sort arrow is reset to point down and full window opacity is restored.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                hotArrowImg.setImageResource(R.drawable.resource_arrow_down);
                backgroundAlpha(1f);

            }
        });
        // On older Android versions a PopupWindow closes on outside touches only when it has a
        // background drawable, so this setting also matters for dismissal.
        pop.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.common_horizontal_divider));
    }

    private   CommonPopupWindow commonPop ;

    private void getCommonPopWindow(View v) {
        // A new popup is built on each tap; commonPop holds the latest one so popListener can
        // close it after a choice.
        commonPop = new CommonPopupWindow(CTX,new int[]{0, 1},new String[]{"     推荐排序","     最新加入"},popListener);
        commonPop.showOrDismiss(v);
    }

    /**
     * These callbacks are required by the base class and left empty, so results of these kinds do
     * nothing on this screen.
     */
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
    public void setManageResult(int manageCode) {

    }


    @Override
    public void setProjectNameResult(String projectName) {

    }

    @Override
    public void onProvinceAndCity(ProvinceAndCityFrag.ProvinceAndCityBean provinceAndCityBean) {

    }


    @Override
    public void editBack() {

    }
}
