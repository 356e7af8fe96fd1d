/*
 * A test screen that shows a GestureImageView with a bundled drawable, after building a temporary
 * image directory path on external storage.
 */
package com.galdarix.hailifang.test;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.support.gestureImageView.GestureImageView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

public class TestAct extends BaseActivity {

	/**
	 * Both views are bound from the test_act layout by view id through xUtils injection.
	 */
	@ViewInject(R.id.gestureImageView)
	private GestureImageView imageView;
	@ViewInject(R.id.rootLinear)
	private LinearLayout rootLinear;

	private String tempCommpressPath;

	/**
	 * Builds the external storage path followed by HLF/TempImage/ with a trailing separator, so
	 * file names can be appended directly.
	 */
	public TestAct() {
		tempCommpressPath = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))
				.append(File.separator).append("HLF").append(File.separator).append("TempImage").append(File.separator)
				.toString();
	}

	@Override
	protected int getContentViewID() {
		return R.layout.test_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Decodes one file from that directory without keeping the result; the view shows the
		// drawable set on the next line instead.
		BitmapFactory.decodeFile(new StringBuilder(String.valueOf(tempCommpressPath)).append("20150902_045627.jpg").toString());
		imageView.setImageResource(R.drawable.test);
		
	}

}
