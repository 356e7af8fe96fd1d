// Stand-in for the xUtils library (not served): one HttpUtils request, done with HttpURLConnection on its own
// thread; onStart, onLoading, onSuccess and onFailure are posted to the main looper.
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpHandler<T> implements Runnable {

	private static final String BOUNDARY = "----xUtilsStandInBoundary7MA4YWxkTrZu0gW";

	private final HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final File target;
	private final RequestCallBack<T> callBack;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpHandler(HttpMethod method, String url, RequestParams params, File target, RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.target = target;
		this.callBack = callBack;
	}

	/**
	 * Each request gets its own new thread and cannot be cancelled, whereas the library runs
	 * requests on a shared pool and lets a handler be cancelled.
	 */
	public void start() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(this, "xutils-http").start();
	}

	@Override
	public void run() {
		try {
			// A failed connection is not retried here; the library retries failed requests by
			// default.
			HttpURLConnection conn = (HttpURLConnection) new URL(urlWithQuery()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod(method.name());
			if (method == HttpMethod.POST && params != null) {
				writeBody(conn);
			}
			final int code = conn.getResponseCode();
			if (code >= 300) {
				final String reason = conn.getResponseMessage();
				conn.disconnect();
				failure(new HttpException(code, reason), reason);
				return;
			}
			InputStream in = conn.getInputStream();
			Object result;
			if (target == null) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				copy(in, body, -1, false);
				result = new String(body.toByteArray(), "UTF-8");
			} else {
				File dir = target.getAbsoluteFile().getParentFile();
				if (dir != null && !dir.exists()) {
					dir.mkdirs();
				}
				// The file is always written from its start, since resuming is not done.
				OutputStream out = new FileOutputStream(target);
				try {
					copy(in, out, conn.getContentLength(), true);
				} finally {
					out.close();
				}
				result = target;
			}
			in.close();
			conn.disconnect();
			@SuppressWarnings("unchecked")
			final ResponseInfo<T> info = new ResponseInfo<T>(code, (T) result);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(info);
				}
			});
		} catch (IOException e) {
			failure(new HttpException(e), e.getMessage());
		}
	}

	private String urlWithQuery() throws IOException {
		if (params == null || params.queryParams.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		char separator = url.contains("?") ? '&' : '?';
		for (String[] pair : params.queryParams) {
			sb.append(separator);
			separator = '&';
			sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
					.append(pair[1] == null ? "" : URLEncoder.encode(pair[1], "UTF-8"));
		}
		return sb.toString();
	}

	private void writeBody(HttpURLConnection conn) throws IOException {
		long total;
		List<Object> parts = new ArrayList<Object>();
		if (params.bodyEntity != null) {
			total = params.bodyEntity.getContentLength();
			conn.setRequestProperty("Content-Type", params.bodyEntity.getContentType().getValue());
		} else if (params.hasFile()) {
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			for (Map.Entry<String, Object> entry : params.bodyParams.entrySet()) {
				String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"";
				if (entry.getValue() instanceof File) {
					File file = (File) entry.getValue();
					parts.add((head + "; filename=\"" + file.getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					parts.add(file);
				} else {
					parts.add((head + "\r\n\r\n" + entry.getValue()).getBytes("UTF-8"));
				}
				parts.add("\r\n".getBytes("UTF-8"));
			}
			parts.add(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			total = 0;
			for (Object part : parts) {
				total += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
			}
		} else if (!params.bodyParams.isEmpty()) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, Object> entry : params.bodyParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(entry.getValue() == null ? "" : URLEncoder.encode((String) entry.getValue(), "UTF-8"));
			}
			byte[] form = sb.toString().getBytes("UTF-8");
			parts.add(form);
			total = form.length;
		} else {
			return;
		}
		conn.setDoOutput(true);
		conn.setFixedLengthStreamingMode(total);
		final long bodyLength = total;
		OutputStream out = new FilterOutputStream(conn.getOutputStream()) {
			private long current;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				current += len;
				loading(bodyLength, current, true);
			}
		};
		if (params.bodyEntity != null) {
			params.bodyEntity.writeTo(out);
		} else {
			for (Object part : parts) {
				if (part instanceof File) {
					InputStream in = new FileInputStream((File) part);
					try {
						copy(in, out, -1, false);
					} finally {
						in.close();
					}
				} else {
					out.write((byte[]) part);
				}
			}
		}
		out.close();
	}

	private void copy(InputStream in, OutputStream out, long total, boolean reportLoading) throws IOException {
		byte[] buffer = new byte[8192];
		long current = 0;
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
			current += n;
			if (reportLoading) {
				loading(total, current, false);
			}
		}
	}

	/**
	 * One onLoading is posted for each chunk written or read, where the library limits these calls
	 * to the callback's rate, about once a second by default.
	 */
	private void loading(final long total, final long current, final boolean isUploading) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, isUploading);
			}
		});
	}

	private void failure(final HttpException error, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}
}
