/*
 * Lets the user pan with one finger and pinch-zoom with two by editing an image matrix. On the
 * first handled touch, the transform currently on screen is copied into matrix and the scale type
 * switches to MATRIX, so the picture does not jump. Each gesture then starts from savedMatrix,
 * captured when a finger goes down. Every move rebuilds matrix from savedMatrix plus the total
 * translation or scale since that point.
 */
package com.galdarix.hailifang.support.gestureImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的 ImageView。第一次触摸时从当前显示位置切换到矩阵模式。
 */
public class GestureImageView extends ImageView {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private int mode = NONE;
	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private final PointF mid = new PointF();
	private float oldDist = 1f;

	public GestureImageView(Context context) {
		super(context);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable d = getDrawable();
		// A drawable without a positive intrinsic size cannot be mapped, so the event goes to the
		// normal ImageView handling.
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return super.onTouchEvent(event);
		}
		if (getScaleType() != ScaleType.MATRIX) {
			// FIT_XY 没有绘制矩阵，按拉伸比例自己算
			if (getScaleType() == ScaleType.FIT_XY) {
				// Stretch example: a 100×50 drawable in a 400×200 view gives scales 4 and 4.
				matrix.setScale((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
			} else {
				matrix.set(getImageMatrix());
			}
			setScaleType(ScaleType.MATRIX);
			setImageMatrix(matrix);
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers closer than ten pixels do not start a zoom. This also keeps oldDist well
			// away from zero before it is used as a divisor.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture. The finger left down does nothing until a fresh
		// ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				// Starting from savedMatrix each time makes the translation the total distance
				// from the down point, not a running sum.
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					// Scale example: fingers 100 px apart at the start and 150 px now give 1.5,
					// applied around the midpoint saved at pointer-down.
					float scale = newDist / oldDist;
					matrix.set(savedMatrix);
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			setImageMatrix(matrix);
			break;
		}
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
