/*
 * Binds each ImageBucket to a list row showing the folder's first picture, its name and its count.
 * The picture loads through an ImageCache owned by this adapter. The base adapter fills the Holder
 * in initAdapterView and rebinds it in setHolderContent. The path tagged on each image view is
 * compared in the callback, so a reused row does not show another folder's picture.
 */
package com.galdarix.hailifang.module.message.chat.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseCustomAdapter;
import com.galdarix.hailifang.base.ViewHolder;

import java.util.List;

/**
 * 相册文件夹列表: each folder with its first picture, its name and its picture count.
 */
public class AlbumAdpapter extends BaseCustomAdapter<ImageBucket> {

	private ImageCache cache = new ImageCache();

	public AlbumAdpapter(Context context, List<ImageBucket> buckets) {
		super(context);
		// initContext must run before any displayBmp call, since it creates the LRU map that
		// displayBmp reads.
		cache.initContext(context);
		setData(buckets);
	}

	@Override
	protected int getContentViewResource() {
		return R.layout.c_pic_item_image_bucket;
	}

	@Override
	protected ViewHolder getViewHolder() {
		return new Holder();
	}

	@Override
	protected void initAdapterView(ViewHolder viewHolder, View convertView) {
		Holder holder = (Holder) viewHolder;
		holder.image = (ImageView) convertView.findViewById(R.id.image);
		holder.name = (TextView) convertView.findViewById(R.id.name);
		holder.count = (TextView) convertView.findViewById(R.id.count_c_pic);
	}

	@Override
	protected void setHolderContent(ViewHolder viewHolder, int position) {
		Holder holder = (Holder) viewHolder;
		ImageBucket bucket = list.get(position);
		holder.name.setText(bucket.bucketName);
		holder.count.setText(String.valueOf(bucket.count));
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			ImageBean first = bucket.imageList.get(0);
			// The tag is set before loading because the load may finish after the row is reused;
			// the callback checks params[0], the source path, against it.
			holder.image.setTag(first.imagePath);
			cache.displayBmp(holder.image, first.thumbnailPath, first.imagePath, callback);
		} else {
			// An empty folder clears the image so a reused row does not keep another folder's
			// picture.
			holder.image.setImageBitmap(null);
		}
	}

	/** Shows a loaded bitmap only if the view still shows that folder. */
	private ImageCache.ImageCallback callback = new ImageCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (bitmap != null && params[0].equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	};

	private class Holder extends ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView count;
	}
}
