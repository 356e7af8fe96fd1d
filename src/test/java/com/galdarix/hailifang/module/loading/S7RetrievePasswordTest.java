/*
 * Covers the two-step password reset, opened from the login screen, against the stub server. The
 * main test registers a fresh mobile straight through ServerCalls, requests a code on the second
 * step and sets a new password. It expects both steps to close and the login screen to accept the
 * new password. The refusal test checks an unknown mobile, a web-registered account being sent to
 * a VIEW intent, an empty code and a wrong code. openRetrieve sets host and login, and each test
 * calls it first.
 */
package com.galdarix.hailifang.module.loading;

import static com.galdarix.hailifang.AppHost.type;
import static com.galdarix.hailifang.module.loading.S6RegisterTest.freshMobile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.module.loading.login.identity.LoadingSelectIdentityAct;
import com.galdarix.hailifang.module.loading.login.retrieve.LoadingMobileAct;
import com.galdarix.hailifang.module.loading.login.retrieve.LoadingPwdAct;

import stubserver.StubServer;

/** S7: forgot password from the login screen: account source, SMS code, new password, then log in with it. */
@RunWith(RobolectricTestRunner.class)
public class S7RetrievePasswordTest {
	/**
	 * Set by openRetrieve.
	 */
	private AppHost host;
	/**
	 * The login screen stays under both reset steps and is reused once they close.
	 */
	private LoadingLoginAct login;

	@Test
	public void S7_retrievePasswordThenLogInWithTheNewOne() throws Exception {
		final String mobile = freshMobile();
		// The account must exist before step 1, which refuses unregistered mobiles, as the refusal
		// test shows.
		join(mobile, "abc123");
		LoadingMobileAct step1 = openRetrieve();
		type(step1, R.id.mobileInput, mobile);
		step1.findViewById(R.id.sendTxt).performClick();
		// Step 1's send opens step 2 directly; the SMS code is requested by step 2's own send
		// button below.
		final LoadingPwdAct step2 = (LoadingPwdAct) host.follow();
		step2.findViewById(R.id.sendTxt).performClick();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return StubServer.lastCode(mobile) != null;
			}
		}));
		// fill types the new password into both the new and the repeat field.
		fill(step2, StubServer.lastCode(mobile), "xyz789");
		step2.findViewById(R.id.submitTxt).performClick();
		// Waits for step 2 to close after the server reply; step 1 must have closed with it,
		// leaving the login screen on top.
		host.waitFinished(step2);
		assertTrue(step1.isFinishing());

		// back on the login screen, the new password logs in
		type(login, R.id.mobileInput, mobile);
		type(login, R.id.pwdInput, "xyz789");
		login.findViewById(R.id.loginTxt).performClick();
		Activity next = host.follow();
		assertNotNull(next);
		// A freshly registered account has no identity, so login goes on to the identity choice.
		assertEquals(LoadingSelectIdentityAct.class, next.getClass());
	}

	@Test
	public void retrieveRefusesUnknownMobileSendsWebAccountsToTheWebAndRefusesWrongCode() {
		LoadingMobileAct step1 = openRetrieve();
		type(step1, R.id.mobileInput, freshMobile());
		step1.findViewById(R.id.sendTxt).performClick();
		host.waitToast("您输入的账号未注册，请重新输入！");

		// 13800000003 signed up on the web: its password is reset there
		type(step1, R.id.mobileInput, "13800000003");
		step1.findViewById(R.id.sendTxt).performClick();
		// The redirect is started only after the server answers, so waitForStarted polls for it.
		Intent web = waitForStarted();
		assertEquals(Intent.ACTION_VIEW, web.getAction());

		// A new step 1 is opened from the login screen for the rest of the test.
		login.findViewById(R.id.retrieveTxt).performClick();
		LoadingMobileAct again = (LoadingMobileAct) host.follow();
		type(again, R.id.mobileInput, "13800000001");
		again.findViewById(R.id.sendTxt).performClick();
		LoadingPwdAct step2 = (LoadingPwdAct) host.follow();
		// An empty code keeps submit disabled.
		fill(step2, "", "xyz789");
		assertFalse(step2.findViewById(R.id.submitTxt).isEnabled());
		// A made-up code with a letter in it, which the server rejects.
		fill(step2, "000000x", "xyz789");
		step2.findViewById(R.id.submitTxt).performClick();
		host.waitToast("验证码输入错误，请重新尝试！");
		// A refused code leaves step 2 open for another try.
		assertFalse(step2.isFinishing());
	}

	private LoadingMobileAct openRetrieve() {
		host = new AppHost();
		login = host.launch(LoadingLoginAct.class);
		login.findViewById(R.id.retrieveTxt).performClick();
		return (LoadingMobileAct) host.follow();
	}

	private static void fill(Activity act, String code, String pwd) {
		type(act, R.id.codeInput, code);
		type(act, R.id.newInput, pwd);
		type(act, R.id.againInput, pwd);
	}

	/** An account of the app registered beforehand, straight through the server's own commands. */
	private static void join(String mobile, String pwd) {
		// Asks for a code first, so that lastCode has one to pass to USERMANAGER_USERJOIN.
		ServerCalls.api("USERMANAGERI_GETCODE", 0, "mobile", mobile, "codeType", 1);
		ServerCalls.api("USERMANAGER_USERJOIN", 0, "mobile", mobile, "password", pwd, "checkCode", StubServer.lastCode(mobile));
	}

	private Intent waitForStarted() {
		// A one-element array lets the anonymous Callable hand the intent out, because captured
		// locals must be final.
		final Intent[] started = new Intent[1];
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getNextStartedActivity removes the entry it returns, so the intent is kept here
				// rather than read again.
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return started[0] != null;
			}
		}));
		return started[0];
	}
}
