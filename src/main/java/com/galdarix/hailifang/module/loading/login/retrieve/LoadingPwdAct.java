/*
 * Completes password recovery for the mobile and chatId that LoadingMobileAct passes as intent
 * extras. The send button asks the server for a verification code for that mobile and starts a
 * countdown on the button if the request succeeds. The submit button is enabled only while all
 * three fields have text, which three flags track; each watcher updates its flag and then calls
 * isCommit. Submitting first runs the isPwd validation chain, then sends the code, the repeated
 * password, the mobile and the chatId. Code 1 finishes both recovery screens, code ILLEGAL reports
 * a wrong verification code, and any other result shows a generic failure.
 */
package com.galdarix.hailifang.module.loading.login.retrieve;

import android.content.Context;
import android.content.Intent;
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
import com.galdarix.hailifang.http.request.usermanageri.GetCodeRequest;
import com.galdarix.hailifang.http.request.usermanageri.GetCodeResult;
import com.galdarix.hailifang.http.request.usermanageri.UserLoginResult;
import com.galdarix.hailifang.http.request.usermanageri.UserRetrieveRequest;
import com.galdarix.hailifang.utils.CountdownUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LoadingPwdAct extends BaseActivity {
    /**
     * Reply code for a rejected verification code. It gets its own toast, while every other code
     * except 1 gets the generic failure message.
     */
    public static final int ILLEGAL = 3;
    @ViewInject(R.id.codeInput)
    private EditText codeInput;
    @ViewInject(R.id.sendTxt)
    private TextView sendTxt;
    @ViewInject(R.id.newInput)
    private EditText newInput;
    @ViewInject(R.id.againInput)
    private EditText againInput;
    @ViewInject(R.id.submitTxt)
    private TextView submitTxt;
    private CountdownUtils countdownUtils;
    /**
     * Starts true so the three fields count as empty until their watchers report text, which keeps
     * submit from being enabled too early.
     */
    private boolean isCodeEmpty=true;
    private boolean isNewEmpty=true;
    private boolean isAgainEmpty=true;
    /**
     * These bounds are shared by the isNumPwd regex and the length check in isPwd. With 6 and 20,
     * a password of 6 to 20 characters passes the length check.
     */
    private static int minPwdLength = 6;
    private static int maxPwdLength =20;

    @Override
    protected int getContentViewID() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.loading_login_retrieve_loading_pwd_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setActionTitle("找回密码");
        codeInput.addTextChangedListener(watcherCode);
        newInput.addTextChangedListener(watcherNew);
        againInput.addTextChangedListener(watcherAgain);
        // The send button is wired at once, while submit is only wired by isCommit once all three
        // fields have text.
        sendTxt.setOnClickListener(clickListener);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the send and submit buttons use this listener, so the default branch handles
            // the send button.
            switch (v.getId()) {
                case R.id.submitTxt:
                    if(isPwdOk()){
                        executeRetrievePwd();
                    }
                    break;
                default:
                    executeRegisterCode();
                    break;
            }
        }
    };

    private void executeRegisterCode() {
        // The mobile comes from the extra that LoadingMobileAct set from its trimmed input.
        Intent intent = getIntent();
        String mobile = intent.getStringExtra("mobile");
        showProgressDialog();
        GetCodeRequest request = new GetCodeRequest();
        request.setMobile(mobile);
        request.setCodeType(2);
        HttpProcessor.execute(CTX, "http://work.company.example:8007/Interface", request, GetCodeResult.class, new HttpListener<GetCodeResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetCodeResult bean) {
                if (bean.getCode() == 1) {
                    ToastUtil.showShort(CTX, "发送验证码成功!");
                    // A new countdown bound to the send button is created on each successful send.
                    countdownUtils = new CountdownUtils(sendTxt);
                    countdownUtils.start();
                    countdownUtils.onTick(1000);
                } else {
                    ToastUtil.showShort(CTX, "发送验证码失败!");
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtil.showShort(CTX, "发送验证码失败!");
                dismissProgressDialog();
            }
        });
    }

    private void executeRetrievePwd(){

        showProgressDialog();
        // The verification code is sent untrimmed, while the password is trimmed, matching what
        // isPwd compared.
        String code=codeInput.getText().toString();
        String againPwd=againInput.getText().toString().trim();
        Intent intent=getIntent();
        String mobile = intent.getStringExtra("mobile");
        // Falls back to 0 if LoadingMobileAct did not supply a chatId.
        int chatId = intent.getIntExtra("chatId", 0);

        UserRetrieveRequest request=new UserRetrieveRequest();
        request.setCheckCode(code);
        // Only the repeated field is sent, which is safe because isPwd has already required it to
        // equal the trimmed new password.
        request.setNewPassword(againPwd);
        request.setMobile(mobile);
        request.setChatId(chatId);

        HttpProcessor.execute(CTX, "http://work.company.example:8007/Interface", request, UserLoginResult.class, new HttpListener<UserLoginResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UserLoginResult bean) {

                if(bean.getCode()==1){
                    finish();
                    // The mobile screen may already be destroyed, and its onDestroy then nulls
                    // this reference, so it is checked before finishing.
                    if (LoadingMobileAct.act != null)
                        LoadingMobileAct.act.finish();
                    ToastUtil.showShort(CTX, "找回密码成功！");
                }else if(bean.getCode()==ILLEGAL){
                    ToastUtil.showShort(CTX, "验证码输入错误，请重新尝试！");
                }else {
                    ToastUtil.showShort(CTX, "找回密码失败，请重新尝试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtil.showShort(CTX, "找回密码失败，请重新尝试！");
                dismissProgressDialog();
            }
        });
    }

    private TextWatcher watcherCode = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each watcher sets only its own flag, and isCommit then combines all three, so the
            // order in which fields are filled does not matter.
            isCodeEmpty = StringUtils.isEmpty(s.toString());
            isCommit();
        }
    };

    private TextWatcher watcherNew = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            isNewEmpty = StringUtils.isEmpty(s.toString());
            isCommit();
        }
    };

    private TextWatcher watcherAgain = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            isAgainEmpty = StringUtils.isEmpty(s.toString());
            isCommit();
        }
    };

    /**
     * 判断是否是纯数字密码
     *
     */
    public static boolean isNumPwd(String pwd) {
        // Builds "\\d{6,20}" from the bounds, so "123456" matches, while "12345" and "abc123" do
        // not.
        String telRegex = "\\d{" + minPwdLength + "," + maxPwdLength + "}";
        // An empty password never counts as purely numeric, so isPwd has already reported it
        // earlier in the chain.
        if (StringUtils.isEmpty(pwd)) {
            return false;
        } else {
            return pwd.matches(telRegex);
        }
    }

    private void isCommit(){
        // Submit is enabled only when none of the three fields is empty. Clearing any one field
        // disables it and detaches the listener.
        boolean b=!isCodeEmpty&&!isNewEmpty&&!isAgainEmpty;

        if (b) {
            submitTxt.setEnabled(true);
            submitTxt.setOnClickListener(clickListener);
        } else {
            submitTxt.setEnabled(false);
            submitTxt.setOnClickListener(null);
        }
    }

    private boolean isPwdOk() {
        boolean isPwd=isPwd(newInput,againInput,CTX);
        return isPwd;
    }

    /**
     * Checks run in order, and the first failure shows a long toast and returns false. For
     * example, "1234567" passes the length check but is rejected as all digits, and "abc12" is
     * rejected for its length before anything else is checked.
     */
    public static boolean isPwd(EditText pwdInput,EditText againInput,Context CTX){
        boolean ok = false;
        String firstPwd = pwdInput.getText().toString().trim();
        String secondPwd = againInput.getText().toString().trim();

        if (StringUtils.isEmpty(firstPwd)) {
            ToastUtil.showLong(CTX, "请输入密码!");
        } else if (firstPwd.length() < minPwdLength || firstPwd.length() > maxPwdLength) {
            ToastUtil.showLong(CTX, "密码长度为" + minPwdLength + "-" + maxPwdLength + "位!");
        } else if (LoadingPwdAct.isNumPwd(firstPwd)) {
            ToastUtil.showLong(CTX, "密码不能为纯数字!");
        } else if (StringUtils.isSpePwd(firstPwd)) {
            ToastUtil.showLong(CTX, "密码只能是数字、英文字母或下划线!");
        } else if (!firstPwd.equals(secondPwd) && firstPwd != secondPwd) {
            ToastUtil.showLong(CTX, "两次密码输入不一致");
        } else {
            ok=true;
        }
        return ok;
    }
}
