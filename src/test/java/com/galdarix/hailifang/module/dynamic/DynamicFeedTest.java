/*
 * Tests the feed on MainAct's first tab by seeding posts and comments through the server API,
 * opening MainAct as user 6 with Feed.main, and driving the feed ListView's rows, dialogs and text
 * spans, then checking both the screen and the server's record through Feed.detail or
 * ServerCalls.api. Each test tags its posts with a System.nanoTime() nonce so they can be found
 * among other posts on the same server. Row positions come from Feed.await or Feed.find, and each
 * row is fetched again through Feed.row after an action, because the adapter may rebuild its
 * views. Every wait goes through AppHost.waitFor, either directly or through the three static
 * helpers at the end.
 */
package com.galdarix.hailifang.module.dynamic;

import static com.galdarix.hailifang.AppHost.text;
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

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.dynamic.state.detail.share.DynamicDetailsAct;

/** D1-D3, D10: the feed on MainAct's first tab: pages, likes, comments, deleting, pictures; and who may delete what. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFeedTest {

	@Test
	public void D1_feedPagesAndLikes() throws Exception {
		AppHost host = new AppHost();
		String nonce = "D1-" + System.nanoTime();
		int id = 0;
		// Eleven posts are one more than the ten the first page shows, so the oldest one lands on
		// the second page; id ends up holding the eleventh, newest post, which the like checks
		// below use.
		for (int i = 1; i <= 11; i++) {
			id = Feed.post(3, nonce + " 第" + i + "条", false);
		}
		MainAct main = Feed.main(host, 6, "钱八");
		final ListView list = (ListView) main.findViewById(R.id.dynamicStateLv);
		// The newest post showing means the first page has loaded; 10 rows and no trace of the
		// oldest post prove the page size.
		Feed.await(host, list, R.id.talkContentTxt, nonce + " 第11条");
		assertEquals(10, Feed.count(list));
		assertEquals(-1, Feed.find(list, R.id.talkContentTxt, nonce + " 第1条"));

		// 加载更多 brings the next page under the first
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		// The last adapter item is the load-more footer, and the click above pulls the second
		// page, which must bring in the oldest post.
		Feed.await(host, list, R.id.talkContentTxt, nonce + " 第1条");
		assertTrue(Feed.count(list) > 10);

		// like, then take the like back
		final int at = Feed.find(list, R.id.talkContentTxt, nonce + " 第11条");
		Feed.row(list, at).findViewById(R.id.approvalBtn).performClick();
		// A like shows the liker's name in the row's approval names, and the server's agrees list
		// must then name user 6 first.
		waitText(host, list, at, R.id.approvalNameTxt, "钱八");
		assertEquals("1", text(Feed.row(list, at), R.id.approvalCountTxt));
		assertEquals(6, Feed.detail(id).getAsJsonArray("agrees").get(0).getAsJsonObject().get("userId").getAsInt());
		// A second tap on the same button takes the like back; the count text becomes empty rather
		// than "0", and the server's agrees list empties.
		Feed.row(list, at).findViewById(R.id.approvalBtn).performClick();
		waitText(host, list, at, R.id.approvalCountTxt, "");
		assertEquals(0, Feed.detail(id).getAsJsonArray("agrees").size());
	}

	@Test
	public void D2_commentReplyAndDeleteTheComment() throws Exception {
		AppHost host = new AppHost();
		String nonce = "D2-" + System.nanoTime();
		final int id = Feed.post(3, nonce, false);
		ServerCalls.api("DYNAMICMANAGERI_COMMENTDYNAMICPROCESS", 3, "dynamicId", id, "commentContent", Feed.base64("先说两句"));
		MainAct main = Feed.main(host, 6, "钱八");
		final ListView list = (ListView) main.findViewById(R.id.dynamicStateLv);
		final int at = Feed.await(host, list, R.id.talkContentTxt, nonce);
		// Each comment line reads "name: text".
		assertEquals("王五: 先说两句", line(Feed.row(list, at), 0).getText().toString());

		// 评论
		Feed.row(list, at).findViewById(R.id.replyBtn).performClick();
		// The reply button opens a dialog whose input hint marks a plain comment, as opposed to
		// the reply hint checked later.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("请发表评论", ((EditText) dialog.findViewById(R.id.dialogInput)).getHint().toString());
		((EditText) dialog.findViewById(R.id.dialogInput)).setText("好项目，加油");
		dialog.findViewById(R.id.sendReplyBtn).performClick();
		waitLines(host, list, at, 2);
		assertEquals("钱八: 好项目，加油", line(Feed.row(list, at), 1).getText().toString());
		// the server keeps the comment as Base64 text
		JsonObject comment = Feed.detail(id).getAsJsonArray("comments").get(1).getAsJsonObject();
		assertEquals(Feed.base64("好项目，加油"), comment.get("commentContent").getAsString());

		// a tap on 王五's comment answers him
		TextView his = line(Feed.row(list, at), 0);
		ClickableSpan[] spans = ((Spanned) his.getText()).getSpans(0, his.length(), ClickableSpan.class);
		spans[spans.length - 1].onClick(his);
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("回复王五", ((EditText) dialog.findViewById(R.id.dialogInput)).getHint().toString());
		((EditText) dialog.findViewById(R.id.dialogInput)).setText("同意");
		dialog.findViewById(R.id.sendReplyBtn).performClick();
		waitLines(host, list, at, 3);
		assertEquals("钱八回复王五: 同意", line(Feed.row(list, at), 2).getText().toString());
		assertEquals(3, Feed.detail(id).getAsJsonArray("comments").get(2).getAsJsonObject().get("beCommentedUserId").getAsInt());

		// a long press on one's own comment deletes it
		line(Feed.row(list, at), 1).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(0x200).performClick();
		waitLines(host, list, at, 2);
		assertEquals(2, Feed.detail(id).getAsJsonArray("comments").size());
		assertEquals("钱八回复王五: 同意", line(Feed.row(list, at), 1).getText().toString());
	}

	@Test
	public void D3_deleteOwnPost() throws Exception {
		AppHost host = new AppHost();
		String nonce = "D3-" + System.nanoTime();
		// Here user 6 is both the post's author and the viewer, so the long press offers deletion.
		int id = Feed.post(6, nonce, false);
		MainAct main = Feed.main(host, 6, "钱八");
		final ListView list = (ListView) main.findViewById(R.id.dynamicStateLv);
		int at = Feed.await(host, list, R.id.talkContentTxt, nonce);
		// The list position is at + 1 because the adapter's position 0 is the header row, which
		// the header-and-footer test clicks.
		Feed.longPress(list, Feed.row(list, at), at + 1);
		ShadowDialog.getLatestDialog().findViewById(0x200).performClick();
		final String text = nonce;
		// The row vanishes only after the server call returns, so the test polls until the nonce
		// is gone and then checks that the server no longer has the post.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Feed.find(list, R.id.talkContentTxt, text) < 0;
			}
		}));
		assertNull(Feed.detail(id));
	}

	@Test
	public void onlyTheAuthorOrAManagerMayDelete() throws Exception {
		AppHost host = new AppHost();
		String nonce = "del-" + System.nanoTime();
		// User 3 posts and user 6 views, so the viewer is neither the author nor, going by the
		// test name, a manager.
		int id = Feed.post(3, nonce, false);
		MainAct main = Feed.main(host, 6, "钱八");
		ListView list = (ListView) main.findViewById(R.id.dynamicStateLv);
		int at = Feed.await(host, list, R.id.talkContentTxt, nonce);
		// no delete prompt on someone else's post, and the server refuses it too
		Dialog before = ShadowDialog.getLatestDialog();
		Feed.longPress(list, Feed.row(list, at), at + 1);
		assertTrue(before == ShadowDialog.getLatestDialog());
		// Code 2 is the server's refusal and code 1 its success, as the calls below show.
		assertEquals(2, ServerCalls.api("DYNAMICMANAGERI_DELETEDYNAMIC", 6, "dynamicId", id).get("code").getAsInt());

		// a comment may go by its author or the post's author, not by a third user
		ServerCalls.api("DYNAMICMANAGERI_COMMENTDYNAMICPROCESS", 2, "dynamicId", id, "commentContent", Feed.base64("1"));
		ServerCalls.api("DYNAMICMANAGERI_COMMENTDYNAMICPROCESS", 2, "dynamicId", id, "commentContent", Feed.base64("2"));
		int first = Feed.detail(id).getAsJsonArray("comments").get(0).getAsJsonObject().get("commentId").getAsInt();
		int second = Feed.detail(id).getAsJsonArray("comments").get(1).getAsJsonObject().get("commentId").getAsInt();
		// User 6 wrote neither the comment nor the post, so the server refuses; the comment's
		// author and then the post's author succeed.
		assertEquals(2, ServerCalls.api("DYNAMICMANAGERI_DELETEDYNAMICCOMMENT", 6, "commentId", first).get("code").getAsInt());
		assertEquals(1, ServerCalls.api("DYNAMICMANAGERI_DELETEDYNAMICCOMMENT", 2, "commentId", first).get("code").getAsInt());
		assertEquals(1, ServerCalls.api("DYNAMICMANAGERI_DELETEDYNAMICCOMMENT", 3, "commentId", second).get("code").getAsInt());
		// The post's author may delete it, which also keeps this test's post out of later feeds.
		assertEquals(1, ServerCalls.api("DYNAMICMANAGERI_DELETEDYNAMIC", 3, "dynamicId", id).get("code").getAsInt());
	}

	@Test
	public void theHeaderAndFooterRowsOpenNothingAndAPostOpensItsDetail() throws Exception {
		AppHost host = new AppHost();
		String nonce = "rows-" + System.nanoTime();
		int id = Feed.post(3, nonce, false);
		MainAct main = Feed.main(host, 6, "钱八");
		ListView list = (ListView) main.findViewById(R.id.dynamicStateLv);
		int at = Feed.await(host, list, R.id.talkContentTxt, nonce);
		// The footer is the last adapter item, and the header is position 0.
		int footer = list.getAdapter().getCount() - 1;
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		list.performItemClick(list.getAdapter().getView(footer, null, list), footer, footer);
		Feed.longPress(list, list.getAdapter().getView(0, null, list), 0);
		// Clicking the header or the footer, or long-pressing the header, must start no activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// A post row clicked at its list position at + 1 opens DynamicDetailsAct with the post id
		// in the dynamicid extra.
		list.performItemClick(Feed.row(list, at), at + 1, at + 1);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DynamicDetailsAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(id, detail.getIntExtra("dynamicid", 0));
	}

	@Test
	public void D10_pictureViewerOpensAtTheTappedPicture() throws Exception {
		AppHost host = new AppHost();
		String nonce = "D10-" + System.nanoTime();
		// Both pictures are uploaded first, and their returned references are attached to the
		// post.
		String one = Feed.upload(Feed.picture("one.png"));
		String two = Feed.upload(Feed.picture("two.png"));
		Feed.post(3, nonce, false, one, two);
		MainAct main = Feed.main(host, 6, "钱八");
		ListView list = (ListView) main.findViewById(R.id.dynamicStateLv);
		int at = Feed.await(host, list, R.id.talkContentTxt, nonce);
		RelativeLayout pictures = (RelativeLayout) Feed.row(list, at).findViewById(R.id.userPicRela);
		// The picture container holds one child per picture; each child wraps the view that takes
		// the tap.
		assertEquals(2, pictures.getChildCount());
		((RelativeLayout) pictures.getChildAt(1)).getChildAt(0).performClick();
		Dialog viewer = ShadowDialog.getLatestDialog();
		assertTrue(viewer.isShowing());
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.dialogviewpager);
		assertEquals(2, pager.getAdapter().getCount());
		// The second picture was tapped, so the viewer's pager opens on item 1 of 2.
		assertEquals(1, pager.getCurrentItem());
	}

	/** Comment line i of a row. */
	static TextView line(View row, int i) {
		// Each child of replyLinear is a LinearLayout whose first child is the comment's TextView.
		return (TextView) ((LinearLayout) ((LinearLayout) row.findViewById(R.id.replyLinear)).getChildAt(i)).getChildAt(0);
	}

	/** Waits until the row at shows n comment lines. */
	static void waitLines(AppHost host, final ListView list, final int at, final int n) {
		// The row is fetched again on each poll, because the adapter may rebuild it after the
		// server replies.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((LinearLayout) Feed.row(list, at).findViewById(R.id.replyLinear)).getChildCount() == n;
			}
		}));
	}

	/** Waits until the row at shows the text in the text view id. */
	static void waitText(AppHost host, final ListView list, final int at, final int id, final String text) {
		// Compares with equals, so an empty text argument waits for a view showing nothing, as the
		// like-removal step needs.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(text(Feed.row(list, at), id));
			}
		}));
	}
}
