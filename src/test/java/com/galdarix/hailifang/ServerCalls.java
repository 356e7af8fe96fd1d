package com.galdarix.hailifang;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** What another client (another phone, the web site) sends to the stub servers over HTTP, and reads back. */
public final class ServerCalls {

	/** One app API Command as another client sends it, as userId, the other fields in name/value pairs; returns the JSON reply. */
	public static JsonObject api(String command, int userId, Object... fields) {
		JsonObject r = new JsonObject();
		r.addProperty("Command", command);
		r.addProperty("UserId", userId);
		for (int i = 0; i < fields.length; i += 2) {
			r.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
		}
		return post("http://api.example:8007/Interface", r.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** An IM HTTP call of another phone: cmd and name/value pairs; returns the JSON reply. */
	public static JsonObject im(String cmd, Object... fields) {
		return post(GlobalConfig.getImServerHttpRequestUrl() + query(cmd, fields), new byte[0]);
	}

	/** A group HTTP call of another phone: cmd and name/value pairs; returns the JSON reply. */
	public static JsonObject group(String cmd, Object... fields) {
		return post(GlobalConfig.getGroupServerHttpRequestUrl() + query(cmd, fields), new byte[0]);
	}

	private static String query(String cmd, Object... fields) {
		try {
			StringBuilder q = new StringBuilder("?cmd=" + cmd);
			for (int i = 0; i < fields.length; i += 2) {
				q.append('&').append(fields[i]).append('=').append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
			}
			return q.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** POSTs the body to the URL; the server answers 200 with JSON, which is returned. */
	public static JsonObject post(String url, byte[] body) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			out.write(body);
			out.close();
			if (c.getResponseCode() != 200) {
				throw new AssertionError(url + " answered " + c.getResponseCode());
			}
			return JsonParser.parseString(new String(read(c.getInputStream()), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception e) {
			throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
		}
	}

	/** All the bytes of a stream, which is closed after. */
	public static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
