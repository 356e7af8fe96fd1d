/*
 * Lets a logging-in user choose one of three identities. Each identity has a container and a
 * description text, and tapping either one opens the same profile-editing screen for it. A back
 * text returns to the login screen instead. While alive, the instance is published in the static
 * act field so other screens can finish it, and it is cleared on destroy.
 */
package com.galdarix.hailifang.module.loading.login.identity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.usermanageri.UserLoginRequest;
import com.galdarix.hailifang.http.request.usermanageri.UserLoginResult;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.module.mine.info.EditInvestorUserInfoActivity;
import com.galdarix.hailifang.module.mine.info.EditPartnerUserInfoActivity;
import com.galdarix.hailifang.module.mine.info.EditResourceUserInfoActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LoadingSelectIdentityAct extends BaseActivity // 登录身份选择界面
{

    @ViewInject(R.id.createRela)
    private RelativeLayout createRela;

    @ViewInject(R.id.investRela)
    private RelativeLayout investRela;

    @ViewInject(R.id.resourceRela)
    private RelativeLayout resourceRela;

    @ViewInject(R.id.backTXt)
    private TextView backTXt;

    @ViewInject(R.id.createContentTxt)
    private TextView createContentTxt;

    @ViewInject(R.id.investorContentTxt)
    private TextView investorContentTxt;

    @ViewInject(R.id.resourcesContentTxt)
    private TextView resourcesContentTxt;

    private SharedPreferences sp;

    /**
     * Current live instance, read by LoadingInfoAct to finish this screen; it is null before
     * initView runs and after onDestroy.
     */
    public static LoadingSelectIdentityAct act;

    @Override
    protected int getContentViewID() {
        setShowFeature(false);
        return R.layout.loading_login_identity_loading_select_identity_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        sp = getSharedPreferences("id", MODE_PRIVATE);
        setListeners();
        // Published only after the listeners are in place.
        act = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only if the field still points here, so destroying an older instance does not
        // clear a newer one that has already replaced it.
        if (act == this) {
            act = null;
        }
        super.onDestroy();
    }

    private void setListeners() {
        createRela.setOnClickListener(clickListener);
        investRela.setOnClickListener(clickListener);
        resourceRela.setOnClickListener(clickListener);
        createContentTxt.setOnClickListener(clickListener);
        investorContentTxt.setOnClickListener(clickListener);
        resourcesContentTxt.setOnClickListener(clickListener);
        backTXt.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int ID = view.getId();
            Intent intent = null;
            // Each container and its description text share a case, so tapping either opens the
            // same editing screen.
            switch (ID) {
                case R.id.createRela:
                case R.id.createContentTxt:
                    intent = new Intent(CTX, EditPartnerUserInfoActivity.class);
                    break;
                case R.id.investRela:
                case R.id.investorContentTxt:
                    intent = new Intent(CTX, EditInvestorUserInfoActivity.class);
                    break;
                case R.id.resourceRela:
                case R.id.resourcesContentTxt:
                    intent = new Intent(CTX, EditResourceUserInfoActivity.class);
                    break;
                case R.id.backTXt:
                    skip(LoadingLoginAct.class, true);
                    break;
            }
            // Back leaves intent null and navigates through skip instead. The listener is attached
            // only to the seven views in setListeners, so every other ID has set an intent by this
            // point.
            if (ID != R.id.backTXt)
                LoadingSelectIdentityAct.this.startActivity(intent);
        }
    };


    /**
     * Posts a login request with no fields set. On result code 1 it calls skip for this same
     * screen, and the progress dialog is dismissed on both success and failure.
     */
    private void executeSelectIdentity() {
        showProgressDialog();
        UserLoginRequest request = new UserLoginRequest();
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, UserLoginResult.class, new HttpListener<UserLoginResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserLoginResult bean) {

                if (bean.getCode() == 1) {
                    skip(LoadingSelectIdentityAct.class, true);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissProgressDialog();
            }
        });
    }
}
