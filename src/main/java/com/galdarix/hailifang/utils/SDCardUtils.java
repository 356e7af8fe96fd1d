/*
 * Reports whether external storage is mounted and, if so, its root path; callers get false or null
 * instead of an exception when it is unavailable.
 */
package com.galdarix.hailifang.utils;

import android.os.Environment;

import java.io.File;

public class SDCardUtils {
	/**
	 * 判断SDCard是否可用
	 * @return
	 */
	public static boolean IsCanUseSdCard() {
        try {
             return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
             e.printStackTrace();
        }
        
        return false;
   }
	

	/**
	 * 取得路径
	 * @return
	 */
	public static String getSDPath(){ 
		File sdDir = null; 
		boolean sdCardExist = IsCanUseSdCard();

		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory(); 
		} 

		return sdDir == null ? null : sdDir.toString();
	}
}
