package com.galdarix.hailifang.module.message;

import static com.galdarix.hailifang.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.arrow.core.buf.SessionManager;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.ImPeer;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.message.chat.MessageChatAct;

import stubserver.StubServer;

/** C1: the session list of the message tab, fed by messages from another user on the IM server. */
@RunWith(RobolectricTestRunner.class)
public class C1SessionListTest {

	@Test
	public void C1_sessionListShowsOpensAndDeletesSessions() throws Exception {
		final AppHost host = new AppHost();
		final MainAct main = openMessageTab(host, 13, 10013);
		final ListView xlv = (ListView) main.findViewById(R.id.xlv);
		final TextView tabBadge = (TextView) main.findViewById(R.id.messageRedDot);

		// 冯十二 (10014), on another phone, writes twice
		ImPeer peer = new ImPeer(10014, true);
		peer.sendText(10013, "周五路演");
		peer.sendText(10013, "带上计划书");
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View row = row(xlv, "冯十二");
				return row != null && "带上计划书".equals(text(row, R.id.content_session)) && "2".equals(text(row, R.id.red_point_session))
						&& "2".equals(tabBadge.getText().toString());
			}
		}));
		// a message of today shows its time of day
		assertTrue(text(row(xlv, "冯十二"), R.id.time_session).matches("\\d\\d:\\d\\d"));
		// the secretary stays on top, above the newer session
		assertEquals("小秘书", text(xlv.getChildAt(2), R.id.title_session));

		// opening the session reads it: both badges clear
		View row = row(xlv, "冯十二");
		xlv.performItemClick(row, xlv.getPositionForView(row), 0);
		MessageChatAct chat = (MessageChatAct) host.follow();
		assertEquals(2, ((ListView) chat.findViewById(R.id.listview)).getAdapter().getCount());
		chat.finish();
		refresh(host, main);
		assertEquals(View.INVISIBLE, row(xlv, "冯十二").findViewById(R.id.red_point_session).getVisibility());
		assertEquals(View.GONE, tabBadge.getVisibility());

		// a long press offers to delete it; the secretary offers nothing
		row = row(xlv, "冯十二");
		xlv.getOnItemLongClickListener().onItemLongClick(xlv, row, xlv.getPositionForView(row), 0);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.idle();
		assertNull(row(xlv, "冯十二"));
		assertEquals(0, SessionManager.instance().getSessionNum(main, 10013, 10014, false));
		ShadowAlertDialog.reset();
		xlv.getOnItemLongClickListener().onItemLongClick(xlv, xlv.getChildAt(2), 2, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		peer.close();
	}

	/** The user's main screen, logged in to IM, on the message tab with the secretary session there. */
	static MainAct openMessageTab(final AppHost host, int userId, final int chatId) {
		final MainAct main = host.startMain(userId, chatId, 1);
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return StubServer.imOnline(chatId) && SessionManager.instance().getSessionNum(main, chatId, -101, false) > 0;
			}
		}));
		main.findViewById(R.id.messageRela).performClick();
		host.idle();
		return main;
	}

	/** Back on the main screen, the user pulls the session list down to refresh it. */
	static void refresh(AppHost host, MainAct main) {
		host.idle();
		((MessageSessionFrag) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
		host.idle();
	}

	/** The session row with this title, or null. */
	static View row(ListView lv, String title) {
		return AppHost.row(lv, R.id.title_session, title);
	}
}
