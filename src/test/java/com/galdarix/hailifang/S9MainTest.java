/*
 * Drives the main screen through AppHost against the stub servers. One test logs in through the
 * login screen and clicks each bottom tab. The others open the main screen for a saved user, then
 * act from outside through a second IM connection or an HTTP call, and check what the screen shows
 * or starts. Each test builds its own AppHost, and checks poll with waitFor because replies arrive
 * on other threads.
 */
package com.galdarix.hailifang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belritia.arrow.core.buf.SessionManager;
import com.galdarix.hailifang.module.dynamic.DynamicMainFrag;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.module.message.MessageSessionFrag;
import com.galdarix.hailifang.module.mine.MineFrag;
import com.galdarix.hailifang.module.project.ProjectFrag;
import com.galdarix.hailifang.module.resources.ResourceFrag;

import stubserver.StubServer;

/** S9: the main screen after login: five tabs, the secretary session, the message badge, a kick back to login. */
@RunWith(RobolectricTestRunner.class)
public class S9MainTest {

	@Test
	public void S9_mainScreenTabsSwitchAndSecretarySessionExists() {
		AppHost host = new AppHost();
		host.login("13800000002", "123456");
		host.follow();
		final MainAct main = (MainAct) host.current;

		// radios and tabs are parallel arrays: clicking radios[i] must leave a resumed instance of
		// tabs[i] in fragment_container.
		int[] radios = {R.id.projectRad, R.id.resourceRad, R.id.messageRad, R.id.mineRad, R.id.dynamicRad};
		Class<?>[] tabs = {ProjectFrag.class, ResourceFrag.class, MessageSessionFrag.class, MineFrag.class, DynamicMainFrag.class};
		for (int i = 0; i < radios.length; i++) {
			main.findViewById(radios[i]).performClick();
			host.idle();
			Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			assertEquals(tabs[i], shown.getClass());
			assertTrue(shown.isResumed());
		}
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The secretary session turns up asynchronously, so its count is polled; the
				// lookup is keyed by 10002 and GlobalConfig.SecretaryId.
				return SessionManager.instance().getSessionNum(main, 10002, GlobalConfig.SecretaryId, false) > 0;
			}
		}));
	}

	@Test
	public void badgeCountsUnreadSessionsAndFriendRequestsAndTheMessageTabFollows() throws Exception {
		AppHost host = new AppHost();
		final MainAct main = host.startMain(6, 10006, 1);
		main.findViewById(R.id.messageRela).performClick();
		host.idle();

		// 王五 (10003), on another phone, writes to 钱八 and asks to be friends
		ImPeer peer = new ImPeer(10003, true);
		peer.sendText(10006, "你好");
		ServerCalls.im("ADD_FRIEND", "userId", 10003, "friendId", 10006, "content", "hi");
		final TextView badge = (TextView) main.findViewById(R.id.messageRedDot);
		final TextView todo = (TextView) main.findViewById(R.id.wait_red_point);
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The expected numbers are one unread session from the text plus one friend
				// request, giving 2 on the message badge, and the request alone, giving 1 on the
				// to-do dot; both must hold in the same poll.
				return "2".equals(badge.getText().toString()) && "1".equals(todo.getText().toString());
			}
		}));
		peer.close();
	}

	@Test
	public void kickFromImServerBringsTheLoginScreenBack() throws Exception {
		AppHost host = new AppHost();
		final MainAct main = host.startMain(4, 10004, 1);
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the stub server reports 10004 online, so the second login with
				// replaceOther true finds this session to replace.
				return StubServer.imOnline(10004);
			}
		}));
		// the same user logs in on another phone and chooses to kick this one
		ImPeer other = new ImPeer(10004, true);
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return main.isFinishing();
			}
		}));
		// Twenty more idle rounds, each at least 50 ms of looper time plus a 20 ms sleep, give any
		// repeated kick time to start a second login screen before the count.
		for (int i = 0; i < 20; i++) {
			host.idle();
		}
		// one login screen, not one per copy of the kick
		int logins = 0;
		Intent next;
		// Drains every Intent the app started and counts those naming LoadingLoginAct; exactly one
		// must appear.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent().getClassName().equals(LoadingLoginAct.class.getName())) {
				logins++;
			}
		}
		assertEquals(1, logins);
		other.close();
	}
}
