package com.galdarix.hailifang.module.message.chat.album;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.galdarix.hailifang.utils.StringUtils;

import java.io.File;

/**
 * Loads the small bitmaps of the album grids on a worker thread and keeps them in memory. The
 * callback gets the source path as params[0], so the grid can check that the view still shows that
 * picture.
 */
public class ImageCache {

	/** Longest side of the decoded pictures, in pixels. */
	private static final int SIZE = 256;

	private LruCache<String, Bitmap> cache;

	private Handler handler = new Handler(Looper.getMainLooper());

	public void initContext(Context context) {
		int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// an eighth of the app's memory, in KB
		cache = new LruCache<String, Bitmap>(memoryClass * 1024 / 8) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight() / 1024;
			}
		};
	}

	/**
	 * Shows the thumbnail when there is one, else the picture itself scaled down.
	 */
	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		final String path = !StringUtils.isEmpty(thumbPath) && new File(thumbPath).exists() ? thumbPath : sourcePath;
		Bitmap bitmap = cache.get(path);
		if (bitmap != null) {
			callback.imageLoad(iv, bitmap, sourcePath);
			return;
		}
		iv.setImageBitmap(null);
		new Thread() {
			public void run() {
				final Bitmap bmp = decode(path);
				if (bmp != null) {
					cache.put(path, bmp);
				}
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoad(iv, bmp, sourcePath);
					}
				});
			}
		}.start();
	}

	private Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= SIZE && options.outHeight / (sample * 2) >= SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public interface ImageCallback {
		void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}
}
