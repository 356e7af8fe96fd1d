package com.galdarix.hailifang.module.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.ImPeer;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;

/** What the friends tests share: the message tab's rows, what the other side's phone is told, and finding rows on a screen. */
class Friends {

	/** Logs the user in (as AppHost.startMain) and opens a header row of the message tab (最近访问, 我的好友, 待办事项). */
	static Activity openFromMessageTab(AppHost host, int userId, int rowId) {
		MainAct main = host.startMain(userId, 10000 + userId, 1);
		main.findViewById(R.id.messageRela).performClick();
		host.idle();
		main.findViewById(rowId).performClick();
		return host.follow();
	}

	/** Follows to the profile screen the app opens, checks its class and that it shows the person, and closes it. */
	static void profileShows(AppHost host, Class<? extends Activity> screen, final String name) {
		final Activity profile = host.follow();
		assertEquals(screen, profile.getClass());
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shows(profile.getWindow().getDecorView(), name);
			}
		}));
		profile.finish();
		host.idle();
	}

	/** The JSON of the next OtherMessage (0x54: requestId, type, Str content, time) pushed to the phone. */
	static String notice(ImPeer peer) throws Exception {
		ByteBuffer body = peer.next(0x54);
		body.position(12);
		return ImPeer.str(body);
	}

	/** Waits until the list shows a row with the text. */
	static void waitRow(AppHost host, final ListView list, final String text) {
		assertTrue(text, host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return row(list, text) != null;
			}
		}));
	}

	/** Taps the row showing the text. */
	static void tap(ListView list, String text) {
		int at = position(list, text);
		list.performItemClick(list.getChildAt(at), at, at);
	}

	/** The row of a list (by list position, headers included) whose view shows the text, or null. */
	static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The list position of the row showing the text, or -1. */
	static int position(ListView list, String text) {
		View row = row(list, text);
		return row == null ? -1 : list.getPositionForView(row);
	}

	static boolean shows(View v, String text) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
