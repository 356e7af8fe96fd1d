package com.galdarix.hailifang.support.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/** 仅调整快捷分享样式专用的分享内容定制回调，勿做其他用途。*/
public interface ThemeShareCallback {

	/** 可以透传的分享接口,可自己定制新的分享.*/
	void doShare(HashMap<Platform, HashMap<String, Object>> shareData);

}
