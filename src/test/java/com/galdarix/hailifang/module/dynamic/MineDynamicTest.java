/*
 * Robolectric tests of MineDynamicAct in two cases: the logged-in user's own dynamics, reached
 * from the mine tab, and another user's dynamics, opened straight by an Intent. Posts are first
 * made on the server through Feed.post, each text carrying a nanoTime nonce so rows left by
 * earlier runs never match. The list is then driven through Feed's helpers, which wait for a row,
 * count the wrapped rows, press a row or click it.
 */
package com.galdarix.hailifang.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.widget.ListView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.mine.dynamic.MineDynamicAct;

/** D9: my dynamics (from the mine tab) and someone's dynamics. */
@RunWith(RobolectricTestRunner.class)
public class MineDynamicTest {

	@Test
	public void D9_myDynamicsPageAndDelete() throws Exception {
		AppHost host = new AppHost();
		// The nonce makes every text unique, so find matches only this run's posts.
		String nonce = "D9-" + System.nanoTime();
		int fifth = 0;
		// Eleven posts by user 4 are one more than the ten rows the first load is asserted to
		// hold, so 第1条 appears only after paging.
		for (int i = 1; i <= 11; i++) {
			int id = Feed.post(4, nonce + " 第" + i + "条", false);
			// This keeps the dynamicId of post 5 and leaves the others alone: if the fifth call
			// returns 205, fifth stays 205 through i = 11.
			fifth = i == 5 ? id : fifth;
		}
		// A post by user 3, used below to show that only user 4's posts are listed.
		Feed.post(3, nonce + " 别人的", false);
		MainAct main = Feed.main(host, 4, "赵六");
		main.findViewById(R.id.mineRad).performClick();
		// Idling lets the mine tab finish binding before dynamicRela is clicked.
		host.idle();
		main.findViewById(R.id.dynamicRela).performClick();
		MineDynamicAct mine = (MineDynamicAct) host.follow();
		final ListView list = (ListView) mine.findViewById(R.id.xListView);
		Feed.await(host, list, R.id.talkContentTxt, nonce + " 第11条");
		assertEquals(10, Feed.count(list));

		// list.getAdapter() counts the header and footer views as well as the wrapped rows, so its
		// last position is the view after every post row. Clicking it must load the next page,
		// which is what brings 第1条.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		Feed.await(host, list, R.id.talkContentTxt, nonce + " 第1条");
		assertEquals(-1, Feed.find(list, R.id.talkContentTxt, nonce + " 别人的"));

		// after paging, the long press on a row deletes that row's post
		int at = Feed.find(list, R.id.talkContentTxt, nonce + " 第5条");
		int rows = Feed.count(list);
		// find gives a data position, and the ListView counts its header as 0, so the listener
		// gets at + 1. For example, 第5条 at data position 6 is list position 7.
		Feed.longPress(list, Feed.row(list, at), at + 1);
		// Clicking view 0x200 in the prompt that the long press opened deletes the post, as the
		// checks below show.
		ShadowDialog.getLatestDialog().findViewById(0x200).performClick();
		final String text = nonce + " 第5条";
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Feed.find(list, R.id.talkContentTxt, text) < 0;
			}
		}));
		// Feed.detail returns null when the server no longer returns code 1 for the post.
		assertNull(Feed.detail(fifth));
		// Exactly one row has gone, and the rest of the paged list is still there.
		assertEquals(rows - 1, Feed.count(list));

		// a row opens its detail as from my dynamics
		at = Feed.find(list, R.id.talkContentTxt, nonce + " 第6条");
		// Both position and id get at + 1, for the same header offset.
		list.performItemClick(Feed.row(list, at), at + 1, at + 1);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The detail screen is told by actType 2 that it was opened from my dynamics.
		assertEquals(2, detail.getIntExtra("actType", 0));
	}

	@Test
	public void hisDynamicsShowOnlyHisNamedPublicPosts() throws Exception {
		AppHost host = new AppHost();
		String nonce = "his-" + System.nanoTime();
		Feed.post(3, nonce + " 公开", false);
		Feed.post(3, nonce + " 匿名", true);
		// This call is made by hand with DynamicPower 2, where Feed.post always sends 1. It passes
		// no isHiddenName, and its content carries Base64 words and no pictures.
		ServerCalls.api("DYNAMICMANAGERI_ADDDYNAMICPROCESS", 3, "DynamicType", 1, "DynamicPower", 2, "DynamicContent",
				"{\"talkWords\":\"" + Feed.base64(nonce + " 隐私") + "\",\"isTranscoding\":1}", "isTranscoding", 1);
		Feed.main(host, 6, "钱八");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineDynamicAct.class);
		// ActType "ResAct" and personId 3 make the screen list user 3's posts to viewer 6.
		intent.putExtra("ActType", "ResAct");
		intent.putExtra("personId", 3);
		MineDynamicAct his = host.launch(MineDynamicAct.class, intent);
		ListView list = (ListView) his.findViewById(R.id.xListView);
		Feed.await(host, list, R.id.talkContentTxt, nonce + " 公开");
		assertEquals(-1, Feed.find(list, R.id.talkContentTxt, nonce + " 匿名"));
		assertEquals(-1, Feed.find(list, R.id.talkContentTxt, nonce + " 隐私"));
		// no delete prompt on his posts, and the header row opens nothing
		Object before = ShadowDialog.getLatestDialog();
		Feed.longPress(list, Feed.row(list, 0), 1);
		// Position 0 of the full adapter is the header.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(before == ShadowDialog.getLatestDialog());
		// Neither the long press nor the header click started a screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
