/*
 * Sets up process-wide state once, when the app process starts. On first launch it turns sound and
 * vibration on in AppConfig and sets the phone's ringer. It then creates the cache folders and
 * configures the shared ImageLoader. The display options must be built before the loader
 * configuration, because initImageLoader reads the options field, which stays null until
 * initImageLoaderOptions runs.
 */
package com.galdarix.hailifang;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;

import com.galdarix.hailifang.utils.FileUtils;
import com.galdarix.hailifang.utils.SDCardUtils;
import com.galdarix.hailifang.utils.SharePrefUtils;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

public class HaiLiFangApplication extends Application {

	private Context context;
	private String imageCacheDir;
	private DisplayImageOptions options;
	@Override
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();
		// the sound defaults and the ringer are set on the first launch only, so later starts keep
		// the user's choices
		if (SharePrefUtils.getBoolean(context, "IS_FIRST_LOADING", true)) {
			initSoundSetting();
		}
		FilePathConfig.creatCachePath();
		// This matches FilePathConfig's imageCache folder, which creatCachePath has just tried to
		// make; mkdirs here ensures the disc cache below has its directory.
		imageCacheDir = SDCardUtils.getSDPath() + "/" + "HLF"
				+ "/" + "imageCache";
		FileUtils.mkdirs(imageCacheDir);
		initImageLoaderOptions();
		initImageLoader();
	}

	private void initImageLoader() {
		// Both caches are capped: memory at 2 * 1024 * 1024 = 2,097,152 bytes and disc at 50 MB.
		// Cached files are named by the MD5 of the image URI, and queued loads run newest first
		// (LIFO).
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				// 单位像素
				.memoryCacheExtraOptions(800, 1280)
				.discCacheExtraOptions(800, 1280, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3)// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 你可以通过自己的内存缓存实现
				.memoryCacheSize(2 * 1024 * 1024) // 缓存到内存的最大数据
				.discCacheSize(50 * 1024 * 1024) // 缓存到文件的最大数据
				.discCacheFileNameGenerator(new Md5FileNameGenerator()) // 文件名字生成器
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(10000)// 缓存的文件数量
				.discCache(new TotalSizeLimitedDiscCache(new File(imageCacheDir), new Md5FileNameGenerator(), 50 * 1024 * 1024))
				.defaultDisplayImageOptions(options)
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // 5对应连接超时，30对应读取超时
				.writeDebugLogs() // Remove for release app
				.build();
		// Any later ImageLoader.getInstance() call in the process gets this configuration.
		ImageLoader.getInstance().init(config);
	}

	private void initImageLoaderOptions() {
		// The launcher icon shows while an image loads, for an empty URI and on failure. RGB_565
		// uses 2 bytes per pixel against ARGB_8888's 4, which halves bitmap memory.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	/**
	 * Writes true to both switches, the same values the AppConfig getters return by default, and
	 * puts the ringer in normal mode.
	 */
	private void initSoundSetting(){
		AppConfig config = new AppConfig();
		config.setIsSettingSound(context, true);
		config.setIsSettingVibrator(context, true);
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// Flag 0 sets the ring stream to index 15 without showing the system volume panel.
		audio.setStreamVolume(AudioManager.STREAM_RING, 15, 0);
	}
}
