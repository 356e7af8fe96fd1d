/*
 * Turns the user's answer to a stored friend or group request notification into a POST to the
 * server, and saves the new status on the local row once the server accepts it. processNotify
 * loads the row through NotifyManager and picks a handler by the type of the decoded message. Each
 * handler builds cmd-style query parameters and sends them with xUtils HttpUtils. Gson parses the
 * response into a BaseResBean. The local status is written back only for accepted codes, and the
 * listener gets either the server's result or a made-up result with code 1 when the HTTP request
 * fails.
 */
package com.belritia.arrow.core.buf;

import android.content.Context;

import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.bean.NotifyInfo;
import com.belritia.arrow.core.bean.NotifyStatus;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.message.AddFriendsRequest;
import com.belritia.arrow.core.message.AddGroupMemberRequest;
import com.belritia.arrow.core.message.ArrowMessage;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class NotifyProcessor {

	/**
	 * 处理某条通知
	 */
	public void processNotify(final Context context, final String id,
			final NotifyStatus statu, String content,
			final ArrowHttpProcessListener callBack) {
		// 1.根据id 获取notify

		NotifyInfo notify = NotifyManager.instance().loadNotifyById(context, id);
		// If the id has no row, or the message is neither request type, nothing is sent and
		// callBack is never called.
		if (notify != null) {
			ArrowMessage msg = notify.getMessage();
			if (msg instanceof AddFriendsRequest) {
				processALLOW_OR_DISALLOW_ADD_FRIEND(context,
						(AddFriendsRequest) msg, id, statu, content, callBack);
			} else if (msg instanceof AddGroupMemberRequest) {
				processAddGroupMemberRequest(context,
						(AddGroupMemberRequest) msg, id, statu, content,
						callBack);
			}
		}
	}

	private void processAddGroupMemberRequest(final Context context,
			AddGroupMemberRequest msg, final String id,
			final NotifyStatus statu, String content,
			final ArrowHttpProcessListener callBack) {
		int groupId = msg.getGroupId();
		// When requestType is 1, targetId is sent as userId to the invitation command; otherwise
		// sourceId is sent as userId and targetId as managerId to the join-application command.
		if (msg.getRequestType() == 1) {
			int userId = msg.getTargetId();
			processALLOW_OR_DISALLOW_INVITED_TO_GROUP_REQUEST(context, id,
					groupId, userId, content, statu, callBack);
		} else {
			int userId = msg.getSourceId();
			int managerId = msg.getTargetId();
			processALLOW_OR_DISALLOW_USER_ADDED_TO_GROUP_REQUEST(context, id,
					groupId, userId, managerId, content, statu, callBack);
		}
	}

	private void processALLOW_OR_DISALLOW_USER_ADDED_TO_GROUP_REQUEST(
			final Context context, final String id, final int groupId,
			final int userId, int managerId, final String content,
			final NotifyStatus status, final ArrowHttpProcessListener callBack) {

		// "服务器接口描述：群成员允许或拒绝用户加入群申请"
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("cmd",
				"ON_ALLOW_OR_DISALLOW_USER_ADDED_TO_GROUP_REQUEST");
		params.addQueryStringParameter("groupId", groupId + "");
		params.addQueryStringParameter("userId", userId + "");
		params.addQueryStringParameter("managerId", managerId + "");
		params.addQueryStringParameter("content", content);
		// The status goes to the server as its numeric getValue.
		params.addQueryStringParameter("status", Integer.toString(status
				.getValue()));

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, new ArrowIMConfig(context)
				.getGroupInterfaceUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						BaseResBean result = new Gson().fromJson(data.result,
								BaseResBean.class);
						// Codes 0 and 3 both save the new status on the local row; any other code
						// leaves the row unchanged but is still passed to callBack.
						if (result.getCode() == 0 || result.getCode() == 3) {
							NotifyManager.instance().upDateNotify(context, id,
									null, status);
						}

						if (callBack != null) {
							callBack.onResult(result);
						}
					}

					@Override
					public void onFailure(HttpException error, String message) {
						if (callBack != null) {
							// A network failure yields a made-up result with code 1, so the
							// listener gets a BaseResBean in every case.
							BaseResBean result = new BaseResBean();
							result.setCode(1);
							callBack.onResult(result);
						}
					}

				});
	}

	private void processALLOW_OR_DISALLOW_INVITED_TO_GROUP_REQUEST(
			final Context context, final String id, final int groupId,
			final int targetId, final String content,
			final NotifyStatus status, final ArrowHttpProcessListener callBack) {
		// "服务器接口描述：用户允许或者拒绝加群邀请"
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("cmd",
				"ON_ALLOW_OR_DISALLOW_INVITED_TO_GROUP_REQUEST");
		params.addQueryStringParameter("groupId", groupId + "");
		params.addQueryStringParameter("userId", targetId + "");
		params.addQueryStringParameter("content", content);
		params.addQueryStringParameter("status", Integer.toString(status
				.getValue()));

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, new ArrowIMConfig(context)
				.getGroupInterfaceUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						// 返回值
						BaseResBean result = new Gson().fromJson(data.result,
								BaseResBean.class);
						// Only code 0 saves the status here, while the join-application handler
						// also accepts 3.
						if (result.getCode() == 0) {
							NotifyManager.instance().upDateNotify(context, id,
									null, status);
						}

						if (callBack != null) {
							callBack.onResult(result);
						}
					}

					@Override
					public void onFailure(HttpException error, String message) {
						if (callBack != null) {
							BaseResBean result = new BaseResBean();
							result.setCode(1);
							callBack.onResult(result);
						}
					}

				});
	}

	/**
	 * ALLOW_OR_DISALLOW_ADD_FRIEND：接受或拒绝好友请求
	 */
	private void processALLOW_OR_DISALLOW_ADD_FRIEND(final Context context,
			final AddFriendsRequest msg, final String id,
			final NotifyStatus status, String content,
			final ArrowHttpProcessListener callBack) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("cmd", "ALLOW_OR_DISALLOW_ADD_FRIEND");
		// The request's target is sent as userId and its sender as friendId.
		params.addQueryStringParameter("userId", msg.getTargetId() + "");
		params.addQueryStringParameter("friendId",
				Integer.toString(msg.getSourceId()));
		params.addQueryStringParameter("content", content);
		params.addQueryStringParameter("status", Integer.toString(status
				.getValue()));

		HttpUtils http = new HttpUtils();
		// Sets this client's HTTP cache expiry to 10000 before sending.
		http.configCurrentHttpCacheExpiry(10000);
		http.send(HttpRequest.HttpMethod.POST, new ArrowIMConfig(context)
				.getImInterfaceUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						// 返回值
						BaseResBean result = new Gson().fromJson(data.result,
								BaseResBean.class);
						if (result.getCode() == 0) {
							NotifyManager.instance().upDateNotify(context, id,
									null, status);
							// On AGREE, after the status is saved, a single-chat session is
							// created between target and sender, using the sender's name and icon.
							if (status == NotifyStatus.AGREE) {
								if (result.getCode() == 0) {
									// 接受好友请求后，消息列表自动创建一个聊天界面
									SessionManager.instance()
											.insertFirstSingleChatSession(
													context, msg.getTargetId(),
													msg.getSourceId(),
													msg.getSourceName(),
													msg.getSourceIcon());
								}
							}
						}

						// The listener is called after the local writes, so it sees the updated
						// row and any new session.
						if (callBack != null) {
							callBack.onResult(result);
						}
					}

					@Override
					public void onFailure(HttpException error, String message) {
						if (callBack != null) {
							BaseResBean result = new BaseResBean();
							result.setCode(1);
							callBack.onResult(result);
						}
					}

				});

	}

}
