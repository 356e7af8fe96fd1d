/*
 * Drives the settings screen reached from the Mine tab: the rows it opens, message settings that
 * persist across screens and an app restart, cache clearing, the version prompt, feedback, the
 * about screen and logout. A second test runs the change-password screen through its rejections to
 * a success, then proves the new password is the one login takes. A third checks when the feedback
 * submit button is enabled and what a blank submission does. Every test enters through
 * M1MineTabTest.mineTab and the moreSettingRela row.
 */
package com.galdarix.hailifang.module.mine;

import static com.galdarix.hailifang.AppHost.text;
import static com.galdarix.hailifang.AppHost.type;
import static com.galdarix.hailifang.module.mine.M1MineTabTest.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.FilePathConfig;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.module.mine.setting.about.servicedeal.MineServiceDeal;
import com.galdarix.hailifang.module.mine.setting.pwd.MineChangePwdAct;
import com.galdarix.hailifang.module.version.UpdateVersionService;
import com.galdarix.hailifang.module.version.VersionConfig;
import com.galdarix.hailifang.utils.SharePrefUtils;

/** M4: the settings screen and the screens it opens; change password; logout. */
@RunWith(RobolectricTestRunner.class)
public class M4SettingsTest {
	/**
	 * app is the Robolectric application; its shadow records the activities and services started
	 * in each test.
	 */
	private final AppHost host = new AppHost();
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void M4_settingsRowsWorkAndLogoutClearsTheSavedLogin() throws Exception {
		Activity settings = settings("13900000137");
		assertEquals("V 1.0", text(settings, R.id.versionTxt));
		settings.findViewById(R.id.changePwdRela).performClick();
		// Only the started intent is checked here; changedPasswordIsTheOneToLogInWith drives that
		// screen.
		assertEquals(MineChangePwdAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// message settings are kept
		settings.findViewById(R.id.msgSettingRela).performClick();
		Activity msg = host.follow();
		((CompoundButton) msg.findViewById(R.id.soundSwitch)).setChecked(false);
		((CompoundButton) msg.findViewById(R.id.vibrationSwitch)).setChecked(true);
		msg.finish();
		// Reopening the message settings shows the switches read back what was set, not their
		// defaults.
		settings.findViewById(R.id.msgSettingRela).performClick();
		msg = host.follow();
		assertFalse(((CompoundButton) msg.findViewById(R.id.soundSwitch)).isChecked());
		assertTrue(((CompoundButton) msg.findViewById(R.id.vibrationSwitch)).isChecked());
		msg.finish();
		// and over another start of the app, which leaves the phone's silenced ringer alone
		SharePrefUtils.saveBoolean(app, "IS_FIRST_LOADING", false);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		app.onCreate();
		assertFalse(new AppConfig().getIsSettingSound(app));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		host.current = settings;

		// clear cache
		final File cached = new File(FilePathConfig.saveImgCache, "m4.png");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		settings.findViewById(R.id.cleaeCacheRela).performClick();
		// The file is checked right after the click, so the cache is cleared before the click
		// returns; the toast follows.
		assertFalse(cached.exists());
		host.waitToast("清理缓存完成！");

		// version check: the installed app is older than the release, so the update prompt offers the download
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		settings.findViewById(R.id.versionUpdateRela).performClick();
		host.waitAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		Intent service;
		// Started services queue on the shadow application; the loop drops any other service until
		// it reaches UpdateVersionService or the queue is empty.
		while ((service = shadowOf(app).getNextStartedService()) != null && !service.getComponent().getClassName().equals(UpdateVersionService.class.getName())) {
		}
		assertEquals(VersionConfig.ACTION, service.getAction());

		// feedback
		settings.findViewById(R.id.feedBackRela).performClick();
		final Activity feedback = host.follow();
		((EditText) feedback.findViewById(R.id.contentInput)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.commitBtn).performClick();
		host.waitToast("意见反馈成功，感谢您的支持");
		host.waitFinished(feedback);

		// about us and the service deal
		settings.findViewById(R.id.aboutUsRela).performClick();
		host.follow().findViewById(R.id.serviceDealTxt).performClick();
		assertEquals(MineServiceDeal.class, host.follow().getClass());

		// logout
		settings.findViewById(R.id.logOutBtn).performClick();
		// exitRela in the logout dialog confirms; afterwards the stored user id is 0 and the
		// success flag in the config preferences is false.
		ShadowDialog.getLatestDialog().findViewById(R.id.exitRela).performClick();
		assertEquals(LoadingLoginAct.class, host.follow().getClass());
		assertEquals(0, new AppConfig().getUserId(app));
		assertFalse(app.getSharedPreferences("config", 0).getBoolean("success", false));
	}

	@Test
	public void changedPasswordIsTheOneToLogInWith() {
		settings("13900000136").findViewById(R.id.changePwdRela).performClick();
		Activity pwd = host.follow();
		// Each try is old password, new one, confirmation and expected toast: a wrong old
		// password, an all-digit new one, then a mismatched confirmation, and each must keep the
		// screen open.
		String[][] tries = {{"000000", "abc123", "abc123", "原始密码错误，请重新输入!"}, {"123456", "654321", "654321", "密码不能为纯数字!"},
				{"123456", "abc123", "abc124", "两次密码输入不一致"}};
		for (String[] t : tries) {
			change(pwd, t[0], t[1], t[2]);
			host.waitToast(t[3]);
			assertFalse(pwd.isFinishing());
		}
		change(pwd, "123456", "abc123", "abc123");
		host.waitToast("修改密码成功!");
		// A successful change sends the user to the login screen, where the old password is
		// refused and the new one logs in.
		LoadingLoginAct login = (LoadingLoginAct) host.follow();
		assertEquals(LoadingLoginAct.class, login.getClass());
		type(login, R.id.mobileInput, "13900000136");
		type(login, R.id.pwdInput, "123456");
		login.findViewById(R.id.loginTxt).performClick();
		host.waitToast("用户名或密码错误!");
		type(login, R.id.pwdInput, "abc123");
		login.findViewById(R.id.loginTxt).performClick();
		assertEquals(MainAct.class, host.follow().getClass());
	}

	@Test
	public void blankFeedbackIsRefusedAndTheProgressGoes() {
		settings("13900000137").findViewById(R.id.feedBackRela).performClick();
		Activity feedback = host.follow();
		// 提交 is enabled only while there is text: not on an empty one, from the start or after deleting
		assertFalse(feedback.findViewById(R.id.commitBtn).isEnabled());
		((EditText) feedback.findViewById(R.id.contentInput)).setText("意见");
		assertTrue(feedback.findViewById(R.id.commitBtn).isEnabled());
		((EditText) feedback.findViewById(R.id.contentInput)).setText("");
		assertFalse(feedback.findViewById(R.id.commitBtn).isEnabled());
		((EditText) feedback.findViewById(R.id.contentInput)).setText("   ");
		feedback.findViewById(R.id.commitBtn).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		}));
		assertFalse(feedback.isFinishing());
	}

	/**
	 * Each call logs in anew through mineTab, then opens the settings row.
	 */
	private Activity settings(String mobile) {
		MainAct main = mineTab(host, mobile);
		main.findViewById(R.id.moreSettingRela).performClick();
		return host.follow();
	}

	private static void change(Activity pwd, String old, String pw, String again) {
		// type fills the old, new and confirmation fields in that order before submitting.
		type(pwd, R.id.oldPwdInput, old);
		type(pwd, R.id.newPwdInput, pw);
		type(pwd, R.id.againNewPwdInput, again);
		pwd.findViewById(R.id.commitBtn).performClick();
	}
}
