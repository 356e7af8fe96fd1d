/*
 * Robolectric tests of the friends list of 孙一 (user 101, chat id 10101) and of its local search,
 * both reached through Friends.openFromMessageTab. The first test checks the letter order, the
 * side letter bar, opening a profile with a tap, and deleting 周三 with a long press. The deletion
 * is checked three ways: in SessionManager, on an ImPeer connected as 10103, and on the IM
 * server's friend list. The second test types pinyin or Chinese into the search box and checks
 * that the dialog's chat acts on the friend found.
 */
package com.galdarix.hailifang.module.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.arrow.core.buf.SessionManager;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.ImPeer;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.message.chat.ArrowChatBean;
import com.galdarix.hailifang.module.message.chat.ArrowChatIntent;
import com.galdarix.hailifang.module.message.friend.MessageMyFriendAct;
import com.galdarix.hailifang.module.message.friend.search.MessageSearchLocalAct;
import com.galdarix.hailifang.module.resources.personinfo.ResPartenerDetailAct;

/** C5: the friends list of 孙一 (10101): letter index, local search, a friend's profile, deleting a friend. */
@RunWith(RobolectricTestRunner.class)
public class C5FriendsListTest {

	@Test
	public void C5_friendsListIsIndexedByLetterOpensProfilesAndDeletes() throws Exception {
		AppHost host = new AppHost();
		final MessageMyFriendAct act = (MessageMyFriendAct) Friends.openFromMessageTab(host, 101, R.id.MineFriendsRela);
		final ListView list = (ListView) act.findViewById(R.id.xlv);
		// 周三 sorts last, so once his row shows, the whole list has loaded.
		Friends.waitRow(host, list, "周三");
		// 艾二, 白四, 周三 in letter order, each under its letter
		int ai = Friends.position(list, "艾二"), bai = Friends.position(list, "白四"), zhou = Friends.position(list, "周三");
		assertTrue(ai < bai && bai < zhou);
		// The section head above 周三's row shows his letter Z.
		assertTrue(Friends.shows(list.getChildAt(zhou), "Z"));
		// the letter bar shows the letter touched and goes to its first friend
		View bar = act.findViewById(R.id.sidebar);
		// The touch lands at 25.5/27 of the bar's height, the middle of the 26th of 27 equal
		// bands, where Z is asserted to be. For example, a bar 270 high is touched at y 255.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 25.5f / 27, 0));
		assertEquals("Z", ((TextView) act.findViewById(R.id.dialog)).getText().toString());
		// Idling lets the jump to the first Z friend take effect before the selection is read.
		host.idle();
		assertEquals(zhou, list.getSelectedItemPosition());

		// a tap opens the friend's profile, of the screen of his type
		list.performItemClick(list.getChildAt(ai), ai, ai);
		Friends.profileShows(host, ResPartenerDetailAct.class, "艾二");

		// a long press offers to delete: both sides lose the friendship and the session
		ImPeer zhouSan = new ImPeer(10103, true);
		// A session seeded for 10101 with 10103, so its removal can be asserted after the delete.
		SessionManager.instance().insertFirstSingleChatSession(act, 10101, 10103, "周三", "");
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(zhou), zhou, zhou);
		host.idle();
		findDialogButton(R.id.delete_contact_dialog).performClick();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Friends.row(list, "周三") == null;
			}
		}));
		assertEquals(0, SessionManager.instance().getSessionNum(act, 10101, 10103, false));
		// The packet of type 0x35 that 10103 receives: a long and a string are skipped, then the
		// deleter's name and chat id are read.
		ByteBuffer deleted = zhouSan.next(0x35);
		deleted.getLong();
		ImPeer.str(deleted);
		assertEquals("孙一", ImPeer.str(deleted));
		assertEquals(10101, deleted.getInt());
		zhouSan.close();
		// The server no longer lists 孙一 among the friends of 10103.
		assertFalse(ServerCalls.im("GET_FRIENDS", "userId", 10103).toString().contains("孙一"));
	}

	@Test
	public void localSearchMatchesPinyinOrChineseAndActsOnTheFriendFound() {
		AppHost host = new AppHost();
		MessageMyFriendAct friends = (MessageMyFriendAct) Friends.openFromMessageTab(host, 101, R.id.MineFriendsRela);
		friends.findViewById(R.id.searchFrame).performClick();
		final MessageSearchLocalAct act = (MessageSearchLocalAct) host.follow();
		final ListView list = (ListView) act.findViewById(R.id.xlv);
		final EditText input = (EditText) act.findViewById(R.id.labelInput);
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The text is set again on each poll, so the filter reruns until the friends have
				// loaded and 白四 matches.
				input.setText("bai");
				return Friends.row(list, "白四") != null;
			}
		}));
		// The pinyin "bai" does not match 艾二.
		assertEquals(null, Friends.row(list, "艾二"));
		input.setText("艾");
		host.idle();
		assertNotNull(Friends.row(list, "艾二"));
		assertEquals(null, Friends.row(list, "白四"));
		input.setText("bai");
		host.idle();

		// the friend found, not the friend at that place among all, is the one acted on
		int bai = Friends.position(list, "白四");
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(bai), bai, bai);
		host.idle();
		findDialogButton(R.id.start_chat_contact_dialog).performClick();
		Activity chat = host.follow();
		ArrowChatBean bean = (ArrowChatBean) chat.getIntent().getSerializableExtra(ArrowChatIntent.ARROW_CHAT_BEAN);
		// The chat targets 10104, 白四's chat id, so the dialog used the filtered row's friend.
		assertEquals(10104, bean.getTargetId());
		assertEquals("白四", bean.getTargetName());
	}

	private static View findDialogButton(int id) {
		return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
	}
}
