/*
 * Shows the user's favourites as a paged pull-to-refresh list. The first pre-draw with a measured
 * header starts a refresh at page 0, and each load-more requests the next page. Each page fills
 * two index-aligned lists: datas keeps the raw favourites and list keeps the rows given to the
 * adapter. A row click uses datas to pick a detail screen by favourite type. A dynamic favourite
 * is fetched first, and the handler then picks between two detail screens. refreshDataWithParams
 * removes one row from both lists so they stay aligned.
 */
package com.galdarix.hailifang.module.mine.collect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.FavoriteProcessor;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.favoritemanageri.Favoriteitem;
import com.galdarix.hailifang.http.request.favoritemanageri.GetFavoritemListRequest;
import com.galdarix.hailifang.http.request.favoritemanageri.GetFavoritemListResult;
import com.galdarix.hailifang.module.ProjectConfig;
import com.galdarix.hailifang.module.dynamic.bao.detail.DynamicBaobaoDetailAct;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanDetailResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.state.detail.share.DynamicDetailsAct;
import com.galdarix.hailifang.module.project.ProjectDetailAct;
import com.galdarix.hailifang.module.resources.ResPersonDetailAct;
import com.galdarix.hailifang.module.resources.active.detail.ResDetailActiveAct;
import com.galdarix.hailifang.module.resources.channel.detail.ResChannelDetailAct;
import com.galdarix.hailifang.module.resources.organ.detail.ResInvestDetailOrganAct;
import com.galdarix.hailifang.module.resources.park.detail.ResDetailParkAct;
import com.galdarix.hailifang.module.resources.supply.detail.ResDetailSupplyAct;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.support.xlistview.XListViewHeader;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MineCollectAct extends BaseActivity implements XListView.IXListViewListener,IRefreshDataWithParamsListener {
    /**
     * Adapter rows; entry i always describes datas entry i.
     */
    private List<MineCollectBean> list;
    private MineCollectAdapter adapter;
    @ViewInject(R.id.listView)
    private XListView listView;
    /**
     * Zero-based page index sent as pageIndex; 0 means a refresh that replaces all rows.
     */
    private int num = 0;
    private int position;
    /**
     * The favourites of every page received, in the order of the rows. Item clicks and the handler
     * index into it.
     */
    private List<Favoriteitem> datas = new ArrayList<Favoriteitem>();
    /**
     * Static reference to the most recently initialised instance, set in initView.
     */
    public static MineCollectAct act;
    /**
     * Last dynamic fetched by getDynamicData; the handler reads it to choose the detail screen.
     */
    private DynamicBeanResult dynamicBean;
    /**
     * Makes the pre-draw listener start the initial refresh only once.
     */
    private boolean firstLoad = true;
    /**
     * Measured size of the list header, updated on every pre-draw and exposed through the getters
     * below.
     */
    private int currentHeight;
    private int currentWidth;

    public int getCurrentWidth() {
        return currentWidth;
    }

    public int getCurrentHeight() {
        return currentHeight;
    }

    @Override
    protected int getContentViewID() {
        // Android only accepts requestWindowFeature before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.mine_collect_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        list = new ArrayList<MineCollectBean>();
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        act = this;
        setActionTitle("我的收藏");

        adapter = new MineCollectAdapter(CTX);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the pull-refresh header
                if (datas != null && position > 0 && position < datas.size() + 1) {
                    // The click position counts the header, so row position 3 maps to datas index
                    // 2.
                    switch (datas.get(position - 1).getFavoriteType()) {
                        // Partners and investors open the same person screen and differ only by
                        // partnerType, 1 here and 2 below.
                        case FavoriteProcessor.FAVORITE_PARTNER://人脉
                            Intent it = new Intent(MineCollectAct.this, ResPersonDetailAct.class);
                            it.putExtra("personId", datas.get(position - 1).getFavoriteSourceId());
                            it.putExtra("partnerType", 1);
                            startActivity(it);
                            break;
                        case FavoriteProcessor.FAVORITE_PROJECT://项目
                            it = new Intent(MineCollectAct.this, ProjectDetailAct.class);
                            it.putExtra(ProjectConfig.PROJECT_ID_KEY, datas.get(position - 1).getFavoriteSourceId());
                            // Passes the zero-based datas index, the same kind of index that
                            // refreshDataWithParams removes.
                            it.putExtra("position", position - 1);
                            it.putExtra("isCollect", true);
                            startActivity(it);
                            break;
                        case FavoriteProcessor.FAVORITE_INVESTOR://投资人
                            it = new Intent(MineCollectAct.this, ResPersonDetailAct.class);
                            it.putExtra("personId", datas.get(position - 1).getFavoriteSourceId());
                            it.putExtra("partnerType", 2);
                            startActivity(it);
                            break;
                        case FavoriteProcessor.FAVORITE_INVESTOR_COMPANY://投资机构
                            it = new Intent(MineCollectAct.this, ResInvestDetailOrganAct.class);
                            it.putExtra("organId", datas.get(position - 1).getFavoriteSourceId());
                            it.putExtra("position", position - 1);
                            startActivity(it);
                            break;
                        case FavoriteProcessor.FAVORITE_CHANNEL://投资渠道
                            it = new Intent(MineCollectAct.this, ResChannelDetailAct.class);
                            it.putExtra("ID", datas.get(position - 1).getFavoriteSourceId());
                            it.putExtra("position", position - 1);
                            it.putExtra("isChannel", false);
                            startActivity(it);
                            break;
                        case FavoriteProcessor.FAVOURITE_SUPPLY://供应链
                            it = new Intent(MineCollectAct.this, ResDetailSupplyAct.class);
                            it.putExtra("ID", datas.get(position - 1).getFavoriteSourceId());
                            it.putExtra("position", position - 1);
                            it.putExtra("isSupply", false);
                            startActivity(it);
                            break;
                        case FavoriteProcessor.FAVOURITE_PARK://产业园区
                            it = new Intent(MineCollectAct.this, ResDetailParkAct.class);
                            it.putExtra("ID", datas.get(position - 1).getFavoriteSourceId());
                            it.putExtra("position", position - 1);
                            it.putExtra("isPark", false);
                            startActivity(it);
                            break;
                        case FavoriteProcessor.FAVOURITE_ACTIVE://活动
                            it = new Intent(MineCollectAct.this, ResDetailActiveAct.class);
                            it.putExtra("ID", datas.get(position - 1).getFavoriteSourceId());
                            it.putExtra("position", position - 1);
                            startActivity(it);
                            break;
                        case FavoriteProcessor.FAVOURITE_DYNAMIC://动态
                            // Passes the raw click position, header included; the handler
                            // subtracts 1 when it reads datas.
                            getDynamicData(position, datas.get(position - 1).getFavoriteSourceId());
                            break;
                    }
                }
            }
        });
        // Puts the header into its loading state before any data arrives, so the first load looks
        // like a pull-refresh already in progress.
        XListViewHeader header = listView.getmHeaderView();
        header.setVisiableHeight(AppConfig.XLISTVIEW_HEADER_HEIGHT);
        header.getmArrowImageView().setVisibility(View.GONE);
        header.getmProgressBar().setVisibility(View.VISIBLE);
        header.getmHintTextView().setText("正在加载");
        listView.setmPullRefreshing(true);
        ViewTreeObserver vto = header.getViewTreeObserver();
        // onPreDraw runs before every frame and the listener is never removed, so the size fields
        // keep tracking the header.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                currentWidth = header.getMeasuredWidth();
                currentHeight = header.getMeasuredHeight();
                // The initial refresh waits for a positive header height, which shows the layout
                // has been measured.
                if (currentHeight > 0 && firstLoad) {
                    onRefresh();
                    firstLoad = false;
                }
                // Returning true lets the frame draw.
                return true;
            }
        });
    }

    /**
     * Created with no Looper argument, so it uses the Looper of the thread that builds the
     * activity, and navigation from getDynamicData runs there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            final int collectionposition = data.getInt("position");
            Intent intent = new Intent();
            // The position arrives with the header offset; a click at position 4 reads datas index
            // 3 and sends collectionPosition 3.
            intent.putExtra("dynamicid", datas.get(collectionposition -1).getFavoriteSourceId());
            intent.putExtra("collectionPosition", collectionposition-1);
            intent.putExtra("isCollectionFrom", true);
            switch (msg.what) {
                case 0://打开动态详情，隐名动态单独处理
                    // Dynamics whose name is hidden open a separate detail screen; all others open
                    // the regular one.
                    if (dynamicBean.isHiddenName()) {
                        intent.setClass(CTX, DynamicBaobaoDetailAct.class);
                    } else {
                        intent.setClass(CTX, DynamicDetailsAct.class);
                    }
                    break;
            }
            startActivity(intent);
            super.handleMessage(msg);
        }
    };
    /**
     * Fetches one dynamic by id. Code 1 with data stores it and posts a message carrying the click
     * position. Code 2018 tells the user the favourite was deleted. Other codes and failed
     * requests do nothing.
     */
    private void getDynamicData(final int position,int dynamicId) {
        DynamicBeanRequest bean = new DynamicBeanRequest();
        bean.setDynamicId(dynamicId);
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", bean, DynamicBeanDetailResult.class, new HttpListener<DynamicBeanDetailResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(DynamicBeanDetailResult bean) {

                if (bean.getCode() == 1) {

                    dynamicBean = bean.getData();
                    if (dynamicBean != null) {
                        // Navigation goes through the handler rather than starting directly in the
                        // callback.
                        Message message = new Message();
                        message.what = 0;
                        Bundle b = new Bundle();
                        b.putInt("position", position);
                        message.setData(b);
                        handler.sendMessage(message);
                    }
                }else if (bean.getCode() == 2018) {
                    ToastUtil.showShort(CTX, "收藏已经被删除了！");
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
            }
        });
    }

    /**
     * Requests page num of the favourites. On code 1, page 0 replaces the rows and later pages
     * append to them. Other codes only end the refresh.
     */
    private void getMyCollectData() {
        // The page size comes from the chat-record page-size setting.
        GetFavoritemListRequest r = new GetFavoritemListRequest();
        r.setPageIndex(num);
        r.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r, GetFavoritemListResult.class, new HttpListener<GetFavoritemListResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetFavoritemListResult bean) {
                if (bean.getCode() == 1) {
                    dismissProgressDialog();
                    // datas and list both grow across pages.
                    List<Favoriteitem> page = bean.getDatas();
                    // A refresh clears list in place but gives datas a new list, so the adapter
                    // keeps the same list object.
                    if (num == 0) {
                        list.clear();
                        datas = new ArrayList<Favoriteitem>();
                    }
                    setData(page);
                    // Ends the header or footer loading state once the rows are updated.
                    listView.onLoadFinish();
                } else {
                    listView.onLoadFinish();
                    dismissProgressDialog();
                }
            }

            // Appends the page to datas and a matching row to list for each item, so both grow by
            // the same count. An empty or null page adds nothing and does not call
            // adapter.setData.
            private void setData(List<Favoriteitem> page) {
                if (page != null && page.size() > 0) {
                    datas.addAll(page);
                    for (Favoriteitem favoriteitem : page) {
                        MineCollectBean ma = new MineCollectBean();
                        // The row shows the favourite's source content as its name and keeps the
                        // favourite id.
                        ma.setName(favoriteitem.getFavoriteSourceContent());
                        ma.setFavoId(favoriteitem.getFavoriteId());
                        list.add(ma);
                    }
                    adapter.setData(list);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                listView.onLoadFinish();
                dismissProgressDialog();
                // Only a failed request steps num back, so the next load-more asks for the same
                // page again; for example, num 2 fails, drops to 1, and the next onLoadMore asks
                // for 2. A response with a code other than 1 keeps the advanced index.
                if (num > 0) {
                    num--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets to the first page so the response replaces all rows instead of appending.
        this.num = 0;
        getMyCollectData();
    }

    @Override
    public void onLoadMore() {
        // num advances before the request and steps back if the request fails.
        this.num++;
        getMyCollectData();
        // Stops the footer's loading state as soon as the request is sent, without waiting for the
        // response.
        listView.stopLoadMore();
    }

    @Override
    public void refreshDataWithParams(Object... objects) {
        // Expects one Integer holding a zero-based row index; any other argument count or type is
        // ignored.
        if (objects.length == 1) {
            Object obj = objects[0];
            if (obj instanceof Integer) {
                // Unboxing to int makes both remove calls delete by index rather than by value, so
                // index 2 drops the third row from list and from datas. An index outside the lists
                // throws IndexOutOfBoundsException.
                int removeIndex = (Integer) obj;
                list.remove(removeIndex);
                adapter.setData(list);
                datas.remove(removeIndex);
            }
        }
    }


}
