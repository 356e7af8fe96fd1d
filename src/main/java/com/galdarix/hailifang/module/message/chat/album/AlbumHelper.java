package com.galdarix.hailifang.module.message.chat.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册帮助类: reads the pictures of the device's media store, grouped by folder (bucket), each
 * with its thumbnail when the store has one.
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver cr;

	/** The last buckets read, null before the first read. */
	private List<ImageBucket> buckets;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	/** Reads through the given context's media store; another one drops the last result. */
	public void init(Context context) {
		if (cr != context.getContentResolver()) {
			cr = context.getContentResolver();
			buckets = null;
		}
	}

	/**
	 * @param refresh true reads the media store again, false reuses the last result
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (refresh || buckets == null) {
			buckets = buildImagesBucketList();
		}
		return buckets;
	}

	/** Buckets in the order first met, newest pictures first. */
	private List<ImageBucket> buildImagesBucketList() {
		Map<String, String> thumbnails = getThumbnail();
		Map<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
		String[] columns = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cur != null) {
			while (cur.moveToNext()) {
				String id = cur.getString(0);
				String bucketId = cur.getString(1);
				ImageBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cur.getString(2);
					bucket.imageList = new ArrayList<ImageBean>();
					bucketList.put(bucketId, bucket);
				}
				ImageBean image = new ImageBean();
				image.imagePath = cur.getString(3);
				image.thumbnailPath = thumbnails.get(id);
				bucket.imageList.add(image);
				bucket.count++;
			}
			cur.close();
		}
		return new ArrayList<ImageBucket>(bucketList.values());
	}

	/** Thumbnail path by picture id. */
	private Map<String, String> getThumbnail() {
		Map<String, String> thumbnails = new HashMap<String, String>();
		String[] projection = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
		Cursor cur = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				thumbnails.put(cur.getString(0), cur.getString(1));
			}
			cur.close();
		}
		return thumbnails;
	}
}
