package com.galdarix.hailifang.module.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.content.Context;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.utils.SharePrefUtils;

/** S4: on the next start the splash logs in again with the login saved by the last one. */
@RunWith(RobolectricTestRunner.class)
public class S4AutoLoginTest {

	@Test
	public void S4_nextStartLogsInWithSavedLogin() {
		AppHost host = new AppHost();
		Application app = RuntimeEnvironment.getApplication();
		// the welcome pages were seen on the first start; then the user logged in
		SharePrefUtils.saveBoolean(app, "IS_FIRST_LOADING", false);
		host.login("13800000002", "123456");
		assertNotNull(host.follow());
		assertEquals(MainAct.class, host.current.getClass());

		// the app is closed: what it started last is dropped
		host.idle();
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		new AppConfig().setUserId(app, 0);

		// the next start: the splash logs in with the saved mobile and password
		LoadingLoadAct splash = host.launch(LoadingLoadAct.class);
		assertNotNull(host.follow());
		assertEquals(MainAct.class, host.current.getClass());
		assertTrue(splash.isFinishing());
		assertEquals(2, new AppConfig().getUserId(app));
	}

	@Test
	public void rejectedSavedLoginGoesToLoginScreen() {
		AppHost host = new AppHost();
		Context app = RuntimeEnvironment.getApplication();
		SharePrefUtils.saveBoolean(app, "IS_FIRST_LOADING", false);
		app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("success", true)
				.putString("mobile", "13800000002").putString("pwd", "changed-elsewhere").commit();

		host.launch(LoadingLoadAct.class);
		assertNotNull(host.follow());
		assertEquals(LoadingLoginAct.class, host.current.getClass());
		assertEquals("用户名或密码错误,请重新登陆!", ShadowToast.getTextOfLatestToast());
	}
}
