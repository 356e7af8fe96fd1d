/*
 * Shows one channel's details, loaded from the server by the id in the launching intent, and lets
 * the user favorite or unfavorite it, leave a message, or contact it. initView reads the extras
 * and starts the request. Its success callback packs the channel fields into a Bundle and posts
 * them to the handler, which fills the views and sets the starting favorite state. The click
 * listener bumps a parity counter, collectNum, to choose between adding and removing the favorite.
 * Each favorite callback undoes that step and the icon when the server call fails. After a
 * successful removal, a screen opened from the favorites list refreshes that list at the saved
 * position and closes.
 */
package com.galdarix.hailifang.module.resources.channel.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.FavoriteProcessor;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.channelmanager.GetChannelInfo;
import com.galdarix.hailifang.http.request.channelmanageri.GetChannelInfoRequest;
import com.galdarix.hailifang.http.request.channelmanageri.GetChannelInfoResult;
import com.galdarix.hailifang.module.mine.collect.MineCollectAct;
import com.galdarix.hailifang.module.resources.message.ResGiveAMessageAct;
import com.galdarix.hailifang.module.resources.ta.ResWantContactTaAct;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 渠道详情
 */
public class ResChannelDetailAct extends BaseActivity {

    @ViewInject(R.id.channelNameTxt)
    private TextView channelNameTxt;
    @ViewInject(R.id.channelImg)
    private ImageView channelImg;
    @ViewInject(R.id.cityTxt)
    private TextView cityTxt;
    @ViewInject(R.id.commonAbstractTxt)
    private TextView commonAbstractTxt;
    @ViewInject(R.id.collectTxt)
    private TextView collectTxt;
    @ViewInject(R.id.giveMessageTxt)
    private TextView giveMessageTxt;
    @ViewInject(R.id.contactTaTxt)
    private TextView contactTaTxt;

    private Activity act;
    private String channelName;
    private Drawable fullPic;
    private Drawable emptyPic;
    /**
     * Channel id from the "ID" extra, or -1 when it is absent. It is sent with the detail request
     * and both favorite calls, and passed on in both outgoing intents.
     */
    private int channelId;
    /**
     * Holds the channel record from the last successful detail response; initView also assigns it
     * an empty GetChannelInfo.
     */
    private GetChannelInfo list;
    /**
     * Row index from the "position" extra, or -1 when it is absent. After a successful unfavorite
     * it is passed to refreshDataWithParams on MineCollectAct.
     */
    private int position;
    /**
     * Defaults to true when the extra is missing. Only when it is false does a successful
     * unfavorite refresh the favorites screen and finish this one.
     */
    private boolean isChannel;//是否从资源过去

    @Override
    protected int getContentViewID() {
        // Android requires requestWindowFeature before the content view is installed, so this call
        // must run before the layout id returned here is used.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.resource_channel_detail_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setActionTitle("渠道详情");

        // setCompoundDrawables draws a drawable at its current bounds, so both icons get their
        // intrinsic minimum size here; without bounds they would not appear on collectTxt.
        fullPic = getResources().getDrawable(R.drawable.collect_full_resource);
        fullPic.setBounds(0, 0, fullPic.getMinimumWidth(), fullPic.getMinimumHeight());
        emptyPic = getResources().getDrawable(R.drawable.collect_empty_resource);
        emptyPic.setBounds(0, 0, emptyPic.getMinimumWidth(), emptyPic.getMinimumHeight());


        Intent intent = getIntent();
        channelId = intent.getIntExtra("ID", -1);
        position = intent.getIntExtra("position", -1);
		isChannel=intent.getBooleanExtra("isChannel",true);
        // Only starts the request; the views are filled later, when the handler receives message
        // 1.
        getDetailChannelData();
        list = new GetChannelInfo();

        // All three buttons share one listener, which dispatches on the view id.
        collectTxt.setOnClickListener(listener);
        giveMessageTxt.setOnClickListener(listener);
        contactTaTxt.setOnClickListener(listener);
    }

    /**
     * Favorite flag from the server, where 1 means already favorited; it is set only when the
     * detail arrives.
     */
    private int isCollect = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 1 carries the Bundle built in the success callback of getDetailChannelData.
                case 1: {
                    Bundle data = msg.getData();
                    channelNameTxt.setText(data.getString("name"));
                    commonAbstractTxt.setText(data.getString("description"));
                    DisplayUtils.setImageViewContent(CTX, channelImg, data.getString("logo"),
                            R.drawable.common_default_logo);
                    // City and address are joined with no separator; a key missing from the Bundle
                    // yields null, which concatenates as the text "null".
                    cityTxt.setText(data.getString("cityName") + data.getString("address"));
                    long time = SystemClock.currentThreadTimeMillis();
                    DateUtils.getDate(time);
                    isCollect = data.getInt("isCollect");
                    // Only 1 switches to the filled icon and sets collectNum to 2 (even means
                    // favorited). Any other value leaves the icon from the layout and collectNum
                    // at 1.
                    if (isCollect == 1) {
                        collectTxt
                                .setCompoundDrawables(null, fullPic,
                                        null, null);
                        collectNum = 2;
                    }

                    break;
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Parity counter for the favorite toggle: even means favorited, odd means not. Starting at 1,
     * the first tap makes it 2 and adds a favorite, and a second tap makes it 3 and removes it. A
     * failed call subtracts 1 to restore the previous parity.
     */
    private int collectNum = 1;
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.collectTxt://收藏
                    // The icon and counter change before the server answers; the favorite
                    // callbacks roll both back on failure.
                    collectNum = collectNum + 1;
                    if (collectNum % 2 == 0) {//收藏
                        collectTxt.setCompoundDrawables(null, fullPic,
                                null, null);
                        getCollectData();
                    } else {//取消收藏
                        collectTxt.setCompoundDrawables(null, emptyPic,
                                null, null);
                        getCannelCollectData();
                    }
                    break;
                case R.id.giveMessageTxt://留言
                    Intent intent = new Intent(ResChannelDetailAct.this,
                            ResGiveAMessageAct.class);
                    // Both the message and contact screens receive the channel id with organType
                    // 2; the contact screen gets it under the key "personId".
                    intent.putExtra("organId", channelId);
                    intent.putExtra("organType", 2);
                    startActivity(intent);
                    break;
                case R.id.contactTaTxt://联系TA
                    Intent conIntent = new Intent(ResChannelDetailAct.this,
                            ResWantContactTaAct.class);
                    conIntent.putExtra("personId", channelId);
                    conIntent.putExtra("organType", 2);
                    startActivity(conIntent);
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Fetches the channel by channelId. On result code 1 it copies the fields into a Bundle and
     * sends them to the handler as message 1. Any other code, or a failure, only dismisses the
     * progress dialog and leaves the views unfilled.
     */
    private void getDetailChannelData() {
        showProgressDialog();

        GetChannelInfoRequest request = new GetChannelInfoRequest();
        request.setChannelId(channelId);

        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request,
                GetChannelInfoResult.class,
                new HttpListener<GetChannelInfoResult>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(GetChannelInfoResult bean) {
                        dismissProgressDialog();
                        if (bean.getCode() == 1) {
                            list = bean.getDatas();

                            String address = list.getaddress();
                            String cityName = list.getCityName();
                            String description = list.getDescription();
                            String logo = list.getlogo();
                            channelName = list.getname();
                            int cityId = list.getCityId();

                            Message msg = Message.obtain();
                            Bundle data = new Bundle();
                            data.putInt("isCollect", list.getIsCollection());
                            data.putString("name", channelName);
                            data.putString("logo", logo);
                            data.putString("cityName", cityName);
                            data.putString("address", address);
                            data.putInt("cityId", cityId);
                            data.putString("description", description);
                            msg.setData(data);
                            msg.what = 1;
                            handler.sendMessage(msg);


                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        dismissProgressDialog();
                    }
                });
    }

    // 收藏该渠道
    private void getCollectData() {
        showProgressDialog();
        AppConfig mAppConfig = new AppConfig();
        // Adds the favorite for the current user, titled with the 【渠道】 tag followed by
        // channelName. channelName is set only once the detail has loaded.
        FavoriteProcessor.FavoriteItem(ResChannelDetailAct.this, mAppConfig.getUserId(CTX),
                FavoriteProcessor.FAVORITE_CHANNEL, channelId, "【渠道】" + channelName,
                new FavoriteProcessor.FavoriteListener() {
                    @Override
                    public void OnResult(boolean blnResult, String strMessage) {
                        // On failure collectNum drops back, for example from 2 to 1, and the empty
                        // icon returns, so the next tap tries to add again.
                        if (blnResult)
                            ToastUtil.showLong(CTX, "收藏成功!");
                        else {
                            ToastUtil.showLong(CTX, "收藏失败!");
                            collectNum = collectNum - 1;
                            collectTxt.setCompoundDrawables(null, emptyPic,
                                    null, null);
                        }
                        dismissProgressDialog();
                    }
                });
    }

    // 取消收藏该渠道
    private void getCannelCollectData() {
        AppConfig mAppConfig = new AppConfig();
        // Removes the favorite for the current user and this channel under the channel favorite
        // type.
        FavoriteProcessor.delFavourite(CTX, mAppConfig.getUserId(CTX), FavoriteProcessor.FAVORITE_CHANNEL,
                channelId, new FavoriteProcessor.FavoriteListener() {
                    @Override
                    public void OnResult(boolean blnResult, String strMessage) {
                        if (blnResult) {
                            ToastUtil.showLong(CTX, "取消收藏成功!");
                            Intent intent = new Intent();
                            intent.putExtra("result", "取消收藏成功");
							// Only when opened from the favorites list (isChannel false): that
							// screen is told to refresh through refreshDataWithParams with the
							// saved position, and this screen finishes.
							if(!isChannel){
								ActManager.refreshSpecifiedActOrFrag(MineCollectAct.class,
										IRefreshDataWithParamsListener.class,
										"refreshDataWithParams", position);
								finish();
							}
                        } else {
                            ToastUtil.showLong(CTX, "取消收藏失败!");
                            // On failure the counter goes from 3 back to 2, restoring the
                            // favorited parity together with the filled icon.
                            collectNum = collectNum - 1;
                            collectTxt.setCompoundDrawables(null, fullPic,
                                    null, null);
                            dismissProgressDialog();
                        }
                    }
                });
    }

}
