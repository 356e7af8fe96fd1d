/*
 * Settings screen whose single shared click listener sends each row tap to its action: opening the
 * password, message, feedback and about screens, clearing the cache behind a short loading dialog,
 * checking for an app update, and logging out. Logout takes two steps. The logout button shows a
 * bottom dialog built from a view inflated once in initView, and that dialog's exit row clears
 * third-party authorization, the "config" preferences and open activities before opening the login
 * screen. An update check creates a Version whose listener either shows the lazily built prompt or
 * a toast.
 */
package com.galdarix.hailifang.module.mine.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belritia.arrow.core.ArrowClient;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.FilePathConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.module.mine.setting.about.MineAboutUsAct;
import com.galdarix.hailifang.module.mine.setting.feedback.MineFeedBackAct;
import com.galdarix.hailifang.module.mine.setting.msgset.MineMsgSettingAct;
import com.galdarix.hailifang.module.mine.setting.praise.MineGiveGoodPraiseAct;
import com.galdarix.hailifang.module.mine.setting.pwd.MineChangePwdAct;
import com.galdarix.hailifang.module.version.Version;
import com.galdarix.hailifang.utils.SharePrefUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.utils.VersionUtils;
import com.galdarix.hailifang.view.CommonPromptDialog;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 更多设置页面
 * */
@SuppressWarnings("deprecation")
public class MineMoreSettingAct extends BaseActivity {
	/**
	 * Preferences file "config", opened in initView; the logout exit row clears every key in it.
	 */
	private SharedPreferences sp;
	@ViewInject(value = R.id.changePwdRela)
	private RelativeLayout changePwdRela;
	@ViewInject(value = R.id.msgSettingRela)
	private RelativeLayout msgSettingRela;
	@ViewInject(value = R.id.cleaeCacheRela)
	private RelativeLayout cleaeCacheRela;
	@ViewInject(value = R.id.giveGoodPraiseRela)
	private RelativeLayout giveGoodPraiseRela;
	@ViewInject(value = R.id.versionUpdateRela)
	private RelativeLayout versionUpdateRela;
	@ViewInject(value = R.id.feedBackRela)
	private RelativeLayout feedBackRela;
	@ViewInject(value = R.id.aboutUsRela)
	private RelativeLayout aboutUsRela;
	@ViewInject(value = R.id.logOutBtn)
	private Button logOutBtn;

	@ViewInject(value = R.id.versionTxt)
	private TextView versionTxt;

	/**
	 * Rows of the logout dialog's content view; they share the activity listener, so their taps
	 * land in the same switch as the page rows.
	 */
	private RelativeLayout cannelRela;
	private RelativeLayout exitRela;
	/**
	 * Logout dialog, recreated on each logout tap; the cancel row dismisses whichever instance was
	 * shown last.
	 */
	private AlertDialog dialog;
	/**
	 * Logout dialog content, inflated once and reused by every logout dialog, so it must be
	 * detached from its previous parent before each reuse.
	 */
	private View view;
	private final int SPLASH_DISPLAY_LENGHT = 2000;
	/**
	 * Replaced on each update-check tap; the prompt's confirm action acts on whichever instance is
	 * current.
	 */
	private Version version;
	/**
	 * Built lazily once by initVersionDialog and reused across later checks.
	 */
	private CommonPromptDialog versionPromptDialog;

	@Override
	protected int getContentViewID() {
		// 去除Title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.mine_more_setting_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setActionTitle("设置");
		super.initView(savedInstanceState);
		// The praise row is hidden, though it still receives the listener below.
		giveGoodPraiseRela.setVisibility(View.GONE);
		String string = VersionUtils.getVersionInfo(CTX);
		// For example, a version string of 1.2.0 is shown as "V 1.2.0".
		versionTxt.setText("V " + string);
		sp = getSharedPreferences("config", 0);

		// Inflated with no parent so it can later be set as the logout dialog's content.
		view = View.inflate(CTX, R.layout.mine_log_out_act, null);
		exitRela = (RelativeLayout) view.findViewById(R.id.exitRela);
		cannelRela = (RelativeLayout) view.findViewById(R.id.cannelRela);
		exitRela.setOnClickListener(listener);
		cannelRela.setOnClickListener(listener);

		changePwdRela.setOnClickListener(listener);
		msgSettingRela.setOnClickListener(listener);
		cleaeCacheRela.setOnClickListener(listener);
		giveGoodPraiseRela.setOnClickListener(listener);
		versionUpdateRela.setOnClickListener(listener);
		feedBackRela.setOnClickListener(listener);
		aboutUsRela.setOnClickListener(listener);
		logOutBtn.setOnClickListener(listener);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.changePwdRela:
				String source = SharePrefUtils.getString(CTX, "SOURCE", "");

				// Accounts whose stored SOURCE is "app" change the password in-app; any other
				// source, including the empty default, opens the password-reset web page in a
				// browser.
				if (source == "app" || source.equals("app")) {
					skip(MineChangePwdAct.class, false);
				} else {
					Uri uri = Uri.parse("http://www.vendor-portal.example/usersso/forgetpass");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
				break;
			case R.id.msgSettingRela:
				Intent intentSet = new Intent(CTX, MineMsgSettingAct.class);
				startActivity(intentSet);
				break;
			case R.id.cleaeCacheRela:
				// The dialog is shown first so its window exists; its width is then set to a third
				// of the screen, e.g. 360 px on a 1080 px display, before the loading layout is
				// installed.
				final AlertDialog dialog_loading2 = new AlertDialog.Builder(CTX).create();
				View inflate = View.inflate(CTX, R.layout.mine_clear_cache_act, null);
				dialog_loading2.show();
				Window dialogwindow2 = dialog_loading2.getWindow();
				WindowManager.LayoutParams cahceparams = dialogwindow2.getAttributes();
				int cachewidth = getWindowManager().getDefaultDisplay().getWidth();
				cahceparams.width = cachewidth / 3;
				dialogwindow2.setGravity(Gravity.CENTER);
				dialog_loading2.setContentView(inflate, cahceparams);
				FilePathConfig.deleteCachePath();
				// The loading dialog stays up a fixed 2000 ms after deleteCachePath returns,
				// regardless of how long deletion took, then closes with a toast.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog_loading2.dismiss();
						ToastUtil.showLong(CTX, "清理缓存完成！");
					}
				}, 2000);
				break;
			case R.id.giveGoodPraiseRela:
				skip(MineGiveGoodPraiseAct.class, false);
				break;
			case R.id.versionUpdateRela:
				// initVersionDialog must run before the check, because a positive result calls
				// showDialog on versionPromptDialog.
				version = new Version(CTX);
				initVersionDialog();
				version.setVersionListener(new com.galdarix.hailifang.module.version.Version.IVersionListener() {

					@Override
					public void versionInfo(boolean hasNewVersion, int latestVersionCode) {
						if (hasNewVersion) {
							versionPromptDialog.showDialog();
						} else {
							ToastUtil.showLong(CTX, "当前已是最新版本！");
						}
					}
				});
				// The listener is registered before checkVersion so the result callback has
				// somewhere to go.
				version.checkVersion();

				break;
			case R.id.feedBackRela:
				Intent intentfb = new Intent(CTX, MineFeedBackAct.class);
				startActivity(intentfb);
				break;
			case R.id.aboutUsRela:
				Intent intentau = new Intent(CTX, MineAboutUsAct.class);
				startActivity(intentau);
				break;
			case R.id.logOutBtn:

				// 弹出对话框
				dialog = new AlertDialog.Builder(CTX).create();
				// Shown before sizing; the window is then stretched to full screen width and
				// pinned to the bottom.
				dialog.show();
				Window dialogwindow = dialog.getWindow();
				android.view.WindowManager.LayoutParams params = dialogwindow.getAttributes();
				int width = getWindowManager().getDefaultDisplay().getWidth();
				params.width = width;
				dialogwindow.setGravity(Gravity.BOTTOM);
				// Without this detach, the second logout tap would fail, since Android throws when
				// a view that already has a parent is added again.
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
					parent.removeView(view);
				}
				dialog.setContentView(view, params);
				Log.i("mylog", view.getParent().toString());

				break;
			case R.id.exitRela:
				/* 退出登陆清除用户UID，并清除所有Activity，重新启动LoginActivity */
				int oauthtype = new AppConfig().getThirdLoginOauthtype(CTX);
				// Codes 2, 1 and 3 select WeChat, QQ and Weibo; any other value skips clearing
				// third-party authorization.
				if (oauthtype == 2) {
					ClanePlant(new Wechat(CTX));// 清除微信授权
				} else if (oauthtype == 1) {
					ClanePlant(new QQ(CTX));// 清除QQ授权
				} else if (oauthtype == 3) {
					ClanePlant(new SinaWeibo(CTX));// 清除第三方登陆授权
				}
				// Clears every key in "config", not just the user's ID, before closing activities
				// and opening the login screen.
				SharedPreferences.Editor edit = sp.edit();
				edit.clear();
				edit.commit();
				ActManager.close();
				ArrowClient.logout(CTX, GlobalConfig.getAppId(CTX), chatId, true);
				skip(LoadingLoginAct.class, true);
				break;
			case R.id.cannelRela:
				// dialog is only set after a logout tap, which is also the only way this row
				// becomes visible.
				dialog.dismiss();
				break;
			}
		}
	};

	/**
	 * Removes the stored authorization of the given ShareSDK platform, only when it currently
	 * reports a valid one.
	 */
	private void ClanePlant(Platform qq) {
		if (qq.isValid()) {// 判断授权是否有效
			qq.removeAccount();// 清除授权
		}
	}

	// 版本升级
	private void initVersionDialog() {
		// Created once; later checks reuse it with the same titles and message.
		if (versionPromptDialog == null) {
			versionPromptDialog = new CommonPromptDialog(CTX, "更新", "取消", promptDialogListener);
			versionPromptDialog.setCancelable(false);
			versionPromptDialog.setTitleText("版本更新");
			versionPromptDialog.setMessageText("已检测到新版本，是否确认更新");
		}
	}

	private CommonPromptDialog.ICommonPromptDialogListener promptDialogListener = new CommonPromptDialog.ICommonPromptDialogListener() {
		@Override
		public void onConfirmCommonPrompt(int id) {
			// Runs the update on the Version created by the most recent check tap.
			version.executeUpdateVersion();
		}

		// Nothing to do on cancel; the prompt is non-cancelable, so this button is how the user
		// declines.
		@Override
		public void onCancelCommonPrompt(int id) {

		}
	};
}
