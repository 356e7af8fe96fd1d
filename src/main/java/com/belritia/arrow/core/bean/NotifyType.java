/*
 * Enumerates notify kinds: friend add, its result and delete, group join requests and their
 * results, group and member removal, group creation, group info change, and a custom kind. The
 * constants carry no explicit values.
 */
package com.belritia.arrow.core.bean;

public enum NotifyType {	
	ADDFRIEND,
	RESOUTOF_ADDFRIEND,
	DELETE_FRIEND,
	
	ADDGROUP,
	
	/**
	 * 向群主请求入群
	 */
	ADDGROUP_MEMBER_ADMIN,
	/**
	 * 向由群主允许入群的群成员请求入群，
	 */
	ADDGROUP_MEMBER_USER,	
	RESULTOF_ADDGROUP_MEMBER_ADMIN,
	RESULTOF_ADDGROUP_MEMBER_USER,
	
	/**
	 * 如果是群主发出的通知，则表示解散该群；
	 * 如果是普通群成员发出的通知，则表示退群；
	 */
	DELETE_GROUP,
	/**
	 * 群主主动踢人
	 */
	DELETEGROUP_MEMBER_ADMIN,
	/**
	 * 群成员主动退群
	 */
	DELETEGROUP_MEMBER_USER,

	CREATEGROUP,
	/**
	 * 当修改群信息的时候，将通过这个类型的Notify告知群成员
	 */
	MODIFY_GROUP_INFO_NOTIFY_ALL_GROUP_MEMBERS,
	
	CUSTOM_NOTIFY,
}
