package com.galdarix.hailifang.module.dynamic.state.release.manage.PhotoAibum;

import android.content.Intent;

import com.galdarix.hailifang.module.message.chat.album.AlbumPhotoAct;

/**
 * 发动态选图: the chat album (albums, then up to nine pictures), returning the chosen paths as
 * "pics" with RESULT_OK.
 */
public class PhotoAlbumActivity extends AlbumPhotoAct {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			Intent data = new Intent();
			data.putStringArrayListExtra("pics", intent.getStringArrayListExtra("imageList"));
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
