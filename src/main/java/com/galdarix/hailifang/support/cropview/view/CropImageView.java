/*
 * Shows a bitmap with a crop rectangle kept in bitmap pixel coordinates. onDraw maps the rectangle
 * through the image matrix into view coordinates, darkens the area outside it and outlines it. A
 * touch that starts inside the mapped rectangle drags it: finger movement is converted back to
 * bitmap pixels and clamped so the rectangle stays on the bitmap.
 */
package com.galdarix.hailifang.support.cropview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 显示待裁剪图片并画出裁剪框（框外变暗），裁剪框可拖动。框的位置按图片像素记。
 */
public class CropImageView extends ImageView {

	/**
	 * Set only through setImageBitmapResetBase; its size bounds dragging.
	 */
	private Bitmap bitmap;
	/** 裁剪框，图片像素坐标 */
	private RectF cropRect;

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX;
	private float lastY;
	private boolean dragging;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(3);
	}

	/** 设置图片，resetBase 为 true 时重新按适应 View 居中显示 */
	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetBase) {
		this.bitmap = bitmap;
		if (resetBase) {
			setScaleType(ScaleType.FIT_CENTER);
		}
		setImageBitmap(bitmap);
	}

	public void setCropRect(RectF cropRect) {
		this.cropRect = cropRect;
		invalidate();
	}

	public RectF getCropRect() {
		return cropRect;
	}

	/** 裁剪框在 View 中的位置 */
	private RectF getViewRect() {
		RectF r = new RectF();
		// The image matrix maps into the content area, which excludes padding. Adding the padding
		// gives coordinates relative to the whole view.
		getImageMatrix().mapRect(r, cropRect);
		r.offset(getPaddingLeft(), getPaddingTop());
		return r;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (cropRect == null) {
			return;
		}
		RectF r = getViewRect();
		canvas.save();
		canvas.clipRect(r, Region.Op.DIFFERENCE);
		canvas.drawColor(0x99000000);
		canvas.restore();
		canvas.drawRect(r, borderPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a rectangle or bitmap bounds there is nothing to drag, so touches get plain
		// ImageView handling.
		if (cropRect == null || bitmap == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag happens only if the finger goes down inside the frame; touches elsewhere are
			// still consumed but move nothing.
			dragging = getViewRect().contains(event.getX(), event.getY());
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// 屏幕位移换算成图片像素位移，框不出图片
				float scale = getViewRect().width() / cropRect.width();
				float dx = (event.getX() - lastX) / scale;
				float dy = (event.getY() - lastY) / scale;
				// The clamp keeps the frame on the bitmap. With left 20 and right 980 on a
				// 1000-wide bitmap, dx is held between -20 and 20.
				dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
				dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
				cropRect.offset(dx, dy);
				lastX = event.getX();
				lastY = event.getY();
				invalidate();
			}
			break;
		// Up, cancel and any other action end the drag. Returning true below keeps the rest of the
		// gesture coming here.
		default:
			dragging = false;
			break;
		}
		return true;
	}
}
