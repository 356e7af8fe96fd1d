/*
 * Exercises media messages in both directions through the file server. The first test sends a
 * picture, a camera photo, a voice recording, a file and a video from the chat. For each one it
 * waits for status 1, uses sent() to read the peer's copy and check its format number, and
 * compares the bytes downloaded by fetch(). The second test has the peer upload with upload() and
 * send content strings shaped as the app builds them, then checks how the rows show, fetch, play
 * and open them. The RecordingMediaRecorder shadow, registered through @Config, gives voice and
 * video recordings known bytes.
 */
package com.galdarix.hailifang.module.message;

import static com.galdarix.hailifang.module.message.C1SessionListTest.openMessageTab;
import static com.galdarix.hailifang.module.message.C2TextChatTest.bean;
import static com.galdarix.hailifang.module.message.C2TextChatTest.chatWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowMediaRecorder;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.GridView;
import android.view.MotionEvent;
import android.view.View;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.FilePathConfig;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.ImPeer;
import com.galdarix.hailifang.MediaStoreProvider;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.message.chat.MessageChatAct;
import com.google.gson.JsonParser;

/** C4: pictures, voice, files and video travel between two users through the file server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = C4MediaTest.RecordingMediaRecorder.class)
public class C4MediaTest {

	/** A 1x1 PNG. */
	static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);

	@Test
	public void C4_mediaIsUploadedSentAndFetched() throws Exception {
		AppHost host = new AppHost();
		// a phone being touched is in touch mode: the chat scrolls to each new row
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// The app runs as IM user 10012, and the peer 10011 is both the chat target and the
		// receiver checked by sent().
		openMessageTab(host, 12, 10012);
		ImPeer peer = new ImPeer(10011, true);
		MessageChatAct chat = chatWith(host, 10012, 10011, "周九");
		ListView list = (ListView) chat.findViewById(R.id.listview);

		// a picture from the album
		File picture = write(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/ok.png"), PNG);
		// Registering the written file under the DCIM bucket is what lets the album screen list
		// it.
		MediaStoreProvider.install().add("1", "7", "DCIM", picture);
		chat.findViewById(R.id.txt_pic).performClick();
		Activity album = host.follow();
		GridView buckets = (GridView) album.findViewById(R.id.gridView_album);
		// The first bucket opens the picture grid, tapping the first image selects it, and bt
		// confirms the choice.
		buckets.performItemClick(buckets.getChildAt(0), 0, 0);
		Activity grid = host.follow();
		GridView pictures = (GridView) grid.findViewById(R.id.gridview);
		pictures.getChildAt(0).findViewById(R.id.image).performClick();
		grid.findViewById(R.id.bt).performClick();
		// Results are handed back in stack order, grid to album and then album to chat, so the
		// chat receives the pick last.
		host.result(grid, album);
		host.result(album, chat);
		// Format 2 marks a picture, and identical bytes show the upload and download round trip
		// kept the file intact.
		assertArrayEquals(PNG, fetch(sent(host, list, peer, 2)));

		// a photo from the camera, kept after its preview
		chat.findViewById(R.id.txt_camera).performClick();
		// The camera button starts an image-capture intent for a result, and the test writes the
		// PNG to the EXTRA_OUTPUT path the app chose, as a camera would, before returning
		// RESULT_OK.
		Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		write(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), PNG);
		shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
		// The photo opens a preview screen, and saveBtn is the step that keeps it and returns to
		// the chat.
		Activity preview = host.follow();
		preview.findViewById(R.id.saveBtn).performClick();
		host.result(preview, chat);
		assertArrayEquals(PNG, fetch(sent(host, list, peer, 2)));

		// a voice message
		chat.findViewById(R.id.pop_long_call_btn).performClick();
		host.idle();
		// The press lands 2 pixels inside the button's top-left corner.
		int[] at = new int[2];
		chat.findViewById(R.id.long_press_call).getLocationInWindow(at);
		// The UP event reuses the same down time, so both events belong to one gesture.
		long down = SystemClock.uptimeMillis();
		chat.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2, 0));
		// held for over a second
		final Instant pressed = Instant.now();
		// The looper keeps running for more than 1100 ms of wall-clock time between down and up,
		// so the hold lasts over a second.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Duration.between(pressed, Instant.now()).toMillis() > 1100;
			}
		}));
		chat.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 2, at[1] + 2, 0));
		// Format 3 is checked, the content must be an .amr address followed by ###1, and its bytes
		// must be what the shadow recorder wrote.
		String voice = sent(host, list, peer, 3);
		assertTrue(voice, voice.endsWith(".amr###1"));
		assertArrayEquals(RecordingMediaRecorder.CAPTURED, fetch(voice));

		// a file from the SD card
		File plan = write(new File(Environment.getExternalStorageDirectory(), "Download/plan.pdf"), "%PDF-1.4 计划书".getBytes("UTF-8"));
		chat.findViewById(R.id.txt_file).performClick();
		Activity files = host.follow();
		ListView dirs = (ListView) files.findViewById(R.id.listView);
		// Each tap idles the main looper, so the next directory's rows exist before the next name
		// is looked up.
		tap(dirs, "SD卡");
		tap(dirs, "Download");
		tap(dirs, "plan.pdf");
		files.findViewById(R.id.btn_sure).performClick();
		host.result(files, chat);
		// Format 6 content ends with ###, the file's size, ###, and its name; for example, a
		// 20-byte plan.pdf gives ###20###plan.pdf.
		String file = sent(host, list, peer, 6);
		assertTrue(file, file.endsWith("###" + plan.length() + "###plan.pdf"));
		assertArrayEquals("%PDF-1.4 计划书".getBytes("UTF-8"), fetch(file));

		// a video from the camera
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// The camera feature is turned on and a low-quality profile is added for camera 0 before
		// the recorder screen opens, since that screen reads them.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(10, 0, 2, 2, 64000, 15, 176, 144, 3, 12200, 8000, 1));
		chat.findViewById(R.id.txt_video).performClick();
		Activity recorder = host.follow();
		SurfaceView surface = (SurfaceView) recorder.findViewById(R.id.surfaceview);
		// The fake surface holder does not report a surface by itself, so the test calls
		// surfaceCreated on every registered callback.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder());
		}
		// The first click starts recording and the second stops it; btn_sure then returns the
		// video to the chat.
		recorder.findViewById(R.id.video_recording_btn).performClick();
		recorder.findViewById(R.id.video_recording_btn).performClick();
		recorder.findViewById(R.id.btn_sure).performClick();
		host.result(recorder, chat);
		String video = sent(host, list, peer, 4);
		// The content must be an .mp4 address, then ###, the length of CAPTURED, ###, and a
		// numeric .mp4 file name.
		assertTrue(video, video.matches(".*\\.mp4###" + RecordingMediaRecorder.CAPTURED.length + "###\\d+\\.mp4"));
		assertArrayEquals(RecordingMediaRecorder.CAPTURED, fetch(video));
		peer.close();
	}

	@Test
	public void mediaFromTheOtherPhoneIsShownFetchedAndOpened() throws Exception {
		AppHost host = new AppHost();
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		openMessageTab(host, 14, 10014);
		ImPeer peer = new ImPeer(10013, true);
		MessageChatAct chat = chatWith(host, 10014, 10013, "郑十一");
		final ListView list = (ListView) chat.findViewById(R.id.listview);
		// 郑十一's phone uploads a picture, a voice message and a file, and sends them as the app does
		byte[] pdf = "%PDF-1.4 路演".getBytes("UTF-8");
		// The voice address is kept because the MediaPlayer shadow is keyed on it further down.
		String voice = upload("v.amr", RecordingMediaRecorder.CAPTURED);
		// The format numbers and ### fields mirror what the first test saw the app send.
		peer.sendMessage(10014, 2, upload("ok.png", PNG));
		peer.sendMessage(10014, 3, voice + "###3");
		peer.sendMessage(10014, 6, upload("plan.pdf", pdf) + "###" + pdf.length + "###plan.pdf");
		// All three rows must arrive before any of them is inspected.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 3;
			}
		}));

		// the picture is fetched into its bubble and opens in the viewer
		final ImageView picture = (ImageView) row(host, list, 0).findViewById(R.id.receiveImage);
		// A non-null drawable means the picture was fetched into its bubble.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return picture.getDrawable() != null;
			}
		}));
		picture.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		// the voice shows its length, and is marked played once it plays
		final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		// The media info gives the voice address a 3000 ms duration so playback can start, and the
		// create listener captures the player's shadow for the state check.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer mp, ShadowMediaPlayer shadow) {
				player[0] = shadow;
			}
		});
		View row = row(host, list, 1);
		assertEquals("3\"", ((TextView) row.findViewById(R.id.receiveAudioLength)).getText().toString());
		// The red point marks an unplayed voice message, and the tap clears it while starting the
		// player.
		assertEquals(View.VISIBLE, row.findViewById(R.id.receiveAudio_red_point).getVisibility());
		row.findViewById(R.id.receiveAudioImgLayout).performClick();
		assertEquals(View.INVISIBLE, row.findViewById(R.id.receiveAudio_red_point).getVisibility());
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());

		// the file downloads on the first tap and opens on the next
		row = row(host, list, 2);
		final TextView state = (TextView) row.findViewById(R.id.receiveFileText);
		assertEquals("plan.pdf", ((TextView) row.findViewById(R.id.receiveFileName)).getText().toString());
		// The file starts as 未下载, and the first tap saves it under its own name in
		// FilePathConfig.receiveFile.
		assertEquals("未下载", state.getText().toString());
		row.findViewById(R.id.receiveFileLayout).performClick();
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "已下载".equals(state.getText().toString());
			}
		}));
		File saved = new File(FilePathConfig.receiveFile, "plan.pdf");
		assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
		// Once downloaded, a tap no longer fetches the file and instead starts ACTION_VIEW on the
		// saved file's Uri.
		row.findViewById(R.id.receiveFileLayout).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(saved), open.getData());
		peer.close();
	}

	/** The chat row at this position, scrolled into view. */
	static View row(AppHost host, ListView list, int position) {
		// setSelection and an idle pass lay the row out on screen; getChildAt counts only visible
		// children, so the first visible position is subtracted, and position 2 with first visible
		// 1 gives child 1.
		list.setSelection(position);
		host.idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Another phone uploads a file to the file server as the IM library does; returns its download address. */
	static String upload(String name, byte[] data) throws Exception {
		// The body is a hand-built multipart POST with boundary b0undary and one part named
		// uploadedfile carrying the file name.
		HttpURLConnection c = (HttpURLConnection) new URL(GlobalConfig.UP_LOAD_PATH()).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0undary");
		OutputStream out = c.getOutputStream();
		out.write(("--b0undary\r\nContent-Disposition: form-data; name=\"uploadedfile\"; filename=\"" + name + "\"\r\n\r\n").getBytes("UTF-8"));
		out.write(data);
		out.write("\r\n--b0undary--\r\n".getBytes("UTF-8"));
		out.close();
		// The server's JSON reply holds a relative Url, which is appended to RESOURCE_PATH to form
		// the download address.
		return GlobalConfig.RESOURCE_PATH() + JsonParser.parseString(new String(ServerCalls.read(c.getInputStream()), "UTF-8")).getAsJsonObject().get("Url").getAsString();
	}

	/** The phone's microphone and camera: what a recording captures lands in its output file. */
	@Implements(MediaRecorder.class)
	public static class RecordingMediaRecorder extends ShadowMediaRecorder {
		static final byte[] CAPTURED = "#!AMR captured sound".getBytes();

		@Implementation
		protected void start() {
			// super.start runs first so the shadow's own state still changes; the output file is
			// written afterwards, and checked exceptions are wrapped because start cannot throw
			// them.
			super.start();
			try {
				write(new File(getOutputPath()), CAPTURED);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Taps the row of ChooseFileTypeAct's list that shows this name. */
	static void tap(ListView list, String name) {
		// The row is found by the text in its filename view, and a missing name fails the test
		// with that name.
		View row = AppHost.row(list, R.id.filename, name);
		if (row == null) {
			throw new AssertionError("no row " + name);
		}
		// The row's child index is passed as the item position.
		list.performItemClick(row, list.indexOfChild(row), 0);
		// Idling runs the posted directory change before the caller's next lookup.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the chat's last message is sent; returns its content as the peer receives it, after checking its format. */
	static String sent(AppHost host, final ListView list, ImPeer peer, int format) throws Exception {
		// The wait polls the status of the last row, so it must be called right after the message
		// is added.
		assertTrue(host.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bean(list, list.getAdapter().getCount() - 1).getSendMessageStatus() == 1;
			}
		}));
		ByteBuffer b = peer.next(0x05);
		// Sixteen header bytes are skipped and the format is the int that follows, so the content
		// string starts 20 bytes in; the C2 test reaches the same point by reading two ints and
		// skipping 12.
		b.position(b.position() + 16);
		assertEquals(format, b.getInt());
		return ImPeer.str(b);
	}

	static byte[] fetch(String content) throws Exception {
		// Only the part before the first ### is the address; a voice content such as <address>###3
		// fetches just <address>.
		return ServerCalls.read(new URL(content.split("###")[0]).openStream());
	}

	static File write(File file, byte[] data) throws Exception {
		// Missing parent directories, such as DCIM or Download, are created first, and the file is
		// returned so callers can write and use it in one step.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return file;
	}
}
