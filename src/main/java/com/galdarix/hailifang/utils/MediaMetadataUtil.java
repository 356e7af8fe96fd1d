/*
 * Makes a preview Bitmap for a media file by driving android.media.MediaMetadataRetriever through
 * reflection, looking the class and its methods up by name at run time. The retriever is created,
 * given the path, asked for a picture, and then released in a finally block whatever the outcome.
 * Any failure yields null.
 */
package com.galdarix.hailifang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MediaMetadataUtil {
	
	public static Bitmap createVideoThumbnail(String filePath) {
		final String TAG = "createVideoThumbnail";

		Class mediaClass = null;
		Object mediaInstance = null;
		try {
			mediaClass = Class.forName("android.media.MediaMetadataRetriever");
			mediaInstance = mediaClass.newInstance();
			Method setMedia = mediaClass.getMethod("setDataSource", String.class);
			setMedia.invoke(mediaInstance, filePath);

			Object tempObj;
			Bitmap firstFrameBitmap;
			// On SDK 9 and below the frame comes from captureFrame. Newer levels try the embedded
			// picture first and fall back to getFrameAtTime when there is none or its bytes do not
			// decode, since decodeByteArray returns null then.
			if(Build.VERSION.SDK_INT <= 9) {
				tempObj = mediaClass.getMethod("captureFrame").invoke(mediaInstance);
				firstFrameBitmap = (Bitmap) tempObj;
			}
			else {
				firstFrameBitmap = null;
				tempObj = mediaClass.getMethod("getEmbeddedPicture").invoke(mediaInstance);
				if (tempObj != null) {
					byte[] png = (byte[]) tempObj;
					firstFrameBitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
				}
				if (firstFrameBitmap == null) {
					tempObj = mediaClass.getMethod("getFrameAtTime").invoke(mediaInstance);
					firstFrameBitmap = (Bitmap) tempObj;
				}
			}
			return firstFrameBitmap;
		}
		catch (IllegalArgumentException ex) {
		}
		catch (RuntimeException ex) {
		}
		catch (InstantiationException e) {
			Log.e(TAG, "createVideoThumbnail", e);
		}
		catch (InvocationTargetException e) {
			Log.e(TAG, "createVideoThumbnail", e);
		}
		catch (ClassNotFoundException e) {
			Log.e(TAG, "createVideoThumbnail", e);
		}
		catch (NoSuchMethodException e) {
			Log.e(TAG, "createVideoThumbnail", e);
		}
		catch (IllegalAccessException e) {
			Log.e(TAG, "createVideoThumbnail", e);
		}
		finally {
			// Release runs on success and on failure. mediaInstance is non-null only once
			// newInstance has succeeded, and errors during release are swallowed so they cannot
			// replace the return value.
			try {
				if (mediaInstance != null) {
					mediaClass.getMethod("release").invoke(mediaInstance);
				}
			}
			catch (Exception e) {
				// Ignore failures while cleaning up.
			}
		}
		return null;
	}
}
