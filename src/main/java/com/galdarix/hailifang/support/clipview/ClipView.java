/*
 * Draws a crop frame. getClipRect centres a box of the configured size in the view. onDraw fills
 * everything outside that box, or outside the circle inscribed in it when round, with the mask
 * colour, then strokes a two-pixel white outline along the edge. The setters change the box size
 * and redraw, and ClipImageView reads getClipRect to know what to cut.
 */
package com.galdarix.hailifang.support.clipview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.galdarix.hailifang.R;

/**
 * 裁剪框：居中的透明框（clip_view_width × clip_view_height，clip_view_round 为圆形），框外盖一层
 * clip_view_color 的遮罩。
 */
public class ClipView extends View {

	private int clipBoxWidth;
	private int clipBoxHeight;
	private int maskColor;
	private boolean round;

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipView);
		clipBoxWidth = a.getDimensionPixelSize(R.styleable.ClipView_clip_view_width, 0);
		clipBoxHeight = a.getDimensionPixelSize(R.styleable.ClipView_clip_view_height, 0);
		maskColor = a.getColor(R.styleable.ClipView_clip_view_color, 0xaa000000);
		round = a.getBoolean(R.styleable.ClipView_clip_view_round, false);
		a.recycle();

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(2);
	}

	public void setClipBoxWidth(int clipBoxWidth) {
		this.clipBoxWidth = clipBoxWidth;
		invalidate();
	}

	public void setClipBoxHeight(int clipBoxHeight) {
		this.clipBoxHeight = clipBoxHeight;
		invalidate();
	}

	/** 裁剪框在本 View 中的位置，未设大小时为整个 View */
	Rect getClipRect() {
		// A size of zero or less means the full view dimension. A size larger than the view is cut
		// down to it, so the box never leaves the view.
		int w = clipBoxWidth > 0 ? Math.min(clipBoxWidth, getWidth()) : getWidth();
		int h = clipBoxHeight > 0 ? Math.min(clipBoxHeight, getHeight()) : getHeight();
		// Centring example: a view 720 wide with a 600 box gives left 60 and right 660.
		int left = (getWidth() - w) / 2;
		int top = (getHeight() - h) / 2;
		return new Rect(left, top, left + w, top + h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect box = getClipRect();
		path.reset();
		if (round) {
			// Round mode uses the shorter side as the diameter, so a non-square box still gives a
			// circle. The rectangle reported to ClipImageView is still the full box.
			path.addCircle(box.exactCenterX(), box.exactCenterY(), Math.min(box.width(), box.height()) / 2f, Path.Direction.CW);
		} else {
			path.addRect(box.left, box.top, box.right, box.bottom, Path.Direction.CW);
		}
		canvas.save();
		// DIFFERENCE clips the box shape out, so drawColor darkens only the area around it.
		// save/restore removes the clip again before the outline is drawn.
		canvas.clipPath(path, Region.Op.DIFFERENCE);
		canvas.drawColor(maskColor);
		canvas.restore();
		canvas.drawPath(path, borderPaint);
	}
}
