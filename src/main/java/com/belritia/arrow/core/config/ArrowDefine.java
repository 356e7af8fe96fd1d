/*
 * Declares shared string constants: the two chat-type values "group" and "single", and key names
 * for group, target and user fields. USERID, USERNAME, LOGINNAME, USERICON and USERPASSWORD have
 * the same strings that ArrowIMConfig uses as preference keys.
 */
package com.belritia.arrow.core.config;

public class ArrowDefine {
	/** 组聊天 */
	public static final String GROUP_CHAT = "group";
	/** 单聊聊天 */
	public static final String SINGLE_CHAT = "single";
	public static final String GROUP_NAME = "Group_Name";
	public static final String GROUP_ID = "Group_ID";
	public static final String TARGET_NAME = "Target_Name";
	public static final String TARGET_ID = "Target_ID";
	public static final String TARGET_ICON = "Target_Icon";
	public static final String USERID = "UserId";
	public static final String USERNAME = "UserName";
	/** 用户登录名 **/
	public static final String LOGINNAME = "LoginName";
	public static final String MOBILE = "MOBILE";
	public static final String USERICON = "UserIcon";
	/**
	 * ArrowIMConfig stores the value under this key as Base64 text of DES3 ciphertext, not plain
	 * text.
	 */
	public static final String USERPASSWORD = "UserPassword";
	/** 头像存储前缀 **/
	public static final String HEAD_PIC_URI = "HEAD_PIC_URI_";
	/** 单聊/组聊 **/
	public static final String CHAT_TYPE = "Chat_Type";
	/** 单聊/组聊 背景图片的路径 **/
	public static final String CHAT_BG = "Chat_Bg";
}
