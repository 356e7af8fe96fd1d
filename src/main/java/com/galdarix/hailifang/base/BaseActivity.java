/*
 * Base class for the app's screens. onCreate fixes portrait orientation, sets the subclass layout,
 * registers the activity with ActManager, injects views, wires an optional top bar and action bar
 * title, and loads the saved user and chat ids. It then runs the getIntentInfo, initView and
 * setListener hooks. Flags set by subclasses choose the soft input mode, the back text and whether
 * an IM message receiver is registered, and onDestroy undoes the registrations. The class also
 * shares helpers for navigation, one reusable progress dialog, fragment transactions and analytics
 * session reporting.
 */
package com.galdarix.hailifang.base;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.ArrowListener;
import com.belritia.arrow.core.MessageReceiver;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.message.GetUserInfoResponse;
import com.belritia.arrow.core.message.LoginResult;
import com.belritia.arrow.core.message.ServerErrorMessage;
import com.belritia.arrow.utils.encrypt.MD5Util;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.TopBar;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.view.CommonPromptDialog;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements ArrowListener {

	// 顶部标题栏
	public TopBar topBar;

	protected InputMethodManager inputMethodManager;
	/**
	 * Both ids stay -1 until onCreate reads the values saved after login from AppConfig.
	 */
	protected int userId = -1;
	protected int chatId = -1;
	protected ProgressDialog progressDialog;
	protected int targetId;
	protected BaseActivity CTX;

	/** 是否显示返回键 默认显示 */
	private boolean isShowTopLeft = true;
	/** 是否注册消息广播 */
	private boolean isRegisterBackgroundReceiver = false;
	/** 是否显示标题 */
	private boolean isShowFeature = true;
	/** 是否隐藏软键盘 */
	private boolean isHiddehSoftInput = true;
	/** 显示中心标题 */
	protected TextView centerTitle = null;
	/** 是否显示默认home显示返回按钮 */
	private boolean isShowHomeActionBar = true;

	protected boolean isProgressShowing = false;

	private MessageReceiver backgroundReceiver;

	/**
	 * isHiddehSoftInput, isShowTopLeft and isShowFeature are read during this method, so their
	 * setters only take effect when called before super.onCreate. isRegisterBackgroundReceiver is
	 * read after the hooks, so initView can still set it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Setting the content triggers onContentChanged, which builds the custom action bar view
		// and sets centerTitle before any hook runs.
		setContentView(getContentViewID());
		if (isHiddehSoftInput) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		} else {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		CTX = this;
		// 将当前Act压入栈中
		ActManager.add(CTX);
		// Runs after setContentView, so the injected views come from the inflated layout.
		ViewUtils.inject(CTX);
		// 初始化top bar
		initTopBar();
		// 获取进行登录后保存的个人和圈子id
		AppConfig config = new AppConfig();
		this.userId = config.getUserId(CTX);
		this.chatId = config.getChatId(CTX);
		if (isShowFeature) {
			setActionBarShowHomeText("返回");
		}
		init(savedInstanceState);
		if (isRegisterBackgroundReceiver) {
			initBackgroundReceiverBroadCast();
		}
	}

	/**
	 * 初始化top bar
	 */
	private void initTopBar() {
		// The top bar exists only when the layout contains topBarRootRela; otherwise topBar stays
		// null and setActionTitle skips it. Left and right taps go to onLeftClick and
		// onRightClick, which subclasses can override; by default the left tap finishes the
		// activity.
		if (CTX.findViewById(R.id.topBarRootRela) != null) {
			topBar = new TopBar(CTX.findViewById(R.id.topBarRootRela));
			if (isShowTopLeft) {
				topBar.setLeftText("返回");
			}
			topBar.setTopBarClickListener(new TopBar.ITopBarClickListener() {

				@Override
				public void onTopBarLeftClick(View v) {
					onLeftClick(v);
				}

				@Override
				public void onTopBarRightClick(View v) {
					onRightClick(v);
				}

			});
		}
	}

	public void onLeftClick(View v) {
		finish();
	}

	public void onRightClick(View v) {
	}

	/**
	 * The framework calls this whenever the content view is set. When there is no action bar,
	 * centerTitle stays null.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);

			// 初始化你的自定义布局文件
			View mCustomView = getLayoutInflater().inflate(R.layout.actionbar_layout, new LinearLayout(this));
			centerTitle = (TextView) mCustomView.findViewById(R.id.actionBar_center_title);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			actionBar.setCustomView(mCustomView, layoutParams);
		}
	}

	/**
	 * 设置是否显示Feature false不显示 true显示
	 * 
	 * @param isShow
	 */
	protected void setShowFeature(boolean isShow) {
		isShowFeature = isShow;
		// requestWindowFeature must run before any content is added, so this setter has to be
		// called before super.onCreate.
		if (!isShow) {
			// 無標題
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
	}

	/**
	 * 每个activity去设置是否在标题栏左边显示返回
	 * 
	 * @param isShowTopLeft
	 */
	public void setShowTopLeft(boolean isShowTopLeft) {
		this.isShowTopLeft = isShowTopLeft;
	}

	/**
	 * 设置是否在activity弹出软键盘
	 * 
	 * @param isHiddehSoftInput
	 */
	public void setHiddehSoftInput(boolean isHiddehSoftInput) {
		this.isHiddehSoftInput = isHiddehSoftInput;
	}

	private void init(Bundle savedInstanceState) {
		getIntentInfo();
		initView(savedInstanceState);
		setListener();
	}

	protected abstract int getContentViewID();

	protected void initView(Bundle savedInstanceState) {
		ArrowIMConfig config = new ArrowIMConfig(this);
		// Stores the MD5 of a shared default password in the IM config on every screen. An
		// override that does not call super loses this step.
		config.setUserPassword(MD5Util.GetMD5Code(GlobalConfig.defaultIMPassWord));
	}

	protected void getIntentInfo() {
	}

	protected void setListener() {
	}

	protected void setShowHomeActionBar(boolean isShowHomeActionBar) {
		this.isShowHomeActionBar = isShowHomeActionBar;
	}

	protected void setActionBarShowHomeText(int resStringId) {
		setActionBarShowHome(resStringId, null);
	}

	protected void setActionBarShowHomeText(String titleText) {
		setActionBarShowHome(0, titleText);
	}

	/**
	 * A resStringId of 0 selects titleText instead. When isShowHomeActionBar is false, the home
	 * icon is hidden and the title is left untouched.
	 */
	private void setActionBarShowHome(int resStringId, String titleText) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			if (isShowHomeActionBar) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowTitleEnabled(true);
				if (resStringId != 0) {
					actionBar.setTitle(resStringId);
				} else {
					actionBar.setTitle(titleText);
				}
			} else {
				actionBar.setDisplayShowHomeEnabled(false);
			}
		}
	}

	/** 设置标题栏的显示文字 */
	protected void setActionTitle(String title) {
		if (topBar != null) {
			topBar.setActTitle(title);
		}
		if (centerTitle != null) {
			centerTitle.setText(title);
		}
	}

	/** 设置标题栏的显示文字 */
	protected void setActionTitle(int resId) {
		// Only the action bar title changes here; the top bar, if present, keeps its old text.
		if (centerTitle != null) {
			centerTitle.setText(resId);
		}
	}

	public void setRegisterBackgroundReceiver(boolean isRegisterBackgroundReceiver) {
		this.isRegisterBackgroundReceiver = isRegisterBackgroundReceiver;
	}

	private void initBackgroundReceiverBroadCast() {
		// Builds and registers the receiver at most once per activity, passing this activity as
		// the listener so the ArrowListener callbacks below receive its events. onDestroy
		// unregisters it.
		if (backgroundReceiver == null) {
			ArrowIMConfig config = new ArrowIMConfig(CTX);
			backgroundReceiver = new MessageReceiver(config.getAppId(), config.getUserId(), config.getUserPassword(), this, null, null, null);
			ArrowClient.registeListener(CTX, backgroundReceiver);
		}
	}

	private void unRegisterBackgroundReceiver() {
		if (backgroundReceiver != null) {
			ArrowClient.unRegisteListener(CTX, backgroundReceiver);
		}
	}

	/**
	 * @param clazz 跳转的act
	 * @param isCloseSelf true 关闭自己 false不关闭自己
	 */
	public void skip(Class<?> clazz, boolean isCloseSelf) {
		Intent intent = new Intent(CTX, clazz);
		skip(intent, isCloseSelf);
	}

	public void skip(Intent intent, boolean isCloseSelf) {
		startActivity(intent);
		if (isCloseSelf) {
			CTX.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes this activity directly and consumes the event, so super never handles that
		// key.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBackgroundReceiver();
		// The activity is already finishing, so this only removes it from ActManager's list.
		ActManager.finishActivity(this);
		dismissProgressDialog();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 处理ActionBar左上角点击消息
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * These ArrowListener callbacks do nothing here. Screens that register the receiver override
	 * the ones they need.
	 */
	@Override
	public void isConnected(int arg0) {
	}

	@Override
	public void onGetUserInfoResponse(GetUserInfoResponse arg0) {
	}

	@Override
	public void onLoginResponse(LoginResult result) {
	}

	@Override
	public void onServerError(ServerErrorMessage arg0) {
	}

	public void showProgressDialog() {
		this.showProgressDialog(CTX, "", "正在加载，请稍等...");
	}

	public void showProgressDialog(String title, String message) {
		showProgressDialog(CTX, title, message);
	}

	/**
	 * Creates the dialog once and afterwards only shows it again, so context, title and message
	 * matter only on the first call. Back cancels the dialog but a touch outside does not. A
	 * cancel leaves isProgressShowing true until dismissProgressDialog runs.
	 */
	public void showProgressDialog(Context context, String title, String message) {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(context, title, message);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			isProgressShowing = true;
		} else if (!progressDialog.isShowing()) {
			progressDialog.show();
			isProgressShowing = true;
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			// Any exception from dismissing is printed instead of thrown, so it cannot escape
			// onDestroy.
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
					isProgressShowing = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 添加fragment
	 * 
	 * @param id 添加fragment的id
	 * @param fragment 需要添加的fragment
	 */
	protected void addFragment(int id, Fragment fragment, String TAG) {
		// Does nothing when id is not positive, fragment is null or TAG is empty. Otherwise the
		// transaction is committed at once.
		if (id > 0 && fragment != null && !StringUtils.isEmpty(TAG)) {
			FragmentTransaction tran = getFragmentTransaction();
			tran.add(id, fragment, TAG);
			tran.commit();
		}
	}

	/**
	 * 添加fragment
	 * 
	 * @param id 添加fragment的id
	 * @param fragment 需要添加的fragment
	 */
	protected void addFragment(int id, Fragment fragment) {
		if (id > 0 && fragment != null) {
			FragmentTransaction tran = getFragmentTransaction();
			tran.add(id, fragment);
			tran.commit();
		}
	}

	protected FragmentTransaction getFragmentTransaction() {
		FragmentManager fm = getSupportFragmentManager();
		return fm.beginTransaction();
	}

	protected void removeFragment(Fragment frag) {
		FragmentTransaction tran = getFragmentTransaction();
		tran.remove(frag);
		tran.commit();
	}

	/**
	 * On confirm, finishes every tracked activity, logs out of the IM client with the app id and
	 * chatId, then opens the login screen and finishes this one.
	 */
	private class PromptListener implements CommonPromptDialog.ICommonPromptDialogListener {
		@Override
		public void onConfirmCommonPrompt(int index) {
			ActManager.close();
			ArrowIMConfig config = new ArrowIMConfig(CTX);
			ArrowClient.logout(CTX, config.getAppId(), chatId, true);
			skip(LoadingLoginAct.class, true);
		}

		@Override
		public void onCancelCommonPrompt(int index) {
		}

	}

	@Override
	protected void onResume() {
		// Umeng analytics session tracking is paired across onResume and onPause.
		MobclickAgent.onResume(this);
		super.onResume();

	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

}
