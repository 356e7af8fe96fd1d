/*
 * Drives the register screen, opened from the login screen, against the stub server. A fresh
 * mobile gets an SMS code that the test reads back from StubServer, and a matching form registers,
 * logs in and opens the identity choice. The refusal test walks one screen through an
 * already-registered mobile, an empty code, mismatched passwords and a wrong code. openRegister
 * sets the shared host, so it must run before sendCode, which polls through that host.
 */
package com.galdarix.hailifang.module.loading;

import static com.galdarix.hailifang.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.module.loading.login.identity.LoadingSelectIdentityAct;
import com.galdarix.hailifang.module.loading.login.register.LoadingRegisterAct;

import stubserver.StubServer;

/** S6: register from the login screen with an SMS code, then the app logs in (HTTP and IM) and goes on. */
@RunWith(RobolectricTestRunner.class)
public class S6RegisterTest {
	/**
	 * Set by openRegister and null before it.
	 */
	private AppHost host;

	@Test
	public void S6_registerLogsInAndGoesOnToIdentityChoice() {
		String mobile = freshMobile();
		LoadingRegisterAct reg = openRegister();
		sendCode(reg, mobile);
		// The code comes from the stub server's record for this mobile, so it always matches what
		// the server expects.
		fill(reg, StubServer.lastCode(mobile), "abc123", "abc123");
		reg.findViewById(R.id.submitTxt).performClick();

		// a new account has no identity yet
		Activity next = host.follow();
		assertNotNull(next);
		assertEquals(LoadingSelectIdentityAct.class, next.getClass());
		assertTrue(reg.isFinishing());
	}

	@Test
	public void registerRefusesKnownMobileEmptyFieldMismatchedPasswordsAndWrongCode() {
		LoadingRegisterAct reg = openRegister();
		type(reg, R.id.mobileInput, "13800000001");
		reg.findViewById(R.id.sendTxt).performClick();
		// 13800000001 already has an account, so the server refuses to send a code.
		host.waitToast("该手机号已注册!");

		String mobile = freshMobile();
		sendCode(reg, mobile);
		String code = StubServer.lastCode(mobile);
		fill(reg, "", "abc123", "abc123");
		// An empty code keeps submit disabled, whatever the passwords are.
		assertFalse(reg.findViewById(R.id.submitTxt).isEnabled());

		fill(reg, code, "abc123", "abc124");
		reg.findViewById(R.id.submitTxt).performClick();
		// The toast is read right after the click without waiting, so this check is made by the
		// screen itself before any server call.
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

		// Appending a digit makes the code one character longer than the real one, so it cannot
		// match.
		fill(reg, code + "0", "abc123", "abc123");
		reg.findViewById(R.id.submitTxt).performClick();
		host.waitToast("验证码错误!");
		// No screen was started by any of the refusals.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** A mobile number no test has used yet (server state lives for the whole test JVM). */
	static String freshMobile() {
		// nanoTime 5,000,000,123,456,000 gives 5,000,000,123,456 µs, then 123456 mod 10^8, which
		// pads to "00123456" and yields 13900123456.
		return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
	}

	private LoadingRegisterAct openRegister() {
		host = new AppHost();
		LoadingLoginAct login = host.launch(LoadingLoginAct.class);
		login.findViewById(R.id.registerTxt).performClick();
		return (LoadingRegisterAct) host.follow();
	}

	private void sendCode(Activity act, final String mobile) {
		type(act, R.id.mobileInput, mobile);
		act.findViewById(R.id.sendTxt).performClick();
		// The server creates the code asynchronously, so this polls until the stub has recorded
		// it.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return StubServer.lastCode(mobile) != null;
			}
		}));
		// Lets the app handle the send-code reply on its main looper before the form is filled.
		host.idle();
	}

	private static void fill(Activity act, String code, String pwd, String again) {
		type(act, R.id.codeInput, code);
		type(act, R.id.pwdInput, pwd);
		type(act, R.id.againInput, again);
	}
}
