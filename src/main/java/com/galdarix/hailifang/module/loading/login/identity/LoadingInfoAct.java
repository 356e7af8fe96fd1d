/*
 * Collects a user's basic profile details on one of three form layouts chosen by the launching
 * intent, and offers two pop-up dialogs: a half-width centred one holding an inflated label view,
 * and a full-width bottom one for choosing a photo source. One click listener handles every
 * clickable element by view ID, and shares the dialog and view fields with initView. Choosing the
 * skip menu item builds an update request from the form and sends it. It then closes the identity
 * selection screen and moves on to the main screen.
 */
package com.galdarix.hailifang.module.loading.login.identity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.usermanageri.UpdatePartnerInfoRequest;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LoadingInfoAct extends BaseActivity // 加载信息界面
{

    @ViewInject(R.id.itemForInvestors)
    private LinearLayout itemForInvestors;

    @ViewInject(R.id.itemForResourceRela)
    private RelativeLayout itemForResourceRela;

    @ViewInject(R.id.identityTxt)
    private TextView identityTxt;

    @ViewInject(R.id.addMineInfoTxt)
    private TextView addMineInfoTxt;

    @ViewInject(R.id.realNameInput)
    private EditText realNameInput;

    @ViewInject(R.id.nickNameInput)
    private EditText nickNameInput;

    @ViewInject(R.id.emailInput)
    private EditText emailInput;

    @ViewInject(R.id.WeiXinInput)
    private EditText WeiXinInput;

    @ViewInject(R.id.phoneInput)
    private EditText phoneInput;

    @ViewInject(R.id.QQInput)
    private EditText QQInput;

    @ViewInject(R.id.blogInput)
    private EditText blogInput;

    @ViewInject(R.id.workModel) // 工作方式
    private RelativeLayout mindestRela;

    @ViewInject(R.id.conditionRela)
    private RelativeLayout conditionRela;

    @ViewInject(R.id.descriptionInput)
    private EditText descriptionInput;

    @ViewInject(R.id.locationRela)
    private RelativeLayout locationRela;

    @ViewInject(R.id.getLocationRela)
    private RelativeLayout getLocationRela;

    @ViewInject(R.id.imageRela)
    private RelativeLayout imageRela;// 拍摄自己的照片

    @ViewInject(R.id.workYearsRela)
    private RelativeLayout workYearsRela;

    @ViewInject(R.id.workYearsTxt)
    private TextView workYearsTxt;

    @ViewInject(R.id.ageYearsRela)
    private RelativeLayout ageYearsRela;

    @ViewInject(R.id.ageYearsTxt)
    private TextView ageYearsTxt;

    @ViewInject(R.id.sexRela)
    private RelativeLayout sexRela;

    @ViewInject(R.id.mindestTxt)
    private TextView mindestTxt;

    @ViewInject(R.id.developDirectionRela)
    private RelativeLayout developDirectionRela;

    @ViewInject(R.id.currentStateTxt)
    private TextView currentStateTxt;

    @ViewInject(R.id.SureIdentityRela)
    private RelativeLayout SureIdentityRela;

    @ViewInject(R.id.sexInput)
    private EditText sexInput; // 性别输入框

    /**
     * Label-entry view shown inside the centred dialog; it is set to null when that dialog is
     * cancelled, so the next open inflates a fresh one.
     */
    private View view;

    /**
     * Stored user ID sent with the update request; it is -1 when the config preferences hold no
     * userId.
     */
    private int localUserId;

    private SharedPreferences sp;

    /**
     * Photo-source view, inflated once in initView and reused by every bottom dialog opened from
     * imageRela.
     */
    private View imageView;

    private RelativeLayout cannelRela, takePictureRela, fromPhoneRela;

    private AlertDialog imageDialog;

    private TextView cannelTxt;

    private AlertDialog dialog;

    @Override
    protected int getContentViewID() {
        // The 'sel' extra picks the layout: "0", "1" and "2" map to the entrepreneur, investor and
        // resource forms, and any other value falls through to returning 0.
        String str = getIntent().getStringExtra("sel");
        if (str.equals("0"))
            return R.layout.mine_info_for_entrepreneur_act;
        else if (str.equals("1"))
            return R.layout.mine_info_for_investors_act;
        else if (str.equals("2"))
            return R.layout.mine_info_for_resource_act;
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setActionTitle("填写基本信息");
        sp = getSharedPreferences("config", MODE_PRIVATE);
        localUserId = sp.getInt("userId", -1);
        // The label view must exist before its cancel text is looked up on the next line.
        getView();
        cannelTxt = (TextView) view.findViewById(R.id.cannelTxt);
        imageView = View.inflate(CTX, R.layout.mine_info_image_rela, null);
        cannelRela = (RelativeLayout) imageView.findViewById(R.id.cannelRela);
        takePictureRela = (RelativeLayout) imageView.findViewById(R.id.takePictureRela);
        fromPhoneRela = (RelativeLayout) imageView.findViewById(R.id.fromPhoneRela);
        // The dialog buttons are wired here, once, because their views are inflated separately
        // from the content layout.
        sexRela.setOnClickListener(listener);
        addMineInfoTxt.setOnClickListener(listener);
        imageRela.setOnClickListener(listener);
        fromPhoneRela.setOnClickListener(listener);
        takePictureRela.setOnClickListener(listener);
        cannelRela.setOnClickListener(listener);
        cannelTxt.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cannelTxt:
                    dialog.dismiss();// 隐藏取消
                    LoadingInfoAct.this.view = null;
                    break;
                case R.id.addMineInfoTxt:
                    // After a cancel the view is null, so it is inflated again and the new view's
                    // cancel text is given the listener.
                    if (LoadingInfoAct.this.view == null) {
                        getView();
                        cannelTxt = (TextView) LoadingInfoAct.this.view.findViewById(R.id.cannelTxt);
                        cannelTxt.setOnClickListener(listener);
                    }
                    dialog = new AlertDialog.Builder(CTX).create();
                    // The dialog is shown before its window attributes are read and its content is
                    // set.
                    dialog.show();
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    int width = getWindowManager().getDefaultDisplay().getWidth();
                    // Dialog width is half the screen width, for example 1080 px gives 540;
                    // integer division drops an odd pixel.
                    lp.width = width / 2;
                    // A view can have only one parent, so the reused view is detached from any
                    // earlier dialog first; adding it while still attached would throw an
                    // IllegalStateException.
                    ViewGroup viewgroup = (ViewGroup) LoadingInfoAct.this.view.getParent();
                    if (viewgroup != null)
                        viewgroup.removeView(LoadingInfoAct.this.view);
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialog.setContentView(LoadingInfoAct.this.view, lp);
                    break;
                case R.id.imageRela:
                    imageDialog = new AlertDialog.Builder(CTX).create();
                    imageDialog.show();
                    Window imageWindow = imageDialog.getWindow();
                    WindowManager.LayoutParams lp1 = imageWindow.getAttributes();
                    int imageWidth = getWindowManager().getDefaultDisplay().getWidth();
                    // Full screen width, anchored to the bottom by the gravity set below.
                    lp1.width = imageWidth;
                    // Same detach step as for the label view, because imageView is reused by each
                    // new bottom dialog.
                    ViewGroup imageGroup = (ViewGroup) imageView.getParent();
                    if (imageGroup != null)
                        imageGroup.removeView(imageView);
                    imageWindow.setGravity(Gravity.BOTTOM);
                    imageDialog.setContentView(imageView, lp1);
                    break;
                case R.id.cannelRela:
                    // Closes only the bottom dialog, which is created each time imageRela is
                    // clicked.
                    imageDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Builds an UpdatePartnerInfoRequest from the stored user ID and the nickname, email and
     * description inputs, plus fixed city, sex, user type and avatar values, then posts it. The
     * progress dialog opened here is closed in onFailure.
     */
    private void getLoadingInfoData() {
        showProgressDialog();
        UpdatePartnerInfoRequest request = new UpdatePartnerInfoRequest();
        realNameInput.getText().toString();
        workYearsTxt.getText().toString();
        ageYearsTxt.getText().toString();
        mindestTxt.getText().toString();
        currentStateTxt.getText().toString();
        request.setUserId(localUserId);
        request.setNickName(nickNameInput.getText().toString());
        request.setEmail(emailInput.getText().toString());
        request.setCityId(1);// 城市编码
        request.setSex(2);
        request.setUserType(1);
        request.setDescription(descriptionInput.getText().toString());
        request.setAvatar("sfdssff");

        // The outcome is reported through the listener callbacks rather than returned.
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, ResultBase.class, new HttpListener<ResultBase>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResultBase bean) {
                bean.getCode();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Inflates the label layout with no parent, so it appears only once a dialog sets it as
     * content.
     */
    private void getView() {
        view = View.inflate(CTX, R.layout.resource_give_person_add_label_act, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.loading_info_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        switch (itemID) {
            // Submits the form, then closes the identity selection screen in two ways: by class
            // through ActManager, and through its static act reference, which is null once that
            // screen has been destroyed.
            case R.id.skip_menu:
                getLoadingInfoData(); // 信息提交
                ActManager.finishActivity(LoadingSelectIdentityAct.class);
                skip(MainAct.class, true);
                if (LoadingSelectIdentityAct.act != null)
                    LoadingSelectIdentityAct.act.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
