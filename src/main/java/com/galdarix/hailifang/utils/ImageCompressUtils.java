package com.galdarix.hailifang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Shrinks a picture to fit within CompressOptions.maxWidth x maxHeight, keeping its shape.
 */
public class ImageCompressUtils {

	public static class CompressOptions {
		/** the picture file */
		public String filePath;
		/** the largest factor the file is sampled down by while decoding */
		public int scale;
		public int maxWidth;
		public int maxHeight;
	}

	/** decodes options.filePath sampled down, then scales it to fit */
	public Bitmap compressFromUri(Context context, CompressOptions options) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(options.filePath, opts);
		int sample = 1;
		while (sample * 2 <= options.scale && opts.outWidth / (sample * 2) >= options.maxWidth
				&& opts.outHeight / (sample * 2) >= options.maxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(options.filePath, opts);
		if (bitmap == null) {
			return null;
		}
		return compressFromUri(context, options, bitmap);
	}

	/** scales an already decoded picture to fit */
	public Bitmap compressFromUri(Context context, CompressOptions options, Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		if (width <= options.maxWidth && height <= options.maxHeight) {
			return source;
		}
		float ratio = Math.min((float) options.maxWidth / width, (float) options.maxHeight / height);
		return Bitmap.createScaledBitmap(source, (int) (width * ratio), (int) (height * ratio), true);
	}
}
