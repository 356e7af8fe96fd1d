/*
 * Static user-profile operations for the client API, validated through CheckData with an early
 * return on the first bad argument. updateUserInfo first uploads a new icon through
 * TCPMessageProcessor, then sends the profile update with the returned address. updateUserPassword
 * passes straight to UserInterfaceProcessor. Network results reach the caller through the
 * ArrowHttpProcessListener.
 */
package com.belritia.arrow.core.client;

import android.content.Context;

import com.belritia.arrow.core.TCPMessageProcessor;
import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.belritia.arrow.core.httprequest.UserInterfaceProcessor;
import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.im.common.log.ArrowImLog;
import com.belritia.arrow.utils.CheckData;
import com.belritia.arrow.utils.StringUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class UserProcessor extends ProcessBase {

	/**
	 * 修改用户信息
	 * 
	 * @param context
	 *            从Activity中得到的上下文
	 * @param userID
	 *            操作用户的id
	 * @param userName
	 *            修改后的用户名称(userName,userIcon)两个参数必须至少传一个
	 * @param userIcon
	 *            修改后的用户图标(userName,userIcon)两个参数必须至少传一个
	 * @param age
	 *            修改后的用户年龄
	 * @param sex
	 *            修改后的用户性别
	 * @param signature
	 *            修改后的用户个性签名
	 * @param callBack
	 *            请求结果接口
	 */
	public static void updateUserInfo(final Context context, final int userID, final String userName,
			String userIcon, final int age, final int sex, final String signature,
			final ArrowHttpProcessListener callBack) {
		String method = clazz + " updateUserInfo";
		if (!CheckData.checkContext(method, context))
			return;
		if (!CheckData.checkInt(method, "userId", userID))
			return;

		// Name or icon must be non-empty; age, sex and signature alone are not enough to send an
		// update.
		if (StringUtil.isEmpty(userName)&& StringUtil.isEmpty(userIcon)) {
			ArrowImLog.e(method, "userName、userLoginPassword、userIcon不能同时为空");
			return;
		}
		if (CheckData.checkImgUrl(method, "userIcon", userIcon)) {
			// Upload the icon first, then update the user with the returned URL
			new TCPMessageProcessor(context).upDateUserInfo(context, userID, userIcon, MessageFormat.FILE,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> data) {
							// The returned address replaces the local icon value in the update
							// request.
							String iconUrl = data.result;
							if (!StringUtil.isEmpty(iconUrl)) {
								new UserInterfaceProcessor().updateUserInfo(context, userID, userName, iconUrl, age, sex, signature,
										callBack);
							} else {
								// An empty address goes through onFailure, so the caller gets the
								// same error result as for a failed upload.
								onFailure(new HttpException("上传图标未返回地址"), iconUrl);
							}
						}

						@Override
						public void onFailure(HttpException exception, String msg) {
							ArrowImLog.e("ArrowClient updateUserInfo", exception + "   " + msg);
							// callBack may be null in updateUserInfo, unlike in
							// updateUserPassword; in that case failures are only logged.
							if (callBack != null) {
								BaseResBean result = new BaseResBean();
								result.setErrMsg(exception + "   " + msg);
								result.setCode(1);
								callBack.onResult(result);
							}
						}
					});
			return;
		}
		// Without an icon, the update is sent directly and carries the empty userIcon value.
		if (StringUtil.isEmpty(userIcon)) {
			new UserInterfaceProcessor().updateUserInfo(context, userID, userName, userIcon, age, sex, signature, callBack);
		}

	}

	/**
	 * 修改用户密码
	 * 
	 * @param context
	 *            从Activity中得到的上下文
	 * @param userID
	 *            操作用户的id
	 * @param password
	 *            修改后的用户密码
	 * @param callBack
	 *            请求结果接口
	 */
	public static void updateUserPassword(Context context, int userID, String password,
			final ArrowHttpProcessListener callBack) {
		String method = clazz + " updateUserPassword";
		if (!CheckData.checkContext(method, context))
			return;
		if (!CheckData.checkInt(method, "userId", userID))
			return;
		if (!CheckData.checkString(method, "password", password))
			return;

		// The password change is refused without a callback, since its result is reported only
		// through it.
		if (callBack == null) {
			ArrowImLog.e(method, "callBack is null");
			return;
		}

		new UserInterfaceProcessor().updateUserPassword(context, userID, password, callBack);
	}
}
