/*
 * Holds the string constants for the HTTP interface: query-parameter names, cmd values that choose
 * the server operation, and the shield flag values "1" and "0". GroupInterfaceProcessor builds its
 * requests from these keys, although some of its cmd values and keys are written as literals
 * instead.
 */
package com.belritia.arrow.core.httprequest;

/**
 * The names are sent as query keys and cmd values exactly as written here, so changing one changes
 * the request the server receives. SHIELD must keep the same text that ArrowIMConfig stores,
 * because quitGroup compares the two strings.
 */
public class ProcessorConfig {
	/** 屏蔽群消息 */
	public static final String SHIELD_GROUP = "ON_SHIELD_GROUP_MESSAGE_BY_GROUP_ID";
	/** 创建群/讨论组 */
	public static final String ON_CREATE_GROUP = "ON_CREATE_GROUP";
	/** 获得历史单聊天记录 */
	public static final String ON_GET_HISTORY_SINGLE_CHAT_RECORD = "GET_MESSAGES_HISTORY_BY_USERID";
	/** 获得历史群聊天记录 */
	public static final String ON_GET_HISTORY_GROUP_CHAT_RECORD = "ON_GET_GROUP_MESSAGES_BY_GROUP_ID";
	/** 修改个人信息接口 */
	public static final String ON_UPDATE_USER_INFO = "MODIFY_USER_INFO";
	/** 修改用户密码接口 */
	public static final String MODIFY_PASSWORD = "MODIFY_PASSWORD";
	/** 接口值 */
	public static final String CMD = "cmd";
	/** 应用ID */
	public static final String APP_ID = "appId";
	/** 请求接口用户ID */
	public static final String USER_ID = "userId";
	/** 请求用户接口账号 */
	public static final String USER_LOGIN_NAME = "userName";
	/** 请求用户接口密码 */
	public static final String USER_LOGIN_PASSWORD = "password";
	/** 请求用户性别 */
	public static final String USER_SEX = "sex";
	/** 请求用户年龄 */
	public static final String USER_AGE = "age";
	/** 请求用户个性签名 */
	public static final String USER_SIGNATURE = "signature";
	/** 请求用户图标 */
	public static final String USER_ICON = "userIcon";
	/** 请求群组ID */
	public static final String GROUP_ID = "groupId";
	/** 请求群组名称 */
	public static final String GROUP_NAME = "groupName";
	/** 请求群图标 */
	public static final String GROUP_ICON = "groupIcon";
	/** 群简介 */
	public static final String GROUP_INTRODUCE = "groupIntroduce";
	/** 请求对象ID */
	public static final String TARGET_ID = "targetId";
	/** 请求群or讨论组标记 */
	public static final String IS_DIS_GROUP = "isDisGroup";
	/** 是否屏蔽 */
	public static final String isSHIELD = "isShield";
	/** 屏蔽 */
	public static final String SHIELD = "1";
	/** 不屏蔽 */
	public static final String DIS_SHIELD = "0";
	/** 更新群信息 */
	public static final String ON_UPDATE_GROUP_INFO = "ON_UPDATE_GROUP_INFO";
	/** 第N页 */
	public static final String PAGE_NO = "pageNo";
	/** 大小 */
	public static final String PAGE_SIZE = "pageSize";

}
