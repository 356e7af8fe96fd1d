/*
 * Runs the launch splash screen: it shows the version text, and with no network it closes the app
 * after one second; otherwise it asks Version whether an update exists. If an update exists, a
 * prompt that cannot be dismissed appears and either button moves on; if not, the screen waits one
 * second first. executeSkip then picks the next screen from stored flags: welcome, login, or
 * automatic login. Automatic login sends the saved mobile and password and routes by the user type
 * the server returns.
 */
package com.galdarix.hailifang.module.loading;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.usermanageri.UserLoginRequest;
import com.galdarix.hailifang.http.request.usermanageri.UserLoginResult;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.module.loading.login.identity.LoadingSelectIdentityAct;
import com.galdarix.hailifang.module.version.Version;
import com.galdarix.hailifang.utils.ConnectUtils;
import com.galdarix.hailifang.utils.SharePrefUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.utils.VersionUtils;
import com.galdarix.hailifang.view.CommonPromptDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LoadingLoadAct extends BaseActivity {
	/**
	 * Delay in milliseconds, used both before closing when offline and before moving on when no
	 * update is found.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 1000;

    @ViewInject(R.id.versionTxt)private TextView versionTxt;

	private boolean isNetConneted;
	private boolean isSerConneted;
	private CommonPromptDialog versionPromptDialog;

	private Version version;
	private SharedPreferences sp;
	private String pwd, mobile;
	private int type;

	@Override
	protected int getContentViewID() {
		setShowFeature(false);
		return R.layout.loading_load_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		// Same "config" preferences that executeSkip and atuoExcuteLogin read their flags and
		// credentials from, so it must be set before either can run.
		sp = getSharedPreferences("config", MODE_PRIVATE);
		isNetConneted = ConnectUtils.isNetworkConnected(CTX);

		String versionInfo = VersionUtils.getVersionInfo(CTX);
		versionTxt.setText(versionInfo);
		// When offline the method returns here, so version, the dialog and all later routing never
		// start; only the delayed ActManager.close runs.
		if (!isNetConneted) {
			ToastUtil.showShort(CTX, "连接网络失败，请检查网络!");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
				    ActManager.close();
				}
			}, SPLASH_DISPLAY_LENGHT);
			return;
		}

		version = new Version(CTX);
		// The dialog is built before checkVersion, because versionInfo may call showDialog on it
		// as soon as the check reports.
		initVersionDialog();
		version.setVersionListener(new Version.IVersionListener() {
			@Override
			public void versionInfo(boolean hasNewVersion, int code) {
				if (hasNewVersion) {
					versionPromptDialog.showDialog();
				} else {
					executeDelayedSkip();
				}
			}
		});
		version.checkVersion();
	}

	private CommonPromptDialog.ICommonPromptDialogListener promptDialogListener = new CommonPromptDialog.ICommonPromptDialogListener() {

		@Override
		public void onConfirmCommonPrompt(int requestCode) {
			// The update is started and navigation continues at once; both buttons end in
			// executeSkip.
			version.executeUpdateVersion();
			executeSkip();
		}

		@Override
		public void onCancelCommonPrompt(int requestCode) {
			executeSkip();
		}
	};

	private void initVersionDialog() {
		if (versionPromptDialog == null) {
			versionPromptDialog = new CommonPromptDialog(CTX, "更新", "取消", promptDialogListener);
			// Without cancel, the user must press a button, so the splash always reaches
			// executeSkip.
			versionPromptDialog.setCancelable(false);
			versionPromptDialog.setTitleText("版本更新");
			versionPromptDialog.setMessageText("已检测到新版本，是否确认更新");
		}
	}

	private void executeDelayedSkip() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				executeSkip();
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

	// First launch shows the welcome screen; otherwise go to login or log in automatically
	private void executeSkip() {
		Boolean isFirstLoading = SharePrefUtils.getBoolean(this, "IS_FIRST_LOADING", true);
		// The flag is cleared before branching, so the welcome branch can be taken only on the
		// first call.
		SharePrefUtils.saveBoolean(this, "IS_FIRST_LOADING", false);
		Intent intent;
		if (isFirstLoading) {
			intent = new Intent(this, LoadingWelcomeAct.class);
			startActivity(intent);
			finish();
		} else {
			// thirdSuccess is checked before success, so a stored third-party login goes to the
			// login screen with the extra flag, even when saved credentials exist.
			boolean thirdSuccess=sp.getBoolean("thirdSuccess", false);
			if(thirdSuccess){
				Intent thirdIntent=new Intent();
				thirdIntent.putExtra("thirdSuccess", true);
				thirdIntent.setClass(CTX, LoadingLoginAct.class);
				startActivity(thirdIntent);
				finish();
			}else{
				boolean success=sp.getBoolean("success", false);
				if(success){
					atuoExcuteLogin();
				}else{
					Intent intent1 = new Intent(this, LoadingLoginAct.class);
					startActivity(intent1);
					finish();
					finish();
				}
			}

		}
	}

	private void atuoExcuteLogin() {
		// Missing keys give empty strings, which are still sent; the outcome then rests on the
		// server's code.
		mobile = sp.getString("mobile", "");
		pwd = sp.getString("pwd", "");
		UserLoginRequest request = new UserLoginRequest();
		request.setMobile(mobile);
		request.setPassword(pwd);
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, UserLoginResult.class, new HttpListener<UserLoginResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(UserLoginResult bean) {
				// Only code 1 counts as accepted; profile fields are written to AppConfig before
				// navigating so the next screen can read them. For example, userType 0 opens
				// identity selection, and userType 3 opens MainAct.
				if (bean.getCode() == 1) {
					type = bean.getData().getuserType();
					AppConfig config = new AppConfig();
					String avatar = bean.getData().getAvatar();
					config.setUserName(CTX, bean.getData().getRealName());
					config.setAvatar(CTX, avatar);
					config.setUserType(CTX, bean.getData().getuserType());
					config.setIsVip(CTX, bean.getData().isVip());
					userId = bean.getData().getUserId();
					config.setUserId(CTX, userId);

					if (type == 0) {
						skip(LoadingSelectIdentityAct.class, true);
					} else {
						skip(MainAct.class, true);
					}
				} else {
					// A rejected login sends the user to the login screen instead of closing.
					ToastUtil.showShort(CTX, "用户名或密码错误,请重新登陆!");
					skip(LoadingLoginAct.class, true);
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				// A failed request closes the app rather than falling back to the login screen.
				ToastUtil.showShort(CTX, "服务器异常，请稍后重试!");
				ActManager.close();
				dismissProgressDialog();
			}
		});
	}
}
