/*
 * Collects the account name for password recovery and asks the server whether the account can be
 * reset inside the app. The send button is enabled and wired to the click listener only while the
 * input is non-empty, through the text watcher and isSend. On a reply with code 1, a true source
 * flag opens LoadingPwdAct with the trimmed input and the returned chatId. A false flag opens an
 * external forget-password page and finishes this screen. The static act reference lets
 * LoadingPwdAct close this screen after a successful reset.
 */
package com.galdarix.hailifang.module.loading.login.retrieve;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.usermanageri.JudgeUserSourceRequest;
import com.galdarix.hailifang.http.request.usermanageri.JudgeUserSourceResult;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LoadingMobileAct extends BaseActivity {
    /**
     * Set in initView and cleared in onDestroy, so LoadingPwdAct can finish this screen and must
     * check it for null first.
     */
    public static LoadingMobileAct act;
    @ViewInject(R.id.mobileInput)
    private EditText mobileInput;
    @ViewInject(R.id.sendTxt)
    private TextView sendTxt;

    @Override
    protected int getContentViewID() {
        // The window feature has to be requested before any content view is set, which is why it
        // is requested here while the layout id is being supplied.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.loading_login_retrieve_loading_mobile_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        super.initView(savedInstanceState);
        act = this;
        setActionTitle("找回密码");
        // isSend only runs from this watcher, so the send button keeps its layout state until the
        // first edit.
        mobileInput.addTextChangedListener(watcher);
    }

    @Override
    protected void onDestroy() {
        // Clears the field only when it still points at this instance, so destroying an older
        // instance cannot null out a newer one.
        if (act == this) {
            act = null;
        }
        super.onDestroy();
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sendTxt:
                    executeRetrieveMobile();
                    break;
            }
        }
    };

    private void executeRetrieveMobile() {
        showProgressDialog();
        // This trimmed text is the login name that is sent, but onSuccess reads the field again
        // when it passes the mobile on.
        final String mobile = mobileInput.getText().toString().trim();
        JudgeUserSourceRequest request = new JudgeUserSourceRequest();
        request.setLoginName(mobile);
        HttpProcessor.execute(CTX, "http://work.company.example:8007/Interface", request, JudgeUserSourceResult.class, new HttpListener<JudgeUserSourceResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JudgeUserSourceResult bean) {
                // Any code other than 1 is reported as an unregistered account, whatever the
                // source flag holds.
                if (bean.getCode() == 1) {
                    if (bean.isSource()) {
                        Intent intent = new Intent(LoadingMobileAct.this, LoadingPwdAct.class);
                        intent.putExtra("mobile", mobileInput.getText().toString().trim());
                        intent.putExtra("chatId",bean.getChatId());
                        startActivity(intent);
                    } else {
                        Uri uri = Uri.parse("http://www.company.example/usersso/forgetpass");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.showShort(CTX, "您输入的账号未注册，请重新输入！");
                }
                // Runs after every code-1 and non-1 outcome, so the dialog opened in
                // executeRetrieveMobile is always closed on a reply.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtil.showShort(CTX, "服务器异常，请重试！");
                dismissProgressDialog();
            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so deleting the last character disables the button again.
            boolean isEmpty = StringUtils.isEmpty(s.toString());
            isSend(!isEmpty);
        }
    };

    /**
     * Enabling the button and attaching the listener are paired, and so are disabling it and
     * detaching the listener, so a disabled button never calls executeRetrieveMobile.
     */
    private void isSend(boolean b) {
        if (b) {
            sendTxt.setEnabled(true);
            sendTxt.setOnClickListener(clickListener);
        } else {
            sendTxt.setEnabled(false);
            sendTxt.setOnClickListener(null);
        }
    }
}
