package com.galdarix.hailifang.support.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 根据不同平台定制分享内容的回调接口。可以继承该接口，实现不同平台的内容定制。*/
public interface ShareContentCustomizeCallback {
	/** 根据不同平台定制分享内容的回调方法。
	 * 
	 * @param platform
	 *            平台对象
	 * @param paramsToShare
	 *            分享的参数 */
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
