/*
 * Places a crop rectangle, in bitmap pixel coordinates, centred on the picture in a CropImageView.
 * Later it cuts that rectangle out of the same bitmap. crop must run before cropAndSave, because
 * cropAndSave reads back the rectangle that crop set on the view.
 */
package com.galdarix.hailifang.support.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.galdarix.hailifang.support.cropview.view.CropImageView;
import com.galdarix.hailifang.utils.Size;

/**
 * 在 CropImageView 上放一个裁剪框并按框裁出图片。设了 Size 时框为该像素大小，否则取图片短边
 * 五分之四的正方形。
 */
public class CropImage {

	private CropImageView imageView;
	private Size cropSize;

	public CropImage(Context context, CropImageView imageView) {
		this.imageView = imageView;
	}

	public void setCropSize(Size cropSize) {
		this.cropSize = cropSize;
	}

	/** 在图片中央放裁剪框 */
	public void crop(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Default frame example: a 1000×600 image gives a 480×480 square at left 260, top 60.
		int cropWidth = Math.min(w, h) * 4 / 5;
		int cropHeight = cropWidth;
		if (cropSize != null) {
			// An explicit size is capped at the image size on each axis separately, so the frame
			// need not be square.
			cropWidth = Math.min(cropSize.getWidth(), w);
			cropHeight = Math.min(cropSize.getHeight(), h);
		}
		float left = (w - cropWidth) / 2f;
		float top = (h - cropHeight) / 2f;
		imageView.setCropRect(new RectF(left, top, left + cropWidth, top + cropHeight));
	}

	/** 按裁剪框裁出图片 */
	public Bitmap cropAndSave(Bitmap bitmap) {
		Rect r = new Rect();
		imageView.getCropRect().round(r);
		// The rectangle is in the bitmap's own pixels, so once rounded to whole pixels it indexes
		// the bitmap directly.
		return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
	}
}
