package com.galdarix.hailifang.module.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.module.loading.login.identity.LoadingSelectIdentityAct;
import com.galdarix.hailifang.utils.SharePrefUtils;

/**
 * S5: the WeChat button signs in through ShareSDK, logs in to the app with that account (USERMANAGER_THIRDLOGIN) and
 * to IM, then goes on; the next start from the splash logs in again with the saved third-party login.
 */
@RunWith(RobolectricTestRunner.class)
public class S5ThirdLoginTest {

	@Test
	public void S5_thirdPartyLoginAndItsNextStart() {
		AppHost host = new AppHost();
		Application app = RuntimeEnvironment.getApplication();
		SharePrefUtils.saveBoolean(app, "IS_FIRST_LOADING", false);
		LoadingLoginAct login = host.launch(LoadingLoginAct.class);
		assertTrue(login.findViewById(R.id.weixinTxt).performClick());
		// a new third-party account has no identity yet
		assertNotNull(host.follow());
		assertEquals(LoadingSelectIdentityAct.class, host.current.getClass());
		AppConfig config = new AppConfig();
		int chatId = config.getChatId(app);
		assertTrue(chatId > 0);
		assertEquals("Wechat", config.getUserName(app));
		assertEquals(2, AppConfig.getThirdLoginOauthtype(app));
		assertTrue(config.getThirdLoginSuccess(app));

		// the app is closed: what it started last is dropped
		host.idle();
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		config.setChatId(app, 0);

		// the next start: the splash hands the saved WeChat login to the login screen, which logs in again
		LoadingLoadAct splash = host.launch(LoadingLoadAct.class);
		assertNotNull(host.follow());
		assertEquals(LoadingLoginAct.class, host.current.getClass());
		assertTrue(splash.isFinishing());
		assertNotNull(host.follow());
		assertEquals(LoadingSelectIdentityAct.class, host.current.getClass());
		assertEquals(chatId, config.getChatId(app));
	}
}
