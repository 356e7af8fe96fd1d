package com.galdarix.hailifang.support.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义的图标 */
public class CustomerLogo {
	/** 文本描述 */
	public String label;
	/** 图标未选中前的图片 */
	public Bitmap enableLogo;
	/** 图标选中后的图片 */
	public Bitmap disableLogo;
	/** 图标点击事件*/
	public View.OnClickListener listener;
}
