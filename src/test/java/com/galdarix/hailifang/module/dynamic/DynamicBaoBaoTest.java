/*
 * Exercises the 求抱抱 page opened from the main screen, and its detail screen, mixing taps in the
 * app with direct API calls to the stub server made as other users. The first test publishes from
 * the app as user 6 and finds the post through the server list. It then comments on the post as
 * user 3 and replies, likes and favourites in the detail. The second test seeds a post and a
 * comment through the API and deletes the comment in the app. Rows are located by a nanoTime-based
 * nonce, so posts left by other tests don't match.
 */
package com.galdarix.hailifang.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.dynamic.bao.detail.DynamicBaobaoDetailAct;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;

/** D7: the anonymous 求抱抱 page and its detail. */
@RunWith(RobolectricTestRunner.class)
public class DynamicBaoBaoTest {

	@Test
	public void D7_baobaoPublishListAndDetail() throws Exception {
		AppHost host = new AppHost();
		MainAct main = Feed.main(host, 6, "钱八");
		main.findViewById(R.id.baobaoLinear).performClick();
		host.idle();
		main.findViewById(R.id.sendImag).performClick();
		DynamicSendShareAct send = (DynamicSendShareAct) host.follow();
		// The publish screen serves more than one kind of post; its ActType extra must be
		// sendbaobao for this page.
		assertEquals("sendbaobao", send.getIntent().getStringExtra("ActType"));
		String nonce = "D7-" + System.nanoTime();
		((EditText) send.findViewById(R.id.inputEditText)).setText(nonce);
		send.findViewById(R.id.rightLinear).performClick();

		// the baobao page starts again from its first page and shows the post, without a name
		ListView list = (ListView) main.findViewById(R.id.dynamic_baobao_listview);
		int at = Feed.await(host, list, R.id.talkEssayTxt, nonce);
		JsonObject post = null;
		// Lists hidden-name posts as user 3 and keeps the one whose talkWords equal Feed.base64 of
		// the nonce, the form in which the server returns the content.
		for (JsonElement p : ServerCalls.api("DYNAMICMANAGERI_GETDYNAMICLISTPROCESS", 3, "isHiddenName", true).getAsJsonArray("datas")) {
			if (Feed.base64(nonce).equals(Feed.content(p.getAsJsonObject()).get("talkWords").getAsString())) {
				post = p.getAsJsonObject();
			}
		}
		// An anonymous post comes back with an empty userName.
		assertEquals("", post.get("userName").getAsString());
		int id = post.get("dynamicId").getAsInt();
		ServerCalls.api("DYNAMICMANAGERI_COMMENTDYNAMICPROCESS", 3, "dynamicId", id, "commentContent", Feed.base64("抱抱你"), "isHiddenName", true);

		// the detail: the author's own comment shows as 楼主
		list.performItemClick(Feed.row(list, at), at + 1, at + 1);
		final DynamicBaobaoDetailAct detail = (DynamicBaobaoDetailAct) host.follow();
		DynamicDetailTest.waitText(host, detail, R.id.talkContentTxt, nonce);
		assertEquals("王五: 抱抱你", line(detail, 0));
		detail.findViewById(R.id.replyBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialogInput)).setText("谢谢");
		dialog.findViewById(R.id.sendReplyBtn).performClick();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((LinearLayout) detail.findViewById(R.id.replyLinear)).getChildCount() == 2;
			}
		}));
		assertEquals("楼主: 谢谢", line(detail, 1));
		assertEquals(Feed.base64("谢谢"), Feed.detail(id).getAsJsonArray("comments").get(1).getAsJsonObject().get("commentContent").getAsString());

		detail.findViewById(R.id.approvalBtn).performClick();
		DynamicDetailTest.waitText(host, detail, R.id.approvalNameTxt, "钱八");
		detail.findViewById(R.id.rightLinear).performClick();
		host.waitToast("收藏成功");
		// The favourite text is the post's content prefixed with 【求抱抱】, where a feed post gets
		// 【动态】.
		assertEquals("【求抱抱】" + nonce, DynamicDetailTest.favourite(6, id));
	}

	@Test
	public void aCommentDeletedInTheDetailLeavesTheList() throws Exception {
		AppHost host = new AppHost();
		String nonce = "bao-" + System.nanoTime();
		int id = Feed.post(3, nonce, true);
		ServerCalls.api("DYNAMICMANAGERI_COMMENTDYNAMICPROCESS", 6, "dynamicId", id, "commentContent", Feed.base64("抱抱"), "isHiddenName", true);
		MainAct main = Feed.main(host, 6, "钱八");
		main.findViewById(R.id.baobaoLinear).performClick();
		final ListView list = (ListView) main.findViewById(R.id.dynamic_baobao_listview);
		final int at = Feed.await(host, list, R.id.talkEssayTxt, nonce);
		// The row counts the one comment that user 6 seeded above, before the screen opened.
		assertEquals("1", AppHost.text(Feed.row(list, at), R.id.replyCountTxt));

		Feed.row(list, at).findViewById(R.id.replyBtn).performClick();
		DynamicBaobaoDetailAct detail = (DynamicBaobaoDetailAct) host.follow();
		DynamicDetailTest.waitText(host, detail, R.id.talkContentTxt, nonce);
		((LinearLayout) ((LinearLayout) detail.findViewById(R.id.replyLinear)).getChildAt(0)).getChildAt(0).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(0x200).performClick();
		// Once the only comment is gone, the count shows an empty string rather than 0.
		DynamicFeedTest.waitText(host, list, at, R.id.replyCountTxt, "");
		assertEquals(0, Feed.detail(id).getAsJsonArray("comments").size());
	}

	/** The text of comment line i of a detail screen. */
	static String line(android.app.Activity detail, int i) {
		// Each child of replyLinear is a LinearLayout whose first child is the line's TextView; an
		// i past the last child ends in a NullPointerException.
		return ((TextView) ((LinearLayout) ((LinearLayout) detail.findViewById(R.id.replyLinear)).getChildAt(i)).getChildAt(0)).getText().toString();
	}
}
