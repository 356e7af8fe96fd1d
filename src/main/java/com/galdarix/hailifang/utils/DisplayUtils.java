package com.galdarix.hailifang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.galdarix.hailifang.http.HttpConfig;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * @Description UI显示工具类
 * 
 */
public class DisplayUtils {

	/**
	 * One callback per DisplayUtils instance, so each setRoundImageViewContent call overwrites the
	 * radius, context and fallback resource used by any load that shares it.
	 */
	private RoundBitmapLoadCallBack roundBitmapLoadCallBack = new RoundBitmapLoadCallBack();

	/**
	 * failedResource is shown both when loading fails and when the URI is empty. RGB_565 drops
	 * alpha and halves memory per pixel compared with ARGB_8888.
	 */
	public static void setImageViewContent(Context CTX, ImageView imageView,
			String imgUrl, int failedResource) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(failedResource).resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.showImageForEmptyUri(failedResource).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
		if (!StringUtils.isEmpty(imgUrl) && !HttpConfig.isStartWithHttp(imgUrl)) {
			imgUrl = "file://" + imgUrl;
		}
		ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
	}
	
	/**
	 * Same as the RGB_565 variant, but decodes to ARGB_8888 so transparent pixels survive, at
	 * twice the memory.
	 */
	public static void setImageView(Context CTX, ImageView imageView,
			String imgUrl, int failedResource) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(failedResource).resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.showImageForEmptyUri(failedResource).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new SimpleBitmapDisplayer()).build();
		if (!StringUtils.isEmpty(imgUrl) && !HttpConfig.isStartWithHttp(imgUrl)) {
			imgUrl = "file://" + imgUrl;
		}
		ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
	}
	
	public static void setImageViewContent(Context CTX, ImageView imageView,
			String imgUrl, int loadingResource, int failedResource) {
		// No empty-URI image is configured here, unlike the four-argument overload.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(failedResource).resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
		if (!StringUtils.isEmpty(imgUrl) && !HttpConfig.isStartWithHttp(imgUrl)) {
			imgUrl = "file://" + imgUrl;
		}
		ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
	}

	/**
	 * @param CTX
	 * @param imageView
	 * @param imgUrl
	 * @param loadingResource
	 * @param failedResource
	 * @param loadingListener
	 *            加载 监听器， 致不为空的时候，loadingResourse参数，以及failedResourse参数将会无效
	 */
	public static void setImageViewContentByCallBack(Context CTX,
			ImageView imageView, String imgUrl, int loadingResource,
			int failedResource, ImageLoadingListener loadingListener) {
		// An empty URL never reaches the loader; the failure drawable is decoded directly.
		if (!StringUtils.isEmpty(imgUrl)) {
			// A caller-supplied listener gets all callbacks, so loadingResource and failedResource
			// are ignored on this branch.
			if (loadingListener != null) {
				ImageLoader.getInstance().displayImage(imgUrl, imageView,
						loadingListener);
			} else {
				// LoadingListener is an inner class, so it needs an enclosing DisplayUtils
				// instance; a throwaway one is created for it.
				LoadingListener callBack = new DisplayUtils().new LoadingListener();
				callBack.setImageView(imageView);
				callBack.setLoadingResource(loadingResource);
				callBack.setFailedResource(failedResource);
				ImageLoader.getInstance().displayImage(imgUrl, imageView,
						callBack);
			}

		} else {
			imageView.setImageBitmap(ImageUtils.readBitMap(CTX, failedResource));
		}
	}

	/**
	 * @param CTX
	 * @param imageView
	 * @param imgUrl
	 * @param roundPx
	 * @param defaultResource
	 *            用于图片为空的时候显示
	 */
	public void setRoundImageViewContent(Context CTX, ImageView imageView,
			String imgUrl, float roundPx, int defaultResource) {
		// Only configures the shared callback; the loaded bitmap is rounded later, in
		// onLoadCompleted, by roundPx.
		roundBitmapLoadCallBack.setContext(CTX);
		roundBitmapLoadCallBack.setDefaultResource(defaultResource);
		roundBitmapLoadCallBack.setRoundPx(roundPx);
	}

	/**
	 * @param mainView
	 * @param noDataView
	 * @param hasData
	 *            设置无数据视图显示状态
	 */
	public static void setNoDataDisplay(View mainView, View noDataView,
			boolean hasData) {

		// Logs and returns without changing visibility if either view is null.
		if (mainView == null || noDataView == null) {
			LogUtils.e("DisplayUtils", "setNoDataDisplay参数View存在空值!");
			return;
		}
		// Exactly one view is VISIBLE and the other is GONE, so the hidden one takes no layout
		// space.
		if (hasData) {
			mainView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
			mainView.setVisibility(View.GONE);
		}
	}

	/**
	 * Drives the view kept by setImageView, not the view the loader passes in. setImageView must
	 * be called before loading starts, or the callbacks throw on a null view.
	 */
	public class LoadingListener implements ImageLoadingListener {
		private ImageView imageView;
		private int loadingResource;
		private int failedResource;

		public void setLoadingResource(int loadingResource) {
			this.loadingResource = loadingResource;
		}

		public void setFailedResource(int failedResource) {
			this.failedResource = failedResource;
		}

		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			imageView.setImageResource(loadingResource);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			imageView.setImageResource(failedResource);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			imageView.setImageBitmap(loadedImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			// A cancelled load clears only the background resource; the image set by
			// onLoadingStarted stays.
			imageView.setBackgroundResource(0);
		}

	}

	/**
	 * Holds the arguments for one displayImage call so it can run later, for example when posted
	 * to a handler.
	 */
	private static class imageRunable implements Runnable {
		private ImageView imageView;
		private DisplayImageOptions options;
		private String imgUrl;

		/**
		 * 初始化runable对象
		 * 
		 * @param options
		 * @param imageView
		 * @param imgUrl
		 */
		public imageRunable(DisplayImageOptions options, ImageView imageView,
				String imgUrl) {
			this.options = options;
			this.imageView = imageView;
			this.imgUrl = imgUrl;
		}

		@Override
		public void run() {
			ImageLoader.getInstance().displayImage(imgUrl, imageView, options);
		}

	}

	/**
	 * xUtils bitmap callback that rounds the corners of loaded images and shows a fallback
	 * drawable when a load fails.
	 */
	private class RoundBitmapLoadCallBack extends BitmapLoadCallBack<View> {

		private float roundPx;
		private Context context;
		private int defaultResource;

		public void setRoundPx(float roundPx) {
			this.roundPx = roundPx;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		public void setDefaultResource(int defaultResource) {
			this.defaultResource = defaultResource;
		}

		@Override
		public void onLoadCompleted(View container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			// Containers that are not ImageViews are left unchanged.
			if (container instanceof ImageView) {
				Bitmap b = ImageUtils.getRoundedCornerBitmap(bitmap,
						roundPx);
				((ImageView) container).setImageBitmap(b);
			}
		}

		@Override
		public void onLoadFailed(View container, String uri,
				Drawable drawable) {
			// context must have been set by setRoundImageViewContent before a failure, because
			// readBitMap decodes defaultResource through it.
			if (container instanceof ImageView) {
				((ImageView) container).setImageBitmap(ImageUtils
						.readBitMap(context, defaultResource));
			}
		}

	}
}
