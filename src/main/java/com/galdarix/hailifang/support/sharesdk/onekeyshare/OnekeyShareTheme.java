package com.galdarix.hailifang.support.sharesdk.onekeyshare;

/** ShareSDK快捷分享的九宫格样式 */
public enum OnekeyShareTheme {
	/** 经典样式 */
	CLASSIC,
	/** 天空之蓝 */
	SKYBLUE
}
