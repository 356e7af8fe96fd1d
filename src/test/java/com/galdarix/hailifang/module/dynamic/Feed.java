package com.galdarix.hailifang.module.dynamic;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import android.graphics.Color;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.MediaStoreProvider;
import com.galdarix.hailifang.ServerCalls;
import com.galdarix.hailifang.module.message.chat.album.AlbumHelper;

/** Helpers of the dynamic tests: posts as another phone makes them, pictures, and the rows of a feed list. */
final class Feed {

	/** userType of the users of data.json by userId */
	static final int[] TYPES = {0, 1, 2, 1, 3, 0, 2};

	/** Logs the user in as LoadingLoginAct saves it (with the name) and opens the main screen on the feed. */
	static MainAct main(AppHost host, int userId, String name) {
		new AppConfig().setUserName(RuntimeEnvironment.getApplication(), name);
		return host.startMain(userId, 10000 + userId, TYPES[userId]);
	}

	/** Publishes a talk as the app does (Base64 words, picture URLs) and returns its dynamicId. */
	static int post(int userId, String words, boolean hidden, String... pictures) throws Exception {
		JsonObject talk = new JsonObject();
		talk.addProperty("isAnonymity", hidden);
		talk.addProperty("talkWords", base64(words));
		talk.add("talkImages", new Gson().toJsonTree(pictures));
		talk.addProperty("isTranscoding", 1);
		String content = talk.toString();
		return ServerCalls.api("DYNAMICMANAGERI_ADDDYNAMICPROCESS", userId, "DynamicType", 1, "DynamicPower", 1, "DynamicContent", content,
				"isHiddenName", hidden, "isTranscoding", 1).get("dynamicId").getAsInt();
	}

	/** Uploads the file as the app does (upload.php) and returns its URL. */
	static String upload(File f) throws Exception {
		return ServerCalls.post("http://img.example/upload.php", Files.readAllBytes(f.toPath())).get("http").getAsString();
	}

	/** The post as the server holds it, or null once deleted. */
	static JsonObject detail(int dynamicId) throws Exception {
		JsonObject r = ServerCalls.api("DYNAMICMANAGERI_GETDYNAMICINFOPROCESS", 1, "dynamicId", dynamicId);
		return r.get("code").getAsInt() == 1 ? r.getAsJsonObject("data") : null;
	}

	/** A small PNG picture in the phone's storage. */
	static File picture(String name) throws Exception {
		return AppHost.png(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name), 40, 30, Color.BLUE);
	}

	/** The post's dynamicContent. */
	static JsonObject content(JsonObject post) {
		return JsonParser.parseString(post.get("dynamicContent").getAsString()).getAsJsonObject();
	}

	/** The phone's media store, holding the pictures given (one album) for the album screens to show. */
	static void mediaStore(File... pictures) {
		MediaStoreProvider store = MediaStoreProvider.install();
		for (File p : pictures) {
			store.add(p.getName(), "9", "Camera", p);
		}
		AlbumHelper.getHelper().init(RuntimeEnvironment.getApplication());
		AlbumHelper.getHelper().getImagesBucketList(true);
	}

	static String base64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	/** A long press on the list row at position (0 = the header), as ListView reports it. */
	static void longPress(ListView list, View row, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
	}

	static int count(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The bound row of data position i (0 = the first post). */
	static View row(ListView list, int i) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
	}

	/** The data position of the row whose text view `textId` shows text, or -1. */
	static int find(ListView list, int textId, String text) {
		for (int i = 0; i < count(list); i++) {
			if (((TextView) row(list, i).findViewById(textId)).getText().toString().contains(text)) {
				return i;
			}
		}
		return -1;
	}

	/** Waits until the list shows a row with the text; returns its position. */
	static int await(AppHost host, final ListView list, final int textId, final String text) {
		assertTrue("no row shows " + text, host.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return find(list, textId, text) >= 0;
			}
		}));
		return find(list, textId, text);
	}
}
