package com.belritia.arrow.core.client;

import android.content.Context;

import com.belritia.arrow.core.httprequest.ArrowNetChatRecordListener;
import com.belritia.arrow.core.httprequest.GroupInterfaceProcessor;
import com.belritia.arrow.core.httprequest.UserInterfaceProcessor;
import com.belritia.arrow.utils.CheckData;

public class MessageProcessor extends ProcessBase {

	/**
	 * 获取单聊历史聊天记录
	 * 
	 * @param context
	 *            从Activity中得到的上下文
	 * @param userID
	 *            操作用户的id
	 * @param targetId
	 *            聊天对方id
	 * @param targetName
	 *            聊天对方的昵称
	 * @param targetIcon
	 *            聊天对方的头像
	 * @param startTime
	 *            起始时间
	 * @param pageNo
	 *            分页查询参数
	 * @param pageSize
	 *            分页查询参数
	 * @param callBack
	 *            请求结果接口
	 */
	public static void getSingleHistoryChatRecord(Context context, int userID, int targetId, String targetName,
			String targetIcon, long startTime, int pageNo, int pageSize, final ArrowNetChatRecordListener callBack) {
		String method = clazz + " getSingleHistoryChatRecord";
		if (!CheckData.checkContext(method, context))
			return;
		if (!CheckData.checkInt(method, "userId", userID))
			return;
		if (!CheckData.checkInt(method, "targetId", targetId))
			return;
		if (!CheckData.checkLong(method, "startTime", startTime))
			return;
		if (!CheckData.checkInt(method, "pageNo", pageNo))
			return;
		if (!CheckData.checkInt(method, "pageSize", pageSize))
			return;
		new UserInterfaceProcessor().getSingleChatHistoryChatRecord(context, userID, targetId, targetName, targetIcon,
				startTime, pageNo, pageSize, callBack);
	}

	/**
	 * 获取群聊历史聊天记录
	 * 
	 * @param context
	 *            从Activity中得到的上下文
	 * @param userID
	 *            操作用户的id
	 * @param groupID
	 *            群组ID
	 * @param groupName
	 *            群名
	 * @param groupIcon
	 *            群组图标
	 * @param startTime
	 *            起始时间
	 * @param pageNo
	 *            分页查询参数
	 * @param pageSize
	 *            分页查询参数
	 * @param callBack
	 *            请求结果接口
	 */
	public static void getGroupHistoryChatRecord(Context context, int userID, int groupID, String groupName,
			String groupIcon, long startTime, int pageNo, int pageSize, final ArrowNetChatRecordListener callBack) {
		String method = clazz + " getGroupHistoryChatRecord";
		if (!CheckData.checkContext(method, context))
			return;
		if (!CheckData.checkInt(method, "userId", userID))
			return;
		if (!CheckData.checkInt(method, "groupId", groupID))
			return;
		if (!CheckData.checkLong(method, "startTime", startTime))
			return;
		if (!CheckData.checkInt(method, "pageNo", pageNo))
			return;
		if (!CheckData.checkInt(method, "pageSize", pageSize))
			return;
		new GroupInterfaceProcessor().getGroupHistoryChatRecord(context, userID, groupID, groupName, groupIcon,
				startTime, pageNo, pageSize, callBack);
	}

}
