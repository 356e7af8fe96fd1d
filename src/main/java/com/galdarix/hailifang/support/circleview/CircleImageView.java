/*
 * Draws the view's drawable as a circle. onDraw turns the drawable into a bitmap, scales it
 * centre-crop into the square around the inner circle, and paints that circle through a
 * BitmapShader. When border_width is positive it then strokes a ring in border_color around the
 * picture. Both attributes are read once in the constructor.
 */
package com.galdarix.hailifang.support.circleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galdarix.hailifang.R;

/**
 * 圆形头像：图片按中心裁成圆形，外围可画一圈边框（border_width、border_color）。
 */
public class CircleImageView extends ImageView {

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();

	private int mBorderWidth = 0;
	private int mBorderColor = Color.BLACK;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmapFromDrawable(getDrawable());
		if (bitmap == null) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The radius comes from the shorter side. For example, a 200×100 view gives radius 50, and
		// a border of 4 leaves innerRadius 46, so the ring has room outside the picture.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		float innerRadius = radius - mBorderWidth;

		// 按中心裁剪把图片缩放到内圆的外接正方形
		float side = innerRadius * 2;
		// The larger ratio makes the picture cover the whole square. With side 92 and a 200×100
		// bitmap, max(0.46, 0.92) = 0.92 scales it to 184×92, and the extra width falls outside
		// the circle.
		float scale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
		mShaderMatrix.setScale(scale, scale);
		// After scaling, the shift puts the centre of the scaled bitmap on the view centre (cx,
		// cy).
		mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mShaderMatrix);
		mBitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, innerRadius, mBitmapPaint);

		if (mBorderWidth > 0) {
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setColor(mBorderColor);
			mBorderPaint.setStrokeWidth(mBorderWidth);
			// A stroke is centred on its path. Drawing at radius minus half the width therefore
			// fills exactly the band between innerRadius and radius, inside the view.
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}

	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A drawable that is not a bitmap is rasterised at its intrinsic size, or at the view size
		// when it has none. Before layout both can be zero, and then nothing is drawn.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
