package com.galdarix.hailifang.module.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.hailifang.AppHost;
import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.ImPeer;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** What the friends tests share: the other side's calls to the servers, and finding rows on a screen. */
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

	/** An IM HTTP call of another phone: cmd and name/value pairs; returns the JSON reply. */
	static JsonObject im(String cmd, Object... kv) throws Exception {
		StringBuilder q = new StringBuilder("?cmd=" + cmd);
		for (int i = 0; i < kv.length; i += 2) {
			q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), "UTF-8"));
		}
		return call(GlobalConfig.getImServerHttpRequestUrl() + q, null);
	}

	/** An app API Command of another phone, sent as userId; returns the JSON reply. */
	static JsonObject api(String command, int userId, Object... kv) throws Exception {
		JsonObject r = new JsonObject();
		r.addProperty("Command", command);
		r.addProperty("UserId", userId);
		for (int i = 0; i < kv.length; i += 2) {
			r.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
		}
		return call("http://api.example:8007/Interface", r.toString());
	}

	private static JsonObject call(String url, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int n; (n = in.read()) >= 0;) {
			b.write(n);
		}
		in.close();
		return JsonParser.parseString(b.toString("UTF-8")).getAsJsonObject();
	}

	/** A Str of an IM frame body: int32 length and UTF-8 bytes. */
	static String str(ByteBuffer body) {
		byte[] b = new byte[body.getInt()];
		body.get(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	/** The JSON of the next OtherMessage (0x54: requestId, type, Str content, time) pushed to the phone. */
	static String notice(ImPeer peer) throws Exception {
		ByteBuffer body = peer.next(0x54);
		body.position(12);
		return str(body);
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
