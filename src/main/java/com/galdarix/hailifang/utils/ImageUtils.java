/*
 * Decodes pictures, reads the EXIF orientation and rotates photos upright, rounds their corners
 * and writes them to files. degreeBitmap chains decodeFile and readPictureDegree. The two-argument
 * savePhotoToSDCard picks PNG or JPEG from the name, and the three-argument form builds that name
 * and returns the full path.
 */
package com.galdarix.hailifang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding, turning upright, rounding and saving pictures.
 */
public class ImageUtils {

	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** the rotation the camera wrote in the photo's EXIF: 0, 90, 180 or 270 */
	public static int readPictureDegree(String path) {
		// Degree stays 0 for normal or other orientations and when EXIF cannot be read, so the
		// caller keeps the bitmap as it is.
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/** decodes the photo and turns it upright */
	public static Bitmap degreeBitmap(String path) {
		Bitmap bitmap = decodeFile(path);
		int degree = readPictureDegree(path);
		// A failed decode or an unrotated photo returns the decoded bitmap itself, without making
		// a copy.
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// A 90 or 270 rotation swaps the sides, e.g. a 4000x3000 bitmap with degree 90 becomes
		// 3000x4000.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** saves the bitmap at fileAbs, as PNG for a .png name, else as JPEG */
	public static void savePhotoToSDCard(Bitmap bitmap, String fileAbs) {
		if (bitmap == null) {
			return;
		}
		File file = new File(fileAbs);
		// Creates any missing folders above the file first, so the stream can be opened in a new
		// directory.
		file.getParentFile().mkdirs();
		// The check ignores case, so "a.PNG" is saved as PNG; ".jpg", any other extension or none
		// gives JPEG.
		Bitmap.CompressFormat format = fileAbs.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(format, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed even if writing failed; failures are only printed, and the
			// caller gets no signal.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** saves the bitmap in the folder under fileName (a random .jpg name when null); returns its path */
	public static String savePhotoToSDCard(Bitmap bitmap, String path, String fileName) {
		if (fileName == null) {
			fileName = FileUtils.getRandomJPG();
		}
		// Joining through File handles the folder with or without a trailing slash.
		String fileAbs = new File(path, fileName).getAbsolutePath();
		savePhotoToSDCard(bitmap, fileAbs);
		return fileAbs;
	}

	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		// Draws an anti-aliased rounded rectangle as a mask on a transparent ARGB bitmap; SRC_IN
		// then keeps source pixels only inside that mask, leaving the corners transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** decodes a drawable resource in RGB_565 to save memory */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
