/*
 * Public static string keys for project id, user id, validity, status and read/edit permission;
 * none are final.
 */
package com.galdarix.hailifang.module;

public class ProjectConfig {
	public static String PROJECT_ID_KEY = "projectId";
	public static String PROJECT_ID_USER = "userId";
	
	// 项目状态信息
	public static String PROJECT_IS_VALID = "isValid";
	// 细则状态信息
	public static String PROJECT_STATUS = "status";
	// 读写权限
	public static String PROJECT_READ_EDIT = "projectReadAndEdit";
}
