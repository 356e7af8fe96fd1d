/*
 * Registration screen that walks a new user from phone number to a logged-in session. Four text
 * watchers keep per-field flags, and setCommitEnabled combines them to enable or disable the
 * send-code and submit buttons. Sending requests an SMS code and starts a countdown on the send
 * button. Submitting runs check(), posts the join request, then logs in with the same credentials,
 * saves the profile and starts the IM connection. The IM login callback opens either identity
 * selection or the main screen, and the receiver registered for it is released in onDestroy.
 */
package com.galdarix.hailifang.module.loading.login.register;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.ArrowListener;
import com.belritia.arrow.core.MessageReceiver;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.message.GetUserInfoResponse;
import com.belritia.arrow.core.message.LoginResult;
import com.belritia.arrow.core.message.ServerErrorMessage;
import com.galdarix.hailifang.AppConfig;
import com.belritia.arrow.utils.encrypt.MD5Util;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.usermanageri.GetCodeRequest;
import com.galdarix.hailifang.http.request.usermanageri.GetCodeResult;
import com.galdarix.hailifang.http.request.usermanageri.UserJoinRequest;
import com.galdarix.hailifang.http.request.usermanageri.UserJoinResult;
import com.galdarix.hailifang.http.request.usermanageri.UserLoginRequest;
import com.galdarix.hailifang.http.request.usermanageri.UserLoginResult;
import com.galdarix.hailifang.module.loading.login.identity.LoadingSelectIdentityAct;
import com.galdarix.hailifang.utils.ArrowImConnUtil;
import com.galdarix.hailifang.utils.CountdownUtils;
import com.galdarix.hailifang.utils.LogUtils;
import com.galdarix.hailifang.utils.SharePrefUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Implements ArrowListener so the IM client can deliver the login result to onLoginResponse.
 */
public class LoadingRegisterAct extends BaseActivity implements ArrowListener {
	@ViewInject(R.id.mobileInput)
	private EditText mobileInput;
	@ViewInject(R.id.codeInput)
	private EditText codeInput;
	@ViewInject(R.id.pwdInput)
	private EditText loginInput;
	@ViewInject(R.id.againInput)
	private EditText againInput;

	@ViewInject(R.id.submitTxt)
	private TextView submitTxt;
	@ViewInject(R.id.sendTxt)
	private TextView sendTxt;

	// 最短密码长度和最大密码长度
	private int minPwdLength = 6;
	private int maxPwdLength = 20;
	/**
	 * Holds the result of the most recent check() run by the submit click.
	 */
	private boolean passwordValid;

	/**
	 * True while the mobile field holds a valid number; it gates the send button, the submit
	 * button and the commit itself.
	 */
	private boolean isCanSel = false;
	/**
	 * The three empty flags start true because the fields start empty, so submit stays disabled
	 * until each watcher clears its own flag.
	 */
	private boolean isCodeEmpty = true;
	private boolean isLoginEmpty = true;
	private boolean isAgainEmpty = true;
	private CountdownUtils countdownUtils;
	/**
	 * Server result code meaning the number is already registered; it is checked only in the
	 * code-request response.
	 */
	public static final int EXIST = 1004;
	/**
	 * mobile and pwd are kept in fields because the later login and IM callbacks reuse them after
	 * executeRegisterCommit returns.
	 */
	private String mobile;
	private String pwd;
	/**
	 * Null until executeIMLogin creates it; onDestroy unregisters it only when it was set.
	 */
	private MessageReceiver receiver;
	// 用户手机号监听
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
			String isPhone = s.toString();
			LogUtils.e("", "isPhone-->  " + isPhone);

			// The whole current text is re-checked on every edit, so deleting one digit from a
			// valid number disables sending again.
			isCanSel = isMobile(isPhone, CTX);
			setSendTxtEnabled(isCanSel);
			setCommitEnabled();
		}
	};
	// 验证码监听
	private TextWatcher watcherCode = new TextWatcher() {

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
			// Each watcher updates only its own flag; setCommitEnabled then recomputes the submit
			// state from all four flags.
			isCodeEmpty = StringUtils.isEmpty(s.toString());
			setCommitEnabled();

		}
	};
	// 第一次输入密码监听
	private TextWatcher watcherLogin = new TextWatcher() {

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
			isLoginEmpty = StringUtils.isEmpty(s.toString());
			setCommitEnabled();

		}
	};
	// 第二次输入密码监听
	private TextWatcher watcherAgain = new TextWatcher() {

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
			isAgainEmpty = StringUtils.isEmpty(s.toString());
			setCommitEnabled();

		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int ID = view.getId();
			switch (ID) {
			case R.id.sendTxt:// 获取验证码
				if (isCanSel) {
					executeRegisterCode();
					// Refreshes the flag from the current field text after the code request has
					// been fired.
					isCanSel = isMobile(mobileInput.getText().toString(), CTX);
				}
				break;
			case R.id.submitTxt:// 确定提交
				passwordValid = check();
				// check() shows its own toast when it fails; the code must also be non-empty and
				// the mobile still valid before the join request is sent.
				if (passwordValid && isCodeEmpty == false) {
					if (isCanSel) {
						executeRegisterCommit();
					}
				}
				break;
			}
		}
	};

	@Override
	protected int getContentViewID() {
		// requestWindowFeature must run before the content view is set, which is why it sits in
		// the hook that supplies the layout ID.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.loading_login_register_act;

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("注册");

		// ADJUST_PAN shifts the window so the focused field stays visible above the soft keyboard.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// sendTxt gets no listener here; setSendTxtEnabled attaches one only once a valid number
		// has been typed.
		submitTxt.setOnClickListener(clickListener);

		mobileInput.addTextChangedListener(watcherMobile);
		codeInput.addTextChangedListener(watcherCode);
		loginInput.addTextChangedListener(watcherLogin);
		againInput.addTextChangedListener(watcherAgain);

	}

	private void setCommitEnabled() {
		boolean isCommit;

		// Only presence is tested here, for example valid mobile, non-empty code and both
		// passwords typed; password content is validated later by check() on click.
		if (
				!isLoginEmpty &&
				isCanSel &&
				!isCodeEmpty &&
				!isAgainEmpty) {
			isCommit = true;
		} else {
			isCommit = false;
		}

		if (isCommit) {
			submitTxt.setEnabled(true);
			submitTxt.setOnClickListener(clickListener);
		} else {
			submitTxt.setEnabled(false);
			// The listener is removed as well as the view being disabled, so taps on a disabled
			// button do nothing.
			submitTxt.setOnClickListener(null);
		}
	}

	private void setSendTxtEnabled(boolean b) {
		if (b) {
			sendTxt.setEnabled(b);
			sendTxt.setOnClickListener(clickListener);
		} else {
			sendTxt.setEnabled(b);
			sendTxt.setOnClickListener(null);
		}
	}

	/**
	 * 获取验证码
	 */
	private void executeRegisterCode() {
		String mobile = mobileInput.getText().toString().trim();
		showProgressDialog();
		GetCodeRequest r = new GetCodeRequest();
		r.setMobile(mobile);
		r.setCodeType(1);
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r, GetCodeResult.class,
				new HttpListener<GetCodeResult>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(GetCodeResult bean) {
						// Code 1 means sent and starts the countdown on sendTxt; EXIST means the
						// number is already registered; any other code is a send failure. The
						// dialog is dismissed in every case.
						if (bean.getCode() == 1) {
							ToastUtil.showShort(CTX, "发送验证码成功!");
							countdownUtils = new CountdownUtils(sendTxt);
							countdownUtils.start();
							countdownUtils.onTick(1000L);
						} else if (bean.getCode() == EXIST) {
							ToastUtil.showShort(CTX, "该手机号已注册!");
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

	private void executeRegisterCommit() {
		showProgressDialog();
		mobile = mobileInput.getText().toString().trim();
		// The confirmation field is used as the password; check() has already required it to equal
		// the first entry.
		pwd = againInput.getText().toString().trim();
		String checkCode = codeInput.getText().toString().trim();
		UserJoinRequest r = new UserJoinRequest();
		r.setmobile(mobile);
		r.setpassword(pwd);
		r.setCheckCode(checkCode);

		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r,
				UserJoinResult.class, new HttpListener<UserJoinResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(UserJoinResult bean) {
						// Any code other than 1 is reported to the user as a wrong verification
						// code.
						if (bean.getCode() == 1) {
							AppConfig config = new AppConfig();
							config.setMobileNum(CTX, mobile);
							config.setUserPassWord(CTX, pwd);
							ToastUtil.showShort(CTX, "注册成功!");
							// Registration is followed at once by a login with the same mobile and
							// password, so the user is not asked to log in separately.
							UserLoginRequest r = new UserLoginRequest();
							r.setMobile(mobile);
							r.setPassword(pwd);
							registerToLogin(r);
						} else {
							ToastUtil.showShort(CTX, "验证码错误!");
						}
						// The dialog is dismissed right after the login request is started, not
						// when it finishes.
						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						ToastUtil.showShort(CTX, "服务器异常，请重新尝试!");
						dismissProgressDialog();
					}
				});

	}

	private void registerToLogin(UserLoginRequest r) {
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r,
				UserLoginResult.class, new HttpListener<UserLoginResult>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(UserLoginResult bean) {
						// On success the profile is stored and the IM login starts; the failure
						// path alone dismisses the dialog here.
						if (bean.getCode() == 1) {
							SharePrefUtils.saveString(LoadingRegisterAct.this, "SOURCE",
									bean.getData().getSource());
							// chatId is kept in a field because processLoginSuccessNext reads it
							// again after the IM callback.
							chatId = bean.getData().getchatId();
							 int type = bean.getData().getuserType();
							userId = bean.getData().getUserId();
							String userName = bean.getData().getRealName();
							String mobileNum = bean.getData().getMobile();
							// 保存个人信息
							AppConfig appconfig = new AppConfig();
							appconfig.setUserId(CTX, userId);
							appconfig.setMuscle(CTX,
									bean.getData().getMuscle());
							appconfig.setUserName(CTX, userName);
							appconfig.setMobileNum(CTX, mobileNum);
							appconfig.setAvatar(CTX, bean.getData().getAvatar());
							appconfig.setUserType(CTX, type);
							appconfig.setChatId(CTX, chatId);
							appconfig.setIsVip(CTX,bean.getData().isVip());
							// commit() writes the "config" preferences synchronously, so the
							// success flag and credentials are stored before the IM connection
							// starts.
							SharedPreferences sp = getSharedPreferences(
									"config", MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putBoolean("success", true); // 标志成功登陆过
							editor.putString("mobile", mobile);
							editor.putString("pwd", pwd);
							editor.commit();
							// The chat ID, not the account user ID, is used as the IM identity.
							executeIMLogin(chatId);
						} else {
							ToastUtil.showShort(CTX, "用户名或密码错误!");
							dismissProgressDialog();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						ToastUtil.showShort(CTX, "服务器异常，请重试!");
						dismissProgressDialog();
					}
				});

	}

	/**
	 * 聊天登录
	 * 
	 * @param userId
	 */
	private void executeIMLogin(int userId) {
		int appId = GlobalConfig.getAppId(CTX);
		// The IM password is the MD5 of a shared default rather than the user's own password. The
		// receiver is registered before the connection starts so that onLoginResponse receives the
		// result.
		receiver = new MessageReceiver(appId, userId, MD5Util.GetMD5Code(GlobalConfig.defaultIMPassWord), this, null, null, null);
		ArrowClient.registerListener(this, receiver);
		ArrowImConnUtil
				.startConnectionWithUserId(CTX, appId, userId, MD5Util.GetMD5Code(GlobalConfig.defaultIMPassWord), true);
	}

	/**
	 * Runs the rules in order and stops at the first failure, showing its toast. For example
	 * "123456" fails the all-digits rule, "abc-12" fails the character rule, and "abc_12" passes
	 * if the confirmation matches. Returns true only when every rule passes.
	 */
	private boolean check() {

		boolean isRight = false;

		// 获取密码文本
		String firstPwd = loginInput.getText().toString().trim();
		String secondPwd = againInput.getText().toString().trim();

		if (StringUtils.isEmpty(firstPwd)) {
			ToastUtil.showLong(CTX, "密码不能为空!");

		} else if (firstPwd.length() < minPwdLength
				|| firstPwd.length() > maxPwdLength) {
			ToastUtil.showLong(CTX, "密码长度为" + minPwdLength + "-" + maxPwdLength
					+ "位!");

		} else if (isNumPwd(firstPwd)) {
			ToastUtil.showLong(CTX, "密码不能为纯数字!");

		} else if (isSpePwd(firstPwd)) {
			ToastUtil.showLong(CTX, "密码只能是数字、英文字母或下划线!");

		} else if (!(firstPwd.equals(secondPwd)) || firstPwd == secondPwd) {
			ToastUtil.showLong(CTX, "两次密码输入不一致");
		} else {
			isRight = true;
		}

		return isRight;
	}

	/**
	 * 验证手机号是否合格
	 * 
	 * @param mobile
	 *            手机号码
	 */
	public boolean isMobile(String mobile, Context CTX) {
		// Delegates entirely to StringUtils.isMobileNum.
		return StringUtils.isMobileNum(mobile);
	}

	/**
	 * 验证纯数字密码
	 * 
	 * @param pwd
	 *            密码
	 */
	public static boolean isNumPwd(String pwd) {
		// Matches only a string made entirely of 6 to 20 digits; empty input returns false so that
		// the empty check in check() reports it instead.
		String telRegex = "\\d{6,20}";
		if (StringUtils.isEmpty(pwd)) {
			return false;
		} else {
			return pwd.matches(telRegex);
		}
	}

	/**
	 * 验证特殊字符密码
	 * 
	 * @param pwd
	 *            密码
	 */
	public static boolean isSpePwd(String pwd) {
		// Returns true (invalid) for empty input or for anything not made wholly of 6 to 20 word
		// characters, which in Java are ASCII letters, digits and underscore. For example
		// "pass_word1" gives false, "pass word" gives true.
		String telRegex = "[\\w]{6,20}";
		if (StringUtils.isEmpty(pwd)) {
			return true;
		} else {
			return !pwd.matches(telRegex);
		}
	}

	@Override
	public void isConnected(int arg0) {

	}

	@Override
	public void onGetUserInfoResponse(GetUserInfoResponse arg0) {
	}

	@Override
	public void onLoginResponse(LoginResult result) {
		// Only LOGIN_SUCCESS and PASSWORD_ERROR are handled; any other result just dismisses the
		// dialog.
		switch (result) {
		case LOGIN_SUCCESS:
			processLoginSuccessNext();
			break;
		case PASSWORD_ERROR:// 用户名或密码错误
			ToastUtil.showShort(CTX, "用户名或密码错误!");
			break;
		}
		dismissProgressDialog();
	}

	@Override
	public void onServerError(ServerErrorMessage arg0) {

	}

	/**
	 * 登录成功后进行下一步操作
	 */
	private void processLoginSuccessNext() {
		// 保存聊天用户ID
		new ArrowIMConfig(CTX).setUserId(chatId);
		AppConfig config = new AppConfig();
		config.setUserPassWord(CTX, pwd);
		AppConfig appconfig = new AppConfig();
		// The user type read back here is the one registerToLogin stored. Type 0 goes to identity
		// selection and any other type goes to the main screen.
		int userType = appconfig.getUserType(CTX);
		if(userType==0){
			LogUtils.i("LoadingLoginAct","跳转至选择身份界面");
			skip(LoadingSelectIdentityAct.class, true);
		}else{
			skip(MainAct.class, true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver exists only if the IM login was started, so the null check avoids
		// unregistering one that was never registered.
		if (receiver != null) {
			ArrowClient.unRegisteListener(this, receiver);
		}
	}

}
