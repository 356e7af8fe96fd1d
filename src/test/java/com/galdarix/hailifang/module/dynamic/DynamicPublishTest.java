/*
 * Tests the publish screen that the feed's send button opens: typing words, choosing privacy on a
 * separate screen, picking pictures from the album or the camera, keeping a draft, and sending.
 * host.follow returns each activity that was started, and host.result passes a finished screen's
 * result back to its opener, so the album chain is closed in the reverse order it was opened.
 * After sending, sendAndFind reads the server's copy of the post so that privacy and pictures can
 * be checked where they are stored.
 */
package com.galdarix.hailifang.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.dynamic.state.release.manage.DynamicSendShareAct;

/** D5: publishing from the feed's send button: text, pictures, privacy, drafts, the camera. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPublishTest {

	@Test
	public void D5_publishWithAlbumPictureAndPrivacy() throws Exception {
		AppHost host = new AppHost();
		// The picture is registered with the media store so the album screen lists it in its first
		// bucket.
		File picture = Feed.picture("d5.png");
		Feed.mediaStore(picture);
		MainAct main = Feed.main(host, 6, "钱八");
		DynamicSendShareAct send = open(host, main);
		String nonce = "D5-" + System.nanoTime();
		((EditText) send.findViewById(R.id.inputEditText)).setText(nonce);

		// 权限: private
		send.findViewById(R.id.jurisdictionSetRela).performClick();
		// Choosing private on the rights screen and returning its result sets the label on the
		// publish screen.
		Activity rights = host.follow();
		rights.findViewById(R.id.privateBtn).performClick();
		host.result(rights, send);
		assertEquals("隐私>", ((TextView) send.findViewById(R.id.jurisdictionTxt)).getText().toString());

		// a picture from the album
		send.findViewById(R.id.AlbumBtn).performClick();
		// The album screen leads to a bucket grid; a picture picked there goes back through both
		// screens to the publish screen's picture grid.
		Activity album = host.follow();
		GridView buckets = (GridView) album.findViewById(R.id.gridView_album);
		buckets.performItemClick(buckets.getChildAt(0), 0, 0);
		Activity grid = host.follow();
		((GridView) grid.findViewById(R.id.gridview)).getChildAt(0).findViewById(R.id.image).performClick();
		grid.findViewById(R.id.bt).performClick();
		host.result(grid, album);
		host.result(album, send);
		assertEquals(1, ((GridView) send.findViewById(R.id.picGridview)).getAdapter().getCount());

		// 发送: the picture is compressed and uploaded, then the post is added
		JsonObject post = sendAndFind(host, send, 6, nonce);
		// A dynamicPower of 2 is what the private choice produces, as both this test and the draft
		// test check.
		assertEquals(2, post.get("dynamicPower").getAsInt());
		String url = Feed.content(post).getAsJsonArray("talkImages").get(0).getAsString();
		assertTrue(url, url.startsWith("http://img.example/upload/"));
		// The picture is fetched again by its stored address to prove the upload holds data.
		InputStream in = new URL(url).openStream();
		assertTrue(in.readAllBytes().length > 0);
		in.close();

		// the feed shows it with its picture; others do not see a private post
		ListView list = (ListView) main.findViewById(R.id.dynamicStateLv);
		int at = Feed.await(host, list, R.id.talkContentTxt, nonce);
		assertEquals(1, ((RelativeLayout) Feed.row(list, at).findViewById(R.id.userPicRela)).getChildCount());
		// User 3's list must not contain the private post.
		for (JsonElement p : ServerCalls.api("DYNAMICMANAGERI_GETDYNAMICLISTPROCESS", 3, "chatId", 10003, "isHiddenName", false).getAsJsonArray("datas")) {
			assertTrue(p.getAsJsonObject().get("dynamicId").getAsInt() != post.get("dynamicId").getAsInt());
		}
	}

	@Test
	public void theDraftKeepsItsTextAndPrivacy() throws Exception {
		AppHost host = new AppHost();
		MainAct main = Feed.main(host, 2, "李四");
		DynamicSendShareAct send = open(host, main);
		String nonce = "draft-" + System.nanoTime();
		((EditText) send.findViewById(R.id.inputEditText)).setText(nonce);
		send.findViewById(R.id.jurisdictionSetRela).performClick();
		Activity rights = host.follow();
		rights.findViewById(R.id.privateBtn).performClick();
		host.result(rights, send);
		// 返回 asks whether to keep the draft: 保存
		send.findViewById(R.id.leftLinear).performClick();
		// Clicking the view with id 512 in the prompt that back raises must keep the draft and
		// close the screen.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(512).performClick();
		assertTrue(send.isFinishing());

		// Reopening the screen restores both the text and the privacy label, and sending the draft
		// keeps the private power.
		send = open(host, main);
		assertEquals(nonce, ((EditText) send.findViewById(R.id.inputEditText)).getText().toString());
		assertEquals("隐私>", ((TextView) send.findViewById(R.id.jurisdictionTxt)).getText().toString());
		assertEquals(2, sendAndFind(host, send, 2, nonce).get("dynamicPower").getAsInt());
	}

	@Test
	public void aCameraPhotoGoesWithThePostAndOpensInTheViewer() throws Exception {
		AppHost host = new AppHost();
		// Called with no pictures, this sets up an empty media store for the camera test.
		Feed.mediaStore();
		MainAct main = Feed.main(host, 2, "李四");
		DynamicSendShareAct send = open(host, main);
		send.findViewById(R.id.CameraBtn).performClick();
		// The camera is started for a result and given an output path in EXTRA_OUTPUT; the test
		// writes the photo to that path itself.
		Intent capture = shadowOf(send).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// the camera writes the photo where it is told, into a folder that must exist
		FileOutputStream photo = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.write(Files.readAllBytes(Feed.picture("camera.png").toPath()));
		photo.close();
		// The result carries no data, so the screen must read the photo from the path it passed in
		// EXTRA_OUTPUT.
		shadowOf(send).receiveResult(capture, Activity.RESULT_OK, null);
		GridView pics = (GridView) send.findViewById(R.id.picGridview);
		assertEquals(1, pics.getAdapter().getCount());

		// D10 from the send grid: a tap shows the picture full screen
		pics.performItemClick(pics.getChildAt(0), 0, 0);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) org.robolectric.shadows.ShadowDialog.getLatestDialog()
				.findViewById(R.id.dialogviewpager);
		// The viewer pages over the send grid's pictures, one here.
		assertEquals(1, pager.getAdapter().getCount());

		String nonce = "camera-" + System.nanoTime();
		((EditText) send.findViewById(R.id.inputEditText)).setText(nonce);
		JsonObject post = sendAndFind(host, send, 2, nonce);
		// The camera photo is the post's only picture on the server.
		assertEquals(1, Feed.content(post).getAsJsonArray("talkImages").size());
	}

	/** Taps the feed's send button and follows to the publish screen. */
	static DynamicSendShareAct open(AppHost host, MainAct main) {
		// The send button must open DynamicSendShareAct with ActType senddynamic, the
		// plain-publish mode that the share tests tell apart from the share modes.
		main.findViewById(R.id.sendImag).performClick();
		DynamicSendShareAct send = (DynamicSendShareAct) host.follow();
		assertEquals("senddynamic", send.getIntent().getStringExtra("ActType"));
		return send;
	}

	/** Taps 发送 and waits until the screen closes. */
	static void send(AppHost host, final DynamicSendShareAct send) {
		// Tapping the right header area sends, and the screen finishing is the sign that sending
		// is done.
		send.findViewById(R.id.rightLinear).performClick();
		host.waitFinished(send);
	}

	/** Taps 发送, waits until the screen closes and returns the post with the words as the server holds it. */
	static JsonObject sendAndFind(AppHost host, final DynamicSendShareAct send, int userId, String words) throws Exception {
		// The server stores a post's words Base64-encoded inside its content, so the words are
		// encoded before comparison; the first match among the user's valid posts is returned, and
		// the nonce in the words makes that match unique.
		send(host, send);
		for (JsonElement p : ServerCalls.api("DYNAMICMANAGERI_GETDYNAMICLISTPROCESS", userId, "isValid", true).getAsJsonArray("datas")) {
			if (Feed.base64(words).equals(Feed.content(p.getAsJsonObject()).get("talkWords").getAsString())) {
				return p.getAsJsonObject();
			}
		}
		throw new AssertionError("no post " + words);
	}
}
