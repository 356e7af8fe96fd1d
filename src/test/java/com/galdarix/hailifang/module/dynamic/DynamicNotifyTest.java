/*
 * Checks that another user's like and comment on user 1's posts reach user 1's phone over IM. The
 * test first makes an earlier IM session of chat id 10001 go offline, then logs in through
 * Feed.main and waits until StubServer reports 10001 online again, so the notices can only go to
 * this phone. It then acts as user 3 through the server API and checks, in order, the popup, the
 * red dot, the notification list opened from the popup, and the detail screen opened from the
 * comment notice.
 */
package com.galdarix.hailifang.module.dynamic;

import static com.galdarix.hailifang.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.ImPeer;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.dynamic.notify.DynamicNotifyAct;
import com.galdarix.hailifang.module.dynamic.state.detail.share.DynamicDetailsAct;

import stubserver.StubServer;

/** D8: a like and a comment by another user reach the author over IM: red dot, popup, notification list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ParcelledIntents.class)
public class DynamicNotifyTest {

	@Test
	public void D8_likeAndCommentReachTheAuthor() throws Exception {
		AppHost host = new AppHost();
		String nonce = "D8-" + System.nanoTime();
		// The comment below goes on this new post, while the like goes on the seeded post with id
		// 1.
		final int id = Feed.post(1, nonce, false);
		// an earlier phone of 张三 is logged out by another one, which quits: this phone's IM login is the one
		new ImPeer(10001, true).close();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !StubServer.imOnline(10001);
			}
		}));
		final MainAct main = Feed.main(host, 1, "张三");
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return StubServer.imOnline(10001);
			}
		}));

		// 王五, on his phone, likes 张三's first post (plain text, from the start) and comments on the new one
		ServerCalls.api("DYNAMICMANAGERI_AGREEDYNAMICPROCESS", 3, "DynamicId", 1, "agreeType", false);
		ServerCalls.api("DYNAMICMANAGERI_AGREEDYNAMICPROCESS", 3, "DynamicId", 1, "agreeType", true, "beChatId", 10001, "isHiddenName", false);
		// beChatIds is passed as a string of chat ids and names the post's author as the comment's
		// recipient.
		ServerCalls.api("DYNAMICMANAGERI_COMMENTDYNAMICPROCESS", 3, "dynamicId", id, "commentContent", Feed.base64("赞一个"), "beChatIds", "10001");
		// Both notices together must produce a single popup counting two new messages.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				return pop != null && pop.isShowing() && "2条新消息".equals(text(pop.getContentView(), R.id.notifyText));
			}
		}));
		assertEquals(View.VISIBLE, main.findViewById(R.id.state_notify).getVisibility());

		// Tapping the popup opens DynamicNotifyAct and hides the red dot on the main screen.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.notify_popwindow).performClick();
		DynamicNotifyAct notify = (DynamicNotifyAct) host.follow();
		assertEquals(View.GONE, main.findViewById(R.id.state_notify).getVisibility());
		ListView list = (ListView) notify.findViewById(R.id.dynamciNotifyLlistview);
		assertEquals(2, list.getAdapter().getCount());
		// The order of the two notices is not fixed, so the comment's index is found by its text
		// and the like is the other row.
		int comment = "赞一个".equals(text(list.getAdapter().getView(0, null, list), R.id.replyContent)) ? 0 : 1;
		View like = list.getAdapter().getView(1 - comment, null, list);
		assertEquals("王五", text(like, R.id.notifydynamicname));
		assertEquals(View.VISIBLE, like.findViewById(R.id.notifyApproalImag).getVisibility());
		// The like notice quotes the seeded post's words, and the comment notice quotes this
		// test's post.
		assertEquals("我们的校园跑腿项目上线了！", text(like, R.id.dynamicNotifyTalkEssayTxt));
		assertEquals(nonce, text(list.getAdapter().getView(comment, null, list), R.id.dynamicNotifyTalkEssayTxt));

		// A click on the comment notice opens DynamicDetailsAct for the post that was commented
		// on.
		list.performItemClick(list.getAdapter().getView(comment, null, list), comment, comment);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DynamicDetailsAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(id, detail.getIntExtra("dynamicid", 0));
	}
}
