/*
 * Lets the user scale and drag a picture through GestureImageView. clip() renders the view into a
 * bitmap cut to the crop box of a sibling ClipView, converted to this view's coordinates; without
 * such a sibling it uses the whole view.
 */
package com.galdarix.hailifang.support.clipview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.hailifang.support.gestureImageView.GestureImageView;

/**
 * 裁剪用的图片：可缩放拖动，clip() 截下同一父布局里 ClipView 裁剪框内显示的图像。
 */
public class ClipImageView extends GestureImageView {

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 截取裁剪框内的图像 */
	public Bitmap clip() {
		Rect box = getClipBox();
		Bitmap bitmap = Bitmap.createBitmap(box.width(), box.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Shifting the canvas by the box's top-left corner makes that corner the bitmap origin.
		// draw() then puts exactly the boxed pixels, with the user's current matrix, into the
		// bitmap.
		canvas.translate(-box.left, -box.top);
		draw(canvas);
		return bitmap;
	}

	/** 裁剪框在本 View 坐标中的位置；找不到 ClipView 时取整个 View */
	private Rect getClipBox() {
		ViewGroup parent = (ViewGroup) getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof ClipView) {
				Rect box = ((ClipView) child).getClipRect();
				// getClipRect is in the ClipView's own coordinates. Offsetting by the difference
				// between the two views' positions in the shared parent moves it into this view's
				// coordinates.
				box.offset(child.getLeft() - getLeft(), child.getTop() - getTop());
				return box;
			}
		}
		return new Rect(0, 0, getWidth(), getHeight());
	}
}
