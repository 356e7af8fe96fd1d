/*
 * Password change screen. Three text watchers track whether the old, new and confirm fields are
 * empty, and setSendTxtEnabled attaches the click listener only when all three hold text. A click
 * runs isPwd on the new and confirm values and, if they pass, executeChangePwd sends a
 * UserUpdatePwdRequest through HttpProcessor. Result code 1 logs out of the IM client and moves to
 * the login screen; code FAILURE means the old password was wrong.
 */
package com.galdarix.hailifang.module.mine.setting.pwd;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.usermanageri.UserLoginResult;
import com.galdarix.hailifang.http.request.usermanageri.UserUpdatePwdRequest;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 改密码
 */
public class MineChangePwdAct extends BaseActivity {
    /**
     * Result code the server returns when the old password does not match; onSuccess shows a
     * wrong-original-password toast for it.
     */
    private static final int FAILURE = 1043;
    @ViewInject(R.id.oldPwdInput)
    private EditText oldPwdInput;
    @ViewInject(R.id.newPwdInput)
    private EditText newPwdInput;
    @ViewInject(R.id.againNewPwdInput)
    private EditText againNewPwdInput;
    @ViewInject(R.id.commitBtn)
    private Button commitBtn;
    /**
     * These flags start as true, so this class attaches no click listener to the button until
     * every field has received text.
     */
    private boolean isOldEmpty = true;
    private boolean isNewEmpty = true;
    private boolean isAgainEmpty = true;
    /**
     * These bounds are shared by isPwd and the isNumPwd regex; both limits are inclusive.
     */
    private static int minPwdLength = 6;
    private static int maxPwdLength = 20;

    // 点继续后操作
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // The validation outcome gates the request; on failure isPwd has already shown a toast
            // and nothing is sent.
            if (isPwd(newPwdInput, againNewPwdInput, CTX)) {

                executeChangePwd();

            }
        }
    };

    @Override
    protected int getContentViewID() {
        return R.layout.mine_change_pwd_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setActionTitle("修改密码");

        oldPwdInput.addTextChangedListener(watcherOld);
        newPwdInput.addTextChangedListener(watcherNew);
        againNewPwdInput.addTextChangedListener(watcherAgain);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty, length
     * outside 6 to 20, all digits, a string StringUtils.isSpePwd flags, then a mismatch with the
     * confirm field. The two EditText parameters are not read; the fields are used directly.
     */
    public boolean isPwd(EditText pwdInput, EditText againInput, Context CTX) {

        boolean result = false;

        // Both values are trimmed, so " abc123 " is checked as the six-character abc123, and the
        // confirm field must equal it after trimming too.
        String firstPwd = newPwdInput.getText().toString().trim();
        String secondPwd = againNewPwdInput.getText().toString().trim();

        if (StringUtils.isEmpty(firstPwd)) {
            ToastUtil.showLong(CTX, "请输入密码!");
        } else if (firstPwd.length() < minPwdLength || firstPwd.length() > maxPwdLength) {
            ToastUtil.showLong(CTX, "密码长度为" + minPwdLength + "-" + maxPwdLength
                    + "位!");
        } else if (isNumPwd(firstPwd)) {
            ToastUtil.showLong(CTX, "密码不能为纯数字!");
        } else if (StringUtils.isSpePwd(firstPwd)) {
            ToastUtil.showLong(CTX, "密码只能是数字、英文字母或下划线!");
        } else if (!firstPwd.equals(secondPwd)
                && (firstPwd != secondPwd)) {
            ToastUtil.showLong(CTX, "两次密码输入不一致");
        } else {
            result = true;
        }

        return result;
    }

    // 数字密码验证
    public static boolean isNumPwd(String pwd) {
        // With the bounds above the pattern is \d{6,20}; matches needs the whole string to fit, so
        // one letter anywhere makes it false.
        String telRegex = "\\d{" + minPwdLength + "," + maxPwdLength + "}";
        if (StringUtils.isEmpty(pwd))
            return false;
        else
            return pwd.matches(telRegex);
    }

    private void executeChangePwd() {
        showProgressDialog();
        // The old password is sent untrimmed, unlike the new one, so it goes to the server exactly
        // as typed.
        String oldPwd = oldPwdInput.getText().toString();
        String newPwd = newPwdInput.getText().toString().trim();

        UserUpdatePwdRequest request = new UserUpdatePwdRequest();

        request.setOldpassword(oldPwd);
        request.setNewpassword(newPwd);
        // userId and, below, chatId are not declared in this class; they are inherited from
        // BaseActivity.
        request.setUserid(userId);
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface",
                request, UserLoginResult.class,
                new HttpListener<UserLoginResult>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(UserLoginResult bean) {

                        if (bean.getCode() == 1) {
                            ToastUtil.showShort(CTX, "修改密码成功!");
                            // ActManager.close runs and the IM session is logged out before skip
                            // opens LoadingLoginAct, so the user signs in again with the new
                            // password.
                            ActManager.close();
                            // 退出IM
                            ArrowIMConfig arrowConfig = new ArrowIMConfig(CTX);
                            ArrowClient.logout(CTX, arrowConfig.getAppId(), chatId,
                                    true);

                            skip(LoadingLoginAct.class, true);

                        } else if (bean.getCode() == FAILURE) {
                            ToastUtil.showShort(CTX, "原始密码错误，请重新输入!");
                        } else {
                            ToastUtil.showShort(CTX, "修改密码失败，请重新输入!");
                        }

                        // This runs after every result code, so the dialog is dismissed whether
                        // the change succeeded or not.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        ToastUtil.showShort(CTX, "修改密码失败，请重新输入!");
                        dismissProgressDialog();
                    }
                });

    }

    /**
     * 监听旧密码方法
     */
    private TextWatcher watcherOld = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start,
                int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Emptiness uses the raw text, so spaces count as content here even though isPwd later
            // trims them.
            isOldEmpty = StringUtils.isEmpty(editable.toString());

            setSendTxtEnabled();
        }
    };

    /**
     * 监听新密码方法
     */
    private TextWatcher watcherNew = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start,
                int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            isNewEmpty = StringUtils.isEmpty(editable.toString());

            setSendTxtEnabled();
        }
    };

    /**
     * 监听确认密码方法
     */
    private TextWatcher watcherAgain = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start,
                int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            isAgainEmpty = StringUtils.isEmpty(editable.toString());

            setSendTxtEnabled();
        }
    };

    private void setSendTxtEnabled() {
        // All three fields must be non-empty. For example, filled old and new fields with an empty
        // confirm field give false, which disables the button and removes its listener.
        boolean bool = !isAgainEmpty && !isNewEmpty && !isOldEmpty;
        if (bool) {
            commitBtn.setEnabled(bool);
            commitBtn.setOnClickListener(clickListener);
        } else {
            commitBtn.setEnabled(bool);
            commitBtn.setOnClickListener(null);
        }
    }

}
