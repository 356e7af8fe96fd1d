/*
 * One-shot layout listener that, once dataTxt has been laid out, shows addTxt when the text spans
 * five or more lines and hides it otherwise.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 获取文本内容总行数
 */
public class GetTextLine implements ViewTreeObserver.OnGlobalLayoutListener {

	private TextView dataTxt;
	private TextView addTxt;

	public GetTextLine(TextView textV, TextView addTxt) {
		this.dataTxt = textV;
		this.addTxt = addTxt;
	}

	@Override
	public void onGlobalLayout() {
		ViewTreeObserver obs = dataTxt.getViewTreeObserver();
		// Removing itself first makes the check run once per registration; getLineCount is only
		// meaningful after layout.
		obs.removeGlobalOnLayoutListener(this);
		try {
			if (dataTxt.getLineCount() >= 5) {
				addTxt.setVisibility(View.VISIBLE);
			} else {
				addTxt.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
