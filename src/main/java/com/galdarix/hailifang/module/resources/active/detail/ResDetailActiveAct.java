/*
 * Shows one activity's details and lets the user sign up for it or cancel. On start, initView
 * reads the activity id and time status from the launching intent and fetches the details. The
 * success callback copies the fields into a Bundle and posts message 1 to the handler, which fills
 * the views, rewrites the HTML body and picks the button label. Clicking the button sends a join
 * or cancel request chosen by the shared isJoin flag, and a successful reply posts message 2,
 * which flips that flag and the label. A failed detail fetch hides the button and shows a toast.
 */
package com.galdarix.hailifang.module.resources.active.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.activitymanage.GetActivityInfo;
import com.galdarix.hailifang.http.request.activitymanageri.GetActivityInfoRequest;
import com.galdarix.hailifang.http.request.activitymanageri.GetActivityInfoResult;
import com.galdarix.hailifang.http.request.activitymanageri.JoinActivityRequest;
import com.galdarix.hailifang.http.request.activitymanageri.JoinActivityResult;
import com.galdarix.hailifang.module.mine.act.MineActiveAct;
import com.galdarix.hailifang.utils.DateUtils;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ResDetailActiveAct extends BaseActivity {
    @ViewInject(R.id.titleTxt)
    private TextView titleTxt;

    @ViewInject(R.id.titleDescribeTxt)
    private TextView titleDescribeTxt;

    @ViewInject(R.id.activeImg)
    private ImageView activeImg;

    @ViewInject(R.id.timeValueTxt)
    private TextView timeValueTxt;

    @ViewInject(R.id.cityTxt)
    private TextView cityTxt;

    @ViewInject(R.id.attendActiveWv)
    private WebView attendActiveWv;

    @ViewInject(R.id.applyAttendBtn)
    private Button applyAttendBtn;// 报名／取消报名按钮

    /**
     * Replaced by the server's data on a successful detail fetch; the empty instance created in
     * initView only holds the field until then.
     */
    private GetActivityInfo list;// 返回的活动详情

    /**
     * Despite its name, true means the user is not signed up, so the next click sends a join
     * request; false means the next click sends a cancel.
     */
    private boolean isJoin = false;// 判定是否报名的值

    /**
     * Defaults to -1 when the launching intent has no "ID" extra.
     */
    private int activityId;// 从上个界面获取的活动ID值

    /**
     * Compared with the ended-status text to decide whether the button may be offered at all.
     */
    private String timeStatus;

    /**
     * Callbacks post here so that all view updates happen in handleMessage: what 1 carries the
     * detail Bundle, and what 2 follows a successful join or cancel.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    titleTxt.setText(data.getString("title"));
                    titleDescribeTxt.setText(data.getString("introduction"));
                    DisplayUtils.setImageViewContent(CTX, activeImg,
                            data.getString("activeImg"),
                            R.drawable.common_default_logo);
                    cityTxt.setText(data.getString("address"));
                    String starttime = DateUtils.getCDate(data
                            .getLong("starttime"));
                    String endtime = DateUtils.getCDate(data.getLong("endtime"));
                    // Every img in the HTML body gets style width:100% so pictures scale to the
                    // WebView width; with no images the loop is skipped and the body is only
                    // reserialised.
                    Document doc_Dis = Jsoup
                            .parse(data.getString("contents"));
                    Elements ele_Img = doc_Dis.getElementsByTag("img");
                    if(ele_Img.size()!=0){
                        for (Element element : ele_Img) {
                            element.attr("style", "width:100%");
                        }
                    }
                    String newHtmlContent = doc_Dis.toString();
                    attendActiveWv.loadDataWithBaseURL("", newHtmlContent,
                            "text/html", "utf-8", "");

                    timeValueTxt.setText(starttime + "-" + endtime);

                    // Server isJoin 0 means not signed up. Example: isJoin 0, status not ended and
                    // isCanBaoMing true gives the join label and isJoin = true. If the activity
                    // has ended or sign-up is not allowed, the button is hidden whatever the join
                    // state.
                    if (data.getInt("isJoin") == 0) {
                        if (!"已结束".equals(timeStatus) && data.getBoolean("isCanBaoMing")) {
                            applyAttendBtn.setText("我要报名");
                            isJoin = true;
                        } else {
                            applyAttendBtn.setVisibility(View.GONE);
                        }
                    } else {
                        if (!"已结束".equals(timeStatus) && data.getBoolean("isCanBaoMing")) {
                            applyAttendBtn.setText("取消报名");
                            isJoin = false;
                        } else {
                            applyAttendBtn.setVisibility(View.GONE);
                        }
                    }

                    break;
                case 2:
                    // Runs only after a successful request, so the flag still matches the request
                    // just sent: a join (true) switches to cancel mode, and a cancel (false)
                    // switches back to join mode.
                    if (isJoin) {
                        isJoin = false;
                        applyAttendBtn.setText("取消报名");
                    } else {
                        applyAttendBtn.setText("我要报名");
                        isJoin = true;
                    }
                    break;
            }

            super.handleMessage(msg);
        }

    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.applyAttendBtn:
                    getAttendData();
                    break;
            }
        }

    };

    @Override
    protected int getContentViewID() {
        // Android requires requestWindowFeature before the content view is set; calling it here
        // relies on this layout id being requested before that happens.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.resource_detail_active_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        applyAttendBtn.setOnClickListener(listener);
        list = new GetActivityInfo();

        Intent intent = getIntent();
        // Both extras are read before the fetch because the request needs activityId, and the
        // handler later needs timeStatus.
        this.activityId = intent.getIntExtra("ID", -1);
        this.timeStatus = intent.getStringExtra("timeStatus");
        getDetailActiyityData();

        setActionTitle("活动详情");
    }

    /**
     * 根据活动id获取活动详细信息
     */
    private void getDetailActiyityData() {
        GetActivityInfoRequest r = new GetActivityInfoRequest();

        r.setId(activityId);

        // Sends the activity id and delivers a GetActivityInfoResult to the listener below.
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r,
                GetActivityInfoResult.class,
                new HttpListener<GetActivityInfoResult>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(GetActivityInfoResult bean) {
                        // Only code 1 counts as success; any other code hides the button and shows
                        // the failure toast, the same as a transport failure.
                        if (bean.getCode() == 1) {
                            dismissProgressDialog();

                            list = bean.getData();
                            String title = list.gettitle();

                            String introduction = list.getintroduction();
                            String activeImg = list.getevent_img();
                            long starttime = list.getstarttime();
                            long endtime = list.getendtime();
                            String address = list.getaddress();
                            int isJoin = list.getIsJoin();
                            String contents = list.getcontents();

                            // The fields are copied into a Bundle and posted to the handler rather
                            // than set on the views here.
                            android.os.Message msg = android.os.Message
                                    .obtain();
                            Bundle data = new Bundle();
                            data.putInt("isJoin", isJoin);
                            data.putString("title", title);
                            data.putString("introduction", introduction);
                            data.putBoolean("isCanBaoMing", list.isCanBaoMing());
                            data.putString("activeImg", activeImg);
                            data.putLong("starttime", starttime);
                            data.putLong("endtime", endtime);
                            data.putString("address", address);
                            data.putString("contents", contents);

                            msg.setData(data);
                            msg.what = 1;

                            handler.sendMessage(msg);

                        } else {
                            applyAttendBtn.setVisibility(View.GONE);
                            Toast.makeText(ResDetailActiveAct.this, "获取活动详情失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        applyAttendBtn.setVisibility(View.GONE);
                        Toast.makeText(ResDetailActiveAct.this, "获取活动详情失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 报名及报名取消功能
     */
    private void getAttendData() {
        // The dialog is dismissed in both callbacks, whether or not the server returns code 1.
        showProgressDialog();

        final JoinActivityRequest r = new JoinActivityRequest();

        // User name and phone come from AppConfig's stored values for this context.
        AppConfig appConfig = new AppConfig();
        r.setUserName(appConfig.getUserName(CTX));
        r.setTelephone(appConfig.getMobileNum(CTX));
        r.setActivies_id(activityId);
        // isJoin true sends a join, and false sends a cancel.
        if (isJoin) {
            r.setJoinOrCancel(true);
        } else {
            r.setJoinOrCancel(false);
        }
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r,
                JoinActivityResult.class,
                new HttpListener<JoinActivityResult>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(JoinActivityResult bean) {
                        dismissProgressDialog();
                        // Any code other than 1 leaves isJoin and the label unchanged.
                        if (bean.getCode() == 1) {

                            android.os.Message msg = android.os.Message
                                    .obtain();
                            // After a successful cancel only, the position extra from the
                            // launching intent (0 if absent) is passed to ActManager along with
                            // MineActiveAct and its refreshDataWithParams listener method.
                            if (!r.isJoinOrCancel()) {
                                ActManager.refreshSpecifiedActOrFrag(MineActiveAct.class, IRefreshDataWithParamsListener.class, "refreshDataWithParams", getIntent().getIntExtra("position",0));
                            }

                            msg.obj = bean;
                            msg.what = 2;

                            handler.sendMessage(msg);

                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // A transport failure leaves isJoin and the label unchanged, so the user
                        // can tap again and send the same request.
                        dismissProgressDialog();

                    }
                });
    }
}
