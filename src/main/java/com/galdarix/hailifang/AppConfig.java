/*
 * Reads and writes the user's saved flags, ids, profile text and login state through
 * SharePrefUtil, with a getter and setter for most keys listed as constants at the bottom. Every
 * accessor takes the Context that SharePrefUtil needs, and the class holds no instance fields, so
 * separate AppConfig objects see the same stored values. A getter falls back to a default when its
 * key is missing: false for the flags, 0 for the numbers and the empty string for text. The sound
 * and vibration switches are the exception and default to true.
 */
package com.galdarix.hailifang;

import android.content.Context;

import com.belritia.arrow.utils.SharePrefUtil;

public class AppConfig {

	public boolean getIsManager(Context context){
		return SharePrefUtil.getBoolean(context,IS_MANAGER, false);
	}
	
	public void setIsManager(Context context,boolean isManager){
		SharePrefUtil.saveBoolean(context, IS_MANAGER, isManager);
	}
	
	public boolean getIsVip(Context context){
		return SharePrefUtil.getBoolean(context,IS_VIP, false);
	}
	
	public void setIsVip(Context context,boolean isvip){
		SharePrefUtil.saveBoolean(context, IS_VIP, isvip);
	}
	
	public int getMuscle(Context context){
		return SharePrefUtil.getInt(context,MUSCLE, 0);
	}
	
	public void setMuscle(Context context,int muscle){
		SharePrefUtil.saveInt(context, MUSCLE, muscle);
	}
	
	public String getMobileNum(Context context){
		return SharePrefUtil.getString(context,MOBILE_NUM,"");
	}
	
	public void setMobileNum(Context context,String mobilNum){
		SharePrefUtil.saveString(context, MOBILE_NUM, mobilNum);
	}
	
	public int getChatId(Context context){
		return SharePrefUtil.getInt(context, CHAT_ID, 0);
	}
	
	public void setChatId(Context context,int chatId) {
		SharePrefUtil.saveInt(context, CHAT_ID, chatId);
	}
	
	public int getUserId(Context context){
		return SharePrefUtil.getInt(context,USER_ID,0);
	}
	
	public void setUserId(Context context,int userId){
		SharePrefUtil.saveInt(context, USER_ID, userId);
	}

	public int getUserType(Context context){
		return SharePrefUtil.getInt(context,USER_TYPE, 0);
	}
	
	public void setUserType(Context context,int userType){
		SharePrefUtil.saveInt(context, USER_TYPE, userType); 
	}
	
	public String getUserName(Context context){
		return SharePrefUtil.getString(context,USER_NAME, "");
	}

	public void setUserName(Context context,String userName){
		SharePrefUtil.saveString(context, USER_NAME, userName);
	}
	
	public String getUserPassWord(Context context){
		return SharePrefUtil.getString(context,USER_PASSWORD, "");
	}
	
	public void setUserPassWord(Context context,String passWord){
		SharePrefUtil.saveString(context, USER_PASSWORD, passWord);
	}
	
	/**
	 * This getter is static, unlike its setter and the other accessors, so it can be read without
	 * creating an AppConfig.
	 */
	public static int getThirdLoginOauthtype(Context context){
		return SharePrefUtil.getInt(context, THIRD_LOGIN_OAUTHTYPE, 0);
	}
	
	public void setThirdLoginOauthtype(Context context,int oauthType){
		SharePrefUtil.saveInt(context, THIRD_LOGIN_OAUTHTYPE, oauthType);
	}
	
	public void setThirdLoginSuccess(Context context,boolean thirdLoginSuccess){
		SharePrefUtil.saveBoolean(context, THIRD_LOGIN_SUCCESS, thirdLoginSuccess);
	}
	public boolean getThirdLoginSuccess(Context context){
		return SharePrefUtil.getBoolean(context,THIRD_LOGIN_SUCCESS, false);
	}
	public String getAvatar(Context context){
		return SharePrefUtil.getString(context,
				AVATAR, "");
	}
	
	public void setAvatar(Context context,String avatar){
		SharePrefUtil.saveString(context, AVATAR, avatar);
	}
	
	/**
	 * The default of true means sound counts as on until something writes false;
	 * HaiLiFangApplication also writes true here on first launch.
	 */
	public boolean getIsSettingSound(Context context){
			return SharePrefUtil.getBoolean(context,
					AppConfig.IS_SETTING_SOUND, true);
	}
	public void setIsSettingSound(Context context,boolean sound){
		SharePrefUtil.saveBoolean(context, AppConfig.IS_SETTING_SOUND,sound);
	}
	
	public boolean getIsSettingVibrator(Context context){
		return SharePrefUtil.getBoolean(context,
				AppConfig.IS_SETTING_VIBRATOR, true);
	}
	
	public void setIsSettingVibrator(Context context,boolean vibrator){
		SharePrefUtil.saveBoolean(context,AppConfig.IS_SETTING_VIBRATOR, vibrator);
	}
	

	/**
	 * This is a plain int value, not a preference key, and none of the accessors here read it.
	 */
	public static final int XLISTVIEW_HEADER_HEIGHT = 180;
	public static final String IS_MANAGER = "ISMANAGER";
	public static final String IS_VIP = "ISVIP";
	public static final String MUSCLE = "MUSCLE";
	/**
	 * The stored key text differs from the constant name, and changing it would leave values saved
	 * under the old text unreachable.
	 */
	public static final String MOBILE_NUM = "MOBILE_MUN";
	public static final String CHAT_ID = "CHAT_ID";
	public static final String USER_ID = "USER_ID";
	public static final String USER_TYPE = "USER_TYPE";
	public static final String USER_NAME = "USER_NAME";
	public static final String USER_PASSWORD = "PASS_WORD"; // 密码
	public static final String THIRD_LOGIN_OAUTHTYPE = "oauthType";// 第三方登录类型
	public static final String THIRD_LOGIN_SUCCESS = "thirdSuccess"; // 第三方登录成功
	public static final String AVATAR = "AVATAR"; // 头像
	public static final String IS_SETTING_SOUND = "is_setting_sound";
	public static final String IS_SETTING_VIBRATOR = "is_setting_vibrator";
	/**
	 * No accessor in this class reads or writes this key.
	 */
	public static final String CITY_LIST = "city";

}
