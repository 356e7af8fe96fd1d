/*
 * Static group operations for the client API. Each method validates its arguments through
 * CheckData, logs and returns early on the first failure, then either reads ArrowIMConfig or hands
 * the request to GroupInterfaceProcessor. updateGroupInfo adds a two-step path: a new group icon
 * is first uploaded through TCPMessageProcessor, and the returned address is then sent with the
 * other fields. Results of the network calls reach the caller only through the supplied
 * ArrowHttpProcessListener.
 */
package com.belritia.arrow.core.client;

import android.content.Context;

import com.belritia.arrow.core.TCPMessageProcessor;
import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.httprequest.GroupInterfaceProcessor;
import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.im.common.log.ArrowImLog;
import com.belritia.arrow.utils.CheckData;
import com.belritia.arrow.utils.StringUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class GroupProcessor extends ProcessBase {

	/**
	 * 获取群消息屏蔽状态
	 * 
	 * @param context
	 *            从Activity中得到的上下文
	 * @param userID
	 *            操作用户的id
	 * @param groupID
	 *            群组ID
	 * @return 已屏蔽返回true，否则返回false
	 */

	public static boolean getGroupShieldState(Context context, int userID, int groupID) {
		// The tag becomes, for example, "ArrowClient getGroupShieldState" and prefixes the
		// CheckData log lines.
		String method = clazz + " getGroupShieldState";
		// Invalid input returns false, the same value as an unshielded group, so callers cannot
		// tell the two apart.
		if (!CheckData.checkContext(method, context))
			return false;
		if (!CheckData.checkInt(method, "userId", userID))
			return false;
		if (!CheckData.checkInt(method, "groupId", groupID))
			return false;
		ArrowIMConfig config = new ArrowIMConfig(context);
		String s = config.getGroupShield(userID, groupID);

		// Only a stored "1" counts as shielded; "0", null or any other value yields false.
		if ("1" == s || "1".equals(s)) {
			return true;
		}
		if ("0" == s || "0".equals(s)) {
			return false;
		}
		return false;
	}

	/**
	 * 设置群消息屏蔽状态
	 * 
	 * @param context
	 *            从Activity中得到的上下文
	 * @param userID
	 *            操作用户的id
	 * @param groupID
	 *            群组ID
	 * @param isShield
	 *            群消息屏蔽状态
	 * @param callBack
	 *            请求结果接口
	 */
	public static void setGroupMessageShield(Context context, int userID, int groupID, boolean isShield,
			ArrowHttpProcessListener callBack) {
		String method = clazz + " setGroupMessageShield";
		if (!CheckData.checkContext(method, context))
			return;
		if (!CheckData.checkInt(method, "userId", userID))
			return;
		if (!CheckData.checkInt(method, "groupId", groupID))
			return;
		String shieldGroup;
		// The flag is sent as the string "1" or "0", the same form that getGroupShieldState reads
		// back.
		if (isShield) {
			shieldGroup = "1";
		} else {
			shieldGroup = "0";
		}
		new GroupInterfaceProcessor().setGroupMessageShield(context, userID, groupID, shieldGroup, callBack);

	}

	/**
	 * 修改群组信息
	 * 
	 * @param context
	 *            从Activity中得到的上下文
	 * @param userID
	 *            操作用户的id
	 * @param groupID
	 *            群组ID
	 * @param groupName
	 *            修改后的群名
	 * @param groupIcon
	 *            修改后的群组图标
	 * @param groupIntroduce
	 *            修改后的群介绍
	 * @param needManagerPower
	 *            修改后是否需要管理员权限才可以邀请用户(参数只能为1或0)
	 * @param callBack
	 *            请求结果接口
	 */
	public static void updateGroupInfo(final Context context, final int userID, final int groupID,
			final String groupName, String groupIcon, final String groupIntroduce, final int needManagerPower,
			final ArrowHttpProcessListener callBack) {
		String method = clazz + " updateGroupInfo";

		// This range check runs before the context check, so an out-of-range flag is rejected even
		// when the context is valid.
		if (needManagerPower != 0 && needManagerPower != 1) {
			ArrowImLog.e(method, "needManagerPower 值只能为0或1");
			return;
		}
		if (!CheckData.checkContext(method, context))
			return;
		if (!CheckData.checkInt(method, "userId", userID))
			return;
		if (!CheckData.checkInt(method, "groupId", groupID))
			return;
		// callBack is required here because both the upload-failure path and the update report
		// through it.
		if (callBack == null) {
			ArrowImLog.e(method, "callBack is null");
			return;
		}
		// At least one of name, icon or introduction must be non-empty; the empty ones are passed
		// on as given.
		if (StringUtil.isEmpty(groupName) && StringUtil.isEmpty(groupIcon) && StringUtil.isEmpty(groupIntroduce)) {
			ArrowImLog.e(method, "groupName、 groupIcon、groupIntroduce 不能同时为空");
			return;
		}
		if (CheckData.checkImgUrl(method, "groupIcon", groupIcon)) {
			// Upload the icon first, then update the group with the returned URL
			new TCPMessageProcessor(context).upDateGroupInfo(context, userID, groupID, groupIcon, MessageFormat.FILE,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> data) {
							// An empty upload result is treated as a failure, so the update is
							// never sent without an icon address.
							String result = data.result;
							if (!StringUtil.isEmpty(result)) {
								new GroupInterfaceProcessor().updateGroupInfo(context, userID, groupID, groupName,
										result, groupIntroduce, needManagerPower, callBack);
							} else {
								onFailure(new HttpException("上传图标未返回地址"), result);
							}
						}

						@Override
						public void onFailure(HttpException exception, String msg) {
							ArrowImLog.e("ArrowClient updateGroupInfo", exception + "   " + msg);
							BaseResBean result = new BaseResBean();
							result.setErrMsg(exception + "   " + msg);
							// Failures reach the caller as a BaseResBean with code 1 and the
							// exception text joined with the message.
							result.setCode(1);
							callBack.onResult(result);
						}
					});
			return;
		}
		// With no icon, the update goes out in one step with the empty groupIcon passed through.
		if (StringUtil.isEmpty(groupIcon)) {
			new GroupInterfaceProcessor().updateGroupInfo(context, userID, groupID, groupName, groupIcon,
					groupIntroduce, needManagerPower, callBack);
			return;
		}
	}

}
