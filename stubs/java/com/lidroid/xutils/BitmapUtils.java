// Stand-in for the xUtils library (not served): loads an image (http(s) URL or local file path) on a worker thread,
// decoded per the BitmapDisplayConfig, and hands it to the callback on the main thread. When a recycled view was
// asked for another image meanwhile, the older answer is dropped.
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class BitmapUtils {

	private final Map<View, String> pending = new WeakHashMap<View, String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * The context is unused and nothing is cached here, unlike the library, which keeps memory and
	 * disk caches; so each display reads the URI again.
	 */
	public BitmapUtils(Context context) {
	}

	public <T extends View> void display(final T container, final String uri, final BitmapDisplayConfig config,
			final BitmapLoadCallBack<T> callBack) {
		pending.put(container, uri);
		callBack.onLoadStarted(container, uri, config);
		// Each call starts a new thread, whereas the library loads images on a thread pool.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri, config);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (uri == null || !uri.equals(pending.get(container))) {
							return;
						}
						pending.remove(container);
						if (bitmap != null) {
							callBack.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.URI);
						} else {
							callBack.onLoadFailed(container, uri, null);
						}
					}
				});
			}
		}, "xutils-bitmap").start();
	}

	private static Bitmap load(String uri, BitmapDisplayConfig config) {
		if (uri == null) {
			return null;
		}
		try {
			InputStream in = uri.startsWith("http://") || uri.startsWith("https://")
					? new URL(uri).openStream() : new FileInputStream(uri);
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					data.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			byte[] bytes = data.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = config.getBitmapConfig();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= config.getBitmapMaxSize().getWidth()
					|| options.outHeight / (sample * 2) >= config.getBitmapMaxSize().getHeight()) {
				sample *= 2;
			}
			options.inSampleSize = sample;
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (IOException e) {
			return null;
		}
	}
}
