/*
 * Runs the login screen in two ways: by mobile number and password, or through a QQ, WeChat or
 * Sina Weibo account via ShareSDK. Both ways end in an IM connection. An account login posts the
 * typed credentials, caches the returned profile in AppConfig and calls executeIMLogin. A
 * third-party login gets the platform's user data, passes it through UIHandler to handleMessage,
 * posts it in executeThirdLogin and calls executeIMThirdLogin. The IM result arrives in
 * onLoginResponse, which opens identity selection or the main screen. The fields chatId,
 * oauthType, isThirdLogin and receiver carry state between these asynchronous steps.
 */
package com.galdarix.hailifang.module.loading.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.ArrowListener;
import com.belritia.arrow.core.MessageReceiver;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.message.GetUserInfoResponse;
import com.belritia.arrow.core.message.LoginResult;
import com.belritia.arrow.core.message.ServerErrorMessage;
import com.belritia.arrow.utils.encrypt.MD5Util;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.usermanageri.UserLoginRequest;
import com.galdarix.hailifang.http.request.usermanageri.UserLoginResult;
import com.galdarix.hailifang.module.loading.login.bean.ThirdInfoBeanRequest;
import com.galdarix.hailifang.module.loading.login.identity.LoadingSelectIdentityAct;
import com.galdarix.hailifang.module.loading.login.register.LoadingRegisterAct;
import com.galdarix.hailifang.module.loading.login.retrieve.LoadingMobileAct;
import com.galdarix.hailifang.utils.ArrowImConnUtil;
import com.galdarix.hailifang.utils.LogUtils;
import com.galdarix.hailifang.utils.SharePrefUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.CommonPromptDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class LoadingLoginAct extends BaseActivity implements ArrowListener, PlatformActionListener, Handler.Callback {
	// 第三方登录消息类型
	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	@ViewInject(R.id.registerTxt)
	private TextView registerTxt;
	@ViewInject(R.id.retrieveTxt)
	private TextView retrieveTxt;
	@ViewInject(R.id.loginTxt)
	private TextView loginTxt;
	@ViewInject(R.id.weixinTxt)
	private RadioButton weixinTxt;
	@ViewInject(R.id.weiboTxt)
	private RadioButton weiboTxt;
	@ViewInject(R.id.QQTxt)
	private RadioButton QQTxt;
	@ViewInject(R.id.mobileInput)
	private EditText mobileInput;
	@ViewInject(R.id.pwdInput)
	private EditText pwdInput;
	private String userName;
	private String thirdNickName;
	private String mobileNum;
	/**
	 * Platform code: 1 for QQ, 2 for WeChat, 3 for Sina Weibo. It is set by a tap or read from
	 * AppConfig, and saved again only after the server accepts a third-party login.
	 */
	private int oauthType = 0;
	/**
	 * The single IM listener currently registered. Each IM login unregisters the old one before
	 * creating a new one, and onDestroy unregisters it.
	 */
	private MessageReceiver receiver;
	/**
	 * Both flags start true, so the login button gets no click listener until both watchers have
	 * seen non-empty text.
	 */
	private boolean isMobileEmpty = true;
	private boolean isPwdEmpty = true;
	/**
	 * Records which path started the current IM login, so that confirming a kick re-runs the
	 * matching path.
	 */
	private boolean isThirdLogin = false;

	@Override
	protected int getContentViewID() {
		// The no-title feature must be requested before the content view is set, which is why it
		// is done in this hook. ShareSDK is initialised here, before any Platform object is built
		// in initView or on a tap.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		ShareSDK.initSDK(this);
		return R.layout.loading_login_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setOnClickListener();
		setActionTitle("登录");
		topBar.setLeftVisibility(View.GONE);
		// 第三方登录
		boolean thirdSuccess = getIntent().getBooleanExtra("thirdSuccess",
				false);
		AppConfig appconfig = new AppConfig();
		oauthType = appconfig.getThirdLoginOauthtype(CTX);
		if (thirdSuccess) {// 如果第一次第三方登陆过
			if (oauthType == 2) {
				autoThirdLogin(new Wechat(CTX));

			} else if (oauthType == 1) {
				autoThirdLogin(new QQ(CTX));

			} else if (oauthType == 3) {
				autoThirdLogin(new SinaWeibo(CTX));
			}
		}
	}

	/**
	 * loginTxt is deliberately not wired here; isLogin attaches or removes its listener as the
	 * fields change.
	 */
	private void setOnClickListener() {
		registerTxt.setOnClickListener(clickListener);
		retrieveTxt.setOnClickListener(clickListener);
		weixinTxt.setOnClickListener(clickListener);
		weiboTxt.setOnClickListener(clickListener);
		QQTxt.setOnClickListener(clickListener);
		mobileInput.addTextChangedListener(watcherMobile);
		pwdInput.addTextChangedListener(watcherPwd);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int ID = v.getId();
			switch (ID) {
			case R.id.registerTxt:
				skip(LoadingRegisterAct.class, false);
				break;
			case R.id.retrieveTxt:
				skip(LoadingMobileAct.class, false);
				break;
			case R.id.loginTxt:
				// The first attempt passes kill as false; only the kick confirmation in
				// PromptListener passes true.
				executeLogin(false);
				break;
			case R.id.weixinTxt:// 第三方登录
				// 打开微信
				oauthType = 2;
				autoThirdLogin(new Wechat(CTX));
				break;
			case R.id.QQTxt:// 第三方登录
				// 打开QQ
				oauthType = 1;
				autoThirdLogin(new QQ(CTX));
				break;
			case R.id.weiboTxt:// 第三方登录
				// 打开新浪微博
				oauthType = 3;
				autoThirdLogin(new SinaWeibo(CTX));
				break;
			}
		}
	};

	/** 自动登录 **/
	private void autoThirdLogin(Platform plat) {
		// If the platform is already authorised and holds a user ID, login() is called from the
		// cached data and the authorisation UI is skipped. Otherwise showUser starts it, and the
		// outcome comes back through onComplete, onCancel or onError.
		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (!StringUtils.isEmpty(userId)) {
				UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
				login(plat, null);
				return;
			}
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		plat.showUser(null);
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only the user-info action is handled. It shows a toast and then sends the platform's
		// stored data into the login path.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			login(platform, res);
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
	}

	/**
	 * Handles every message posted through UIHandler with this activity as the callback, including
	 * the queued login step. It always returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_LOGIN: {
			executeThirdLogin(msg.getData());
		}
			break;
		case MSG_AUTH_CANCEL: {
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_AUTH_ERROR: {
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		}
		return false;
	}

	/** 自动登录 **/
	private void login(Platform plat, HashMap<String, Object> userInfo) {
		// Copies the platform's stored ID, nickname, token and icon into a Bundle and posts
		// MSG_LOGIN. The server call therefore happens in handleMessage. The nickname is also kept
		// in thirdNickName for caching after the server replies.
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		Bundle bundle = new Bundle();
		// 用户ID
		bundle.putString("userId", plat.getDb().getUserId());
		// 用户昵称
		thirdNickName = plat.getDb().getUserName();
		bundle.putString("userName", thirdNickName);
		bundle.putString("token", plat.getDb().getToken());
		bundle.putString("userLogo", plat.getDb().getUserIcon());
		msg.setData(bundle);
		UIHandler.sendMessage(msg, this);
	}

	/** 账号登录 **/
	private void executeLogin(final boolean kill) {
		// kill is passed unchanged to the IM connection. The progress dialog opened here closes on
		// an HTTP failure, on a non-1 code, or after onLoginResponse.
		showProgressDialog();
		final String mobile = getInputText(mobileInput);
		final String pwd = getInputText(pwdInput);
		UserLoginRequest request = new UserLoginRequest();
		request.setMobile(mobile);
		request.setPassword(pwd);
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, UserLoginResult.class,
				new HttpListener<UserLoginResult>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(UserLoginResult bean) {
						// Only code 1 counts as success; every other code is reported as a wrong
						// user name or password.
						if (bean.getCode() == 1) {

							
							SharePrefUtils.saveString(LoadingLoginAct.this, "SOURCE", bean.getData().getSource());
							
							chatId = bean.getData().getchatId();
							int type = bean.getData().getuserType();
							userId = bean.getData().getUserId();
							userName = bean.getData().getRealName();
							mobileNum = bean.getData().getMobile();
							AppConfig appconfig = new AppConfig();
							appconfig.setUserId(CTX, userId);
							// 本地缓存
							appconfig.setMuscle(CTX, bean.getData().getMuscle());
							appconfig.setUserName(CTX, userName);
							appconfig.setMobileNum(CTX, mobileNum);
							appconfig.setAvatar(CTX, bean.getData().getAvatar());
							appconfig.setUserType(CTX, type);
							appconfig.setChatId(CTX, chatId);
							appconfig.setIsVip(CTX, bean.getData().isVip());
							appconfig.setIsManager(CTX, bean.getData()
									.isManager());

							// Records the successful login in the "config" preferences, together
							// with the trimmed mobile number and password that were sent.
							SharedPreferences sp = getSharedPreferences(
									"config", MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putBoolean("success", true);
							editor.putString("mobile", mobile);
							editor.putString("pwd", pwd);
							editor.commit();
							// The progress dialog stays open here; onLoginResponse dismisses it
							// once the IM server answers.
							executeIMLogin(chatId, kill);
						} else {
							ToastUtil
									.showShort(CTX, "用户名或密码错误!");
							// 取消弹出框
							dismissProgressDialog();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						ToastUtil.showShort(CTX, "服务器异常，请重试!");
						// 取消弹出框
						dismissProgressDialog();
					}
				});
	}

	/** 帐号IM登录 **/
	private void executeIMLogin(int chatId, boolean kill) {
		// The previous receiver is unregistered first, so a retry after a kick prompt does not
		// leave two listeners on the same activity.
		isThirdLogin = false;
		if (receiver != null) {
			ArrowClient.unRegisteListener(this, receiver);
		}
		int appId = GlobalConfig.getAppId(CTX);
		String pwd = getInputText(pwdInput);
		ArrowIMConfig imConfig = new ArrowIMConfig(this);
		imConfig.setAppId(appId);
		imConfig.setUserId(chatId);
		
		// The IM password is the MD5 of GlobalConfig.defaultIMPassWord, the same value in both
		// login paths, and never the typed password.
		imConfig.setUserPassword(MD5Util.GetMD5Code(GlobalConfig.defaultIMPassWord));
		receiver = new MessageReceiver(imConfig.getAppId(),
				imConfig.getUserId(), imConfig.getUserPassword(), this, null,
				null, null);
		ArrowClient.registerListener(this, receiver);
		ArrowImConnUtil.startConnectionWithUserId(CTX, appId, chatId,
				imConfig.getUserPassword(), kill);
	}

	/** 第三方IM登录 **/
	private void executeIMThirdLogin(boolean kill) {
		// Mirrors executeIMLogin, but here chatId is the value that executeThirdLogin just stored
		// from the server reply.
		isThirdLogin = true;
		int appId = GlobalConfig.getAppId(CTX);
		if (receiver != null) {
			ArrowClient.unRegisteListener(this, receiver);
		}
		ArrowIMConfig imConfig = new ArrowIMConfig(this);
		imConfig.setAppId(appId);
		imConfig.setUserId(chatId);
		imConfig.setUserPassword(MD5Util.GetMD5Code(GlobalConfig.defaultIMPassWord));
		receiver = new MessageReceiver(imConfig.getAppId(),
				imConfig.getUserId(), imConfig.getUserPassword(), this, null,
				null, null);
		ArrowClient.registerListener(this, receiver);
		ArrowImConnUtil.startConnectionWithUserId(CTX, appId, chatId,
				imConfig.getUserPassword(), kill);
	}

	@Override
	public void isConnected(int arg0) {
	}

	@Override
	public void onGetUserInfoResponse(GetUserInfoResponse arg0) {
	}

	@Override
	public void onLoginResponse(LoginResult result) {
		// On LOGIN_SUCCESS it moves on to the next screen; a duplicate session asks whether to
		// kick the other device; PASSWORD_ERROR shows a toast. Every result, including ignored
		// ones, ends by dismissing the progress dialog.
		switch (result) {
		case LOGIN_SUCCESS:
			processLoginSuccessNext();
			break;
		case USER_LOGINED:
		case LOGIN_OUT_WITH_OTHER_DEVICE:
			// 弹出踢人确认框
			CommonPromptDialog dialog = new CommonPromptDialog(CTX,
					null, null, new PromptListener());
			dialog.setMessageText("是否确认踢掉对方?");
			dialog.showDialog();
			break;
		case PASSWORD_ERROR:
			ToastUtil.showShort(CTX, "用户名或密码错误!");
			break;
		default:
			break;
		}
		// 取消对话框
		dismissProgressDialog();
	}

	/** 提示拦截确认对话框 **/
	private class PromptListener implements CommonPromptDialog.ICommonPromptDialogListener {
		@Override
		public void onConfirmCommonPrompt(int index) {
			// Confirming an account-login kick repeats the whole HTTP login before the IM step. A
			// third-party kick repeats only the IM step, reusing chatId.
			if (isThirdLogin) {
				executeIMThirdLogin(true);
			} else {
				executeLogin(true);
			}
		}

		@Override
		public void onCancelCommonPrompt(int index) {
		}
	}

	/** 跳转到下一个页面 **/
	private void processLoginSuccessNext() {
		ArrowIMConfig imConfig = new ArrowIMConfig(CTX);
		imConfig.setUserId(chatId);
		AppConfig config = new AppConfig();
		// Saves whatever the password field holds at this point, which can be empty after a
		// third-party login.
		config.setUserPassWord(CTX, getInputText(pwdInput));
		AppConfig appconfig = new AppConfig();
		// 0:没有身份,跳转到选择身份页面
		int userType = appconfig.getUserType(CTX);
		// A user type of 0 means no identity has been chosen yet; any other value goes straight to
		// MainAct.
		if (userType == 0) {
			LogUtils.i("LoadingLoginAct", "跳转至选择身份界面");
			skip(LoadingSelectIdentityAct.class, true);
		} else {
			skip(MainAct.class, true);
		}
	}

	@Override
	public void onServerError(ServerErrorMessage arg0) {
	}

	/** 第三方登录 **/
	private void executeThirdLogin(Bundle bundle) {
		// The Bundle keys must match the ones written in login(); a missing key simply leaves that
		// request field null.
		String thirdtoken = bundle.getString("token");
		String thirduserId = bundle.getString("userId");
		String thirduserName = bundle.getString("userName");
		String thirdprofileImageUrl = bundle.getString("userLogo");
		ThirdInfoBeanRequest request = new ThirdInfoBeanRequest();
		request.setAccessToken(thirdtoken);
		request.setName(thirduserName);
		request.setMediaUserID(thirduserId);
		request.setProfileImageUrl(thirdprofileImageUrl);
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request, UserLoginResult.class,
				new HttpListener<UserLoginResult>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(UserLoginResult bean) {
						if (bean.getCode() == 1) {
							
							SharePrefUtils.saveString(LoadingLoginAct.this, "SOURCE", bean.getData().getSource());
							
							chatId = bean.getData().getchatId();
							int type = bean.getData().getuserType();
							userId = bean.getData().getUserId();
							mobileNum = bean.getData().getMobile();
							AppConfig appconfig = new AppConfig();
							appconfig.setUserId(CTX, userId);
							// 本地缓存
							appconfig.setMuscle(CTX, bean.getData().getMuscle());
							// The cached display name is the platform nickname from login(), not a
							// name returned by the server.
							appconfig.setUserName(CTX, thirdNickName);
							appconfig.setMobileNum(CTX, mobileNum);
							appconfig.setAvatar(CTX, bean.getData().getAvatar());
							appconfig.setUserType(CTX, type);
							appconfig.setChatId(CTX, chatId);
							appconfig.setIsVip(CTX, bean.getData().isVip());
							appconfig.setIsManager(CTX, bean.getData()
									.isManager());
							// Persisting the platform code and the success flag lets initView
							// replay this platform the next time the screen opens with
							// thirdSuccess set.
							appconfig.setThirdLoginOauthtype(CTX, oauthType);
							appconfig.setThirdLoginSuccess(CTX, true);
							executeIMThirdLogin(false);
						} else {
							ToastUtil.showShort(CTX, "登录失败，请重试!");
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						ToastUtil.showShort(CTX, "服务器异常，请重试!");
					}
				});
	}

	/** 判断手机号码是否为空 **/
	private TextWatcher watcherMobile = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Both watchers refresh their own flag and then call isLogin, so the button state
			// always follows the latest text in both fields.
			isMobileEmpty = StringUtils.isEmpty(s.toString());
			isLogin();
		}
	};
	/** 判断密码是否为空 **/
	private TextWatcher watcherPwd = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			isPwdEmpty = StringUtils.isEmpty(s.toString());
			isLogin();
		}
	};

	/** 获得当前输入内容 **/
	private String getInputText(EditText input) {
		// Surrounding spaces are trimmed, so a field holding only spaces sends an empty string.
		String str = input.getText().toString().trim();
		return str;
	}

	/** 手机号码,密码不为空登录按钮才可用 **/
	private void isLogin() {
		boolean canLogin = true;
		// Example: if the mobile field has text but the password field is empty, canLogin becomes
		// false, and the button is disabled and its listener removed.
		if (isMobileEmpty || isPwdEmpty) {
			canLogin = false;
		}
		if (canLogin) {
			loginTxt.setEnabled(true);
			loginTxt.setOnClickListener(clickListener);
		} else {
			loginTxt.setEnabled(false);
			loginTxt.setOnClickListener(null);
		}
	}
	@Override
	protected void onDestroy() {
		// 停止分享SDK
		ShareSDK.stopSDK();
		super.onDestroy();
		if (receiver != null) {
			ArrowClient.unRegisteListener(this, receiver);
		}
	}
}
