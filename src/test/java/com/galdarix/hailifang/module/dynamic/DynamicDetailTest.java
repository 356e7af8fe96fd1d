/*
 * Checks the detail screen of a feed post end to end. User 6 posts through the API, finds the post
 * in the main screen's feed and opens its detail. In the detail the test likes, replies,
 * favourites and un-favourites, shares and finally deletes the post. Each step in the app is
 * confirmed both on screen, by polling through AppHost, and on the stub server through ServerCalls
 * and Feed. The two static helpers are also used by the 求抱抱 tests of this package.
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.dynamic.state.detail.share.DynamicDetailsAct;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;

/** D4: the detail of a post, opened from the feed. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {

	@Test
	public void D4_detailLikeReplyFavouriteShareDelete() throws Exception {
		AppHost host = new AppHost();
		final String nonce = "D4-" + System.nanoTime();
		// A nanoTime nonce makes the post text unique, so the feed and server lookups can't hit a
		// post from another test.
		final int id = Feed.post(6, nonce, false);
		MainAct main = Feed.main(host, 6, "钱八");
		final ListView list = (ListView) main.findViewById(R.id.dynamicStateLv);
		int at = Feed.await(host, list, R.id.talkContentTxt, nonce);
		list.performItemClick(Feed.row(list, at), at + 1, at + 1);
		final DynamicDetailsAct detail = (DynamicDetailsAct) host.follow();
		waitText(host, detail, R.id.talkContentTxt, nonce);

		detail.findViewById(R.id.approvalBtn).performClick();
		waitText(host, detail, R.id.approvalNameTxt, "钱八");

		detail.findViewById(R.id.replyBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialogInput)).setText("详情里的评论");
		dialog.findViewById(R.id.sendReplyBtn).performClick();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				LinearLayout replies = (LinearLayout) detail.findViewById(R.id.replyLinear);
				// Requires exactly one reply line, in the form name: text, before the server is
				// checked.
				return replies.getChildCount() == 1
						&& "钱八: 详情里的评论".equals(((TextView) ((LinearLayout) replies.getChildAt(0)).getChildAt(0)).getText().toString());
			}
		}));
		assertEquals(Feed.base64("详情里的评论"), Feed.detail(id).getAsJsonArray("comments").get(0).getAsJsonObject().get("commentContent").getAsString());

		// favourite, then un-favourite
		detail.findViewById(R.id.rightLinear).performClick();
		host.waitToast("收藏成功");
		assertEquals("【动态】" + nonce, favourite(6, id));
		detail.findViewById(R.id.rightLinear).performClick();
		host.waitToast("取消收藏成功");
		assertNull(favourite(6, id));

		// share opens the publish screen with the post
		detail.findViewById(R.id.shareBtn).performClick();
		// The started Intent is read directly instead of through follow, so the publish screen is
		// only inspected, not built.
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DynamicSendShareAct.class.getName(), share.getComponent().getClassName());
		assertEquals("sharedynamic", share.getStringExtra("ActType"));
		// The sharecontent extra is JSON text carrying the post id.
		assertTrue(share.getStringExtra("sharecontent").contains("\"dunamicId\":" + id));

		// a long press deletes the own post: the detail closes and the feed drops it
		detail.findViewById(R.id.alllinear).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(0x200).performClick();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Deletion counts as done once the detail is finishing and the feed row with the
				// nonce is gone; Feed.find gives a negative index when the row is absent.
				return detail.isFinishing() && Feed.find(list, R.id.talkContentTxt, nonce) < 0;
			}
		}));
		assertNull(Feed.detail(id));
	}

	/** The user's favourite of the post: its text as the favourites list shows it, or null. */
	static String favourite(int userId, int id) throws Exception {
		// Scans the user's favourite list for an entry of type 46 whose source is the post; the
		// first match wins, and null means the post is not a favourite.
		for (JsonElement f : ServerCalls.api("FAVORITEMANAGERI_GETFAVORITELIST", userId).getAsJsonArray("datas")) {
			if (f.getAsJsonObject().get("favoriteType").getAsInt() == 46 && f.getAsJsonObject().get("favoriteSourceId").getAsInt() == id) {
				return f.getAsJsonObject().get("favoriteSourceContent").getAsString();
			}
		}
		return null;
	}

	static void waitText(AppHost host, final Activity act, final int id, final String text) {
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Matches with contains rather than equality, unlike AppHost.waitText, so the view
				// may hold more than the given text.
				return ((TextView) act.findViewById(id)).getText().toString().contains(text);
			}
		}));
	}
}
