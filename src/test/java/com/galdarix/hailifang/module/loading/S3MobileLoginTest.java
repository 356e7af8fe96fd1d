/*
 * Exercises the login screen against a live IM endpoint and server. A user of type 0 lands on the
 * identity choice and a typed user on the main screen. A second IM session, opened by hand on a
 * raw socket, makes the app ask whether to kick it out; accepting sends that socket a login result
 * of 3. A wrong password shows a toast and starts nothing. The login button is enabled only while
 * both fields hold text.
 */
package com.galdarix.hailifang.module.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.arrow.utils.encrypt.MD5Util;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.module.loading.login.identity.LoadingSelectIdentityAct;

/**
 * S3: mobile login on LoadingLoginAct: the app API login, then the IM login over TCP, then the identity choice for a
 * user without a type or the main screen; and the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class S3MobileLoginTest {

	@Test
	public void S3_mobileLoginGoesOnByUserType() {
		AppHost host = new AppHost();
		// 13800000005 has no identity yet (userType 0)
		host.login("13800000005", "123456");
		assertNotNull(host.follow());
		assertEquals(LoadingSelectIdentityAct.class, host.current.getClass());
		// The saved chat id is the IM id of the user who logged in, here 10005.
		assertEquals(10005, new AppConfig().getChatId(host.current));

		// 13800000001 is a founder (userType 1)
		host.login("13800000001", "123456");
		assertNotNull(host.follow());
		assertEquals(MainAct.class, host.current.getClass());
		assertEquals(1, new AppConfig().getUserType(host.current));
	}

	@Test
	public void kickPromptWhenLoggedInElsewhere() throws Exception {
		AppHost host = new AppHost();
		// another device holds the IM login of 13800000006 (chatId 10006)
		Socket other = new Socket(GlobalConfig.HOST, GlobalConfig.SOCKET_PORT);
		// With a 15 s read timeout, readLoginResult throws instead of hanging if the expected
		// frame never arrives.
		other.setSoTimeout(15000);
		try {
			DataInputStream in = new DataInputStream(other.getInputStream());
			// The body adds up to 140 bytes: 4 (chat id 10006) + 4 + 50 (MD5 text, zero-padded by
			// Arrays.copyOf) + 4 + 70 (device name, zero-padded) + 4 + 4.
			ByteBuffer body = ByteBuffer.allocate(140).putInt(10006).putInt(0)
					.put(Arrays.copyOf(MD5Util.GetMD5Code(GlobalConfig.defaultIMPassWord).getBytes("UTF-8"), 50)).putInt(0)
					.put(Arrays.copyOf("android-other-device".getBytes("UTF-8"), 70)).putInt(561).putInt(0);
			// The frame is a 12-byte header (its own total length 152, then 1, then command 0x03)
			// followed by the 140-byte body, so the length field counts itself.
			new DataOutputStream(other.getOutputStream()).write(ByteBuffer.allocate(152).putInt(152).putInt(1).putInt(0x03).put(body.array()).array());
			// The hand-made session must be accepted (result 0) before the app logs in, so that
			// the app meets a live session for the same id.
			assertEquals(0, readLoginResult(in));

			LoadingLoginAct act = host.login("13800000006", "123456");
			// The prompt appears only after the asynchronous HTTP and IM steps, so the test polls
			// for a showing dialog with this exact message.
			assertTrue(host.waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
					return d != null && d.isShowing() && "是否确认踢掉对方?".equals(String.valueOf(shadowOf(d).getMessage()));
				}
			}));
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

			assertNotNull(host.follow());
			assertEquals(MainAct.class, host.current.getClass());
			assertTrue(act.isFinishing());
			// the other device is told it was logged in elsewhere (3)
			assertEquals(3, readLoginResult(in));
		} finally {
			// Closing in finally keeps the socket from outliving a failed assertion.
			other.close();
		}
	}

	@Test
	public void wrongPasswordShowsErrorAndStays() {
		AppHost host = new AppHost();
		LoadingLoginAct act = host.login("13800000001", "654321");
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		}));
		assertEquals("用户名或密码错误!", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
		// getNextStartedActivity returning null shows that the failed login launched no screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void loginNeedsBothFields() {
		AppHost host = new AppHost();
		LoadingLoginAct act = host.launch(LoadingLoginAct.class);
		TextView loginTxt = (TextView) act.findViewById(R.id.loginTxt);
		EditText mobile = (EditText) act.findViewById(R.id.mobileInput);
		EditText pwd = (EditText) act.findViewById(R.id.pwdInput);
		mobile.setText("13800000001");
		// The button follows both fields: mobile alone leaves it disabled, both filled enables it,
		// and clearing the mobile disables it again.
		assertFalse(loginTxt.isEnabled());
		pwd.setText("123456");
		assertTrue(loginTxt.isEnabled());
		mobile.setText("");
		assertFalse(loginTxt.isEnabled());
		assertFalse(loginTxt.performClick());
	}

	/** Reads IM frames until a SecondLoginResponse (0x04) and returns its result. */
	private static int readLoginResult(DataInputStream in) throws Exception {
		while (true) {
			int len = in.readInt();
			// len includes its own 4 bytes, so len - 4 bytes remain. readFully blocks until all of
			// them arrive.
			byte[] rest = new byte[len - 4];
			in.readFully(rest);
			ByteBuffer f = ByteBuffer.wrap(rest);
			// In rest, offset 4 is the command and offset 8 the first body int, matching frame
			// offsets 8 and 12. Other frames are skipped, and the loop ends only by returning or
			// by an EOF or timeout exception.
			if (f.getInt(4) == 0x04) {
				return f.getInt(8);
			}
		}
	}
}
