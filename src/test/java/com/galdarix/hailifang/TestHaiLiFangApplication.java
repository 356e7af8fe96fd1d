package com.galdarix.hailifang;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/** The device Robolectric runs the app on has its SD card mounted, as the app expects. */
public class TestHaiLiFangApplication extends HaiLiFangApplication {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}
}
