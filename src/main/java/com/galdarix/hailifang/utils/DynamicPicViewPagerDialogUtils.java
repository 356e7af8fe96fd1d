/*
 * Shows a list of image URLs in a full-screen dialog with a ViewPager of zoomable
 * GestureImageViews. createDialog rebuilds the static dialog, adapter and gesture detector on
 * every call. Each page's touch listener forwards events to the current detector, and a confirmed
 * single tap dismisses the dialog.
 */
package com.galdarix.hailifang.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.support.gestureImageView.GestureImageView;
import com.galdarix.hailifang.view.CustomDialog;

import java.util.List;

/**
 * @explain 显示大图的工具类
 */
public class DynamicPicViewPagerDialogUtils {

	/**
	 * Static state: a second createDialog replaces these, and later touches go to the newest
	 * detector and dismiss the newest dialog.
	 */
	private static ViewPageAdapter adapter;

	private static CustomDialog dialog;

	private static GestureDetector gestureScanner;

	/**
	 * Shared by every page, it reads gestureScanner when a touch arrives, so createDialog sets the
	 * detector before the dialog is shown.
	 */
	private static View.OnTouchListener touchlistener = new View.OnTouchListener() {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View arg0, MotionEvent event) {
			return gestureScanner.onTouchEvent(event);
		}
	};

	/**
	 * position selects the first page shown. It should lie within pics, because ViewPager clamps
	 * out-of-range values. dataType is not read.
	 */
	public static void createDialog(final Context context, List<String> pics,
			int position, int dataType) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dynamic_pic_viewpager_dialog, new LinearLayout(context));
		ViewPager dialogviewpager = (ViewPager) view
				.findViewById(R.id.dialogviewpager);
		dialog = new CustomDialog(context, R.style.sharedialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.image_dialog_style);

		// Sizes the window to the full screen width and height from DensityUtils.
		dialog.getWindow().setLayout(DensityUtils.getScreenWith(context),
				DensityUtils.getScreenHeight(context));

		adapter = new ViewPageAdapter(pics, context);
		dialogviewpager.setAdapter(adapter);
		dialogviewpager.setCurrentItem(position);
		onGestureListener listener = new onGestureListener();
		// The detector must exist before show(); otherwise the first touch on a page would
		// dereference a null gestureScanner.
		gestureScanner = new GestureDetector(listener);
		gestureScanner.setIsLongpressEnabled(true);

		gestureScanner
				.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
					@Override
					public boolean onSingleTapConfirmed(MotionEvent arg0) {
						// onSingleTapConfirmed runs only once the double-tap timeout has passed,
						// so a double tap does not close the dialog.
						if (null != dialog)
							dialog.dismiss();
						return false;
					}

					@Override
					public boolean onDoubleTapEvent(MotionEvent arg0) {
						LogUtils.e("TAG", "onDoubleTapEvent");
						return false;
					}

					@Override
					public boolean onDoubleTap(MotionEvent arg0) {
						LogUtils.e("TAG", "onDoubleTap");
						return false;
					}
				});

		dialog.show();
	}

	/**
	 * 图片滑动
	 * 
	 */
	static class ViewPageAdapter extends PagerAdapter {
		private List<String> picpaths;
		private Context context;

		public ViewPageAdapter(List<String> path, Context context) {
			this.picpaths = path;
			this.context = context;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			((ViewPager) view).removeView((View) object);
		}

		@Override
		public int getCount() {
			// getCount reads the list passed to createDialog, so a null pics fails here when the
			// pager is first laid out.
			return picpaths.size();
		}

		@Override
		public Object instantiateItem(ViewGroup viewparent, int position) {
			GestureImageView view = new GestureImageView(context);
			String picurl = picpaths.get(position);
			view.setScaleType(ImageView.ScaleType.FIT_XY);

			// Loads with the ARGB_8888 variant and shows main_tab_mine when the load fails or the
			// URL is empty.
			DisplayUtils.setImageView(context, view, picurl,
					R.drawable.main_tab_mine);
			((ViewPager) viewparent).addView(view);
			view.setOnTouchListener(touchlistener);
			return view;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are the views themselves, so the view and its key object are identical.
			return arg0 == arg1;
		}

	}

	/**
	 * onDown returns true so the touch listener claims ACTION_DOWN; otherwise Android stops
	 * delivering the rest of the gesture and taps are never confirmed.
	 */
	private static class onGestureListener implements GestureDetector.OnGestureListener {
		@Override
		public boolean onDown(MotionEvent arg0) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent arg0) {

		}

		@Override
		public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
				float arg3) {
			return true;
		}

		@Override
		public void onShowPress(MotionEvent arg0) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent arg0) {
			return true;
		}

	}
}
