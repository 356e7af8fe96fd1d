package com.galdarix.hailifang;

import java.io.File;

import org.robolectric.Robolectric;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/** The phone's media store: the pictures a test puts in it, no thumbnails; a file it scans keeps its own uri. */
public class MediaStoreProvider extends ContentProvider {
	final MatrixCursor images = new MatrixCursor(new String[] {"_id", "bucket_id", "bucket_display_name", "_data"});

	/** A new, empty media store, serving the phone's "media" authority. */
	public static MediaStoreProvider install() {
		return Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").get();
	}

	/** Puts a picture in the store: its id, the id and name of its album (bucket), its file. */
	public void add(String id, String bucketId, String bucketName, File picture) {
		images.addRow(new Object[] {id, bucketId, bucketName, picture.getAbsolutePath()});
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images : null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
