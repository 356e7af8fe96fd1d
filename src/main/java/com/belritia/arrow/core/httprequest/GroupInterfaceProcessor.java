/*
 * Sends group and discussion-group requests to one HTTP endpoint with xUtils and hands each parsed
 * reply to a caller's listener. Every method builds query parameters from a cmd value and
 * ProcessorConfig keys, reads the URL (and sometimes the app id) from ArrowIMConfig, and posts
 * them asynchronously, so it returns before any reply arrives. Most methods report a transport
 * failure as a BaseResBean with code 1 and the HTTP code in its message. A few also change local
 * state after the server reports code 0: createGroup stores a new group session, quitGroup clears
 * a stored shield flag and updateGroupInfo refreshes the session. The methods share no fields, and
 * each call makes its own HttpUtils.
 */
package com.belritia.arrow.core.httprequest;

import android.content.Context;

import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.bean.GroupHistoryListRecordBean;
import com.belritia.arrow.core.bean.GroupListBean;
import com.belritia.arrow.core.bean.ResultOfCreateGroup;
import com.belritia.arrow.core.bean.ResultOfGetGroupMemberBean;
import com.belritia.arrow.core.bean.SearchGroupResBean;
import com.belritia.arrow.core.buf.SessionManager;
import com.belritia.arrow.im.common.log.ArrowImLog;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupInterfaceProcessor {
	/**
	 * 搜索群组
	 * 
	 * @param context
	 * @param groupId
	 * @param userId
	 * @param isDisGroup
	 * @param callBack
	 */
	public void searchGroups(final Context context,
			final int groupId, final int userId, final String groupName,
			final int isDisGroup, final ArrowHttpProcessListener callBack) {
		// Only 1 and 2 pass this check; any other value, such as 0, logs an error and returns
		// without sending, so the listener is never called.
		if (!(isDisGroup == 1 || isDisGroup == 2)) {
			ArrowImLog.e("searchGroups", "isDisGroup值只能为1或2");
			return;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(ProcessorConfig.CMD,
				"ON_GET_GROUP_INFO");
		params.addQueryStringParameter(ProcessorConfig.APP_ID,
				String.valueOf(new ArrowIMConfig(context).getAppId()));
		params.addQueryStringParameter(ProcessorConfig.GROUP_ID,
				String.valueOf(groupId));
		params.addQueryStringParameter(ProcessorConfig.USER_ID,
				String.valueOf(userId));
		params.addQueryStringParameter(ProcessorConfig.IS_DIS_GROUP,
				String.valueOf(isDisGroup));
		String url = new ArrowIMConfig(context).getGroupInterfaceUrl();
		HttpUtils http = new HttpUtils();
		// xUtils takes this expiry in milliseconds, so cached responses for this client expire
		// after 10 seconds.
		http.configCurrentHttpCacheExpiry(10000);
		// The reply arrives later through the callback below; the method itself returns
		// immediately.
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// 开始请求的时候调用
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						// There is no try block here, so a body Gson cannot parse throws out of
						// onSuccess. An empty body makes Gson return null, which is then passed to
						// the listener.
						SearchGroupResBean result = new Gson().fromJson(
								data.result, SearchGroupResBean.class);
						if (callBack != null) {
							callBack.onResult(result);
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						if (callBack != null) {
							// The failure result uses code 1 and a message such as "HttpException
							// Code 404  Not Found", with two spaces before the library's message.
							BaseResBean result = new BaseResBean();
							result.setErrMsg("HttpException Code "
									+ e.getExceptionCode() + "  " + msg);
							result.setCode(1);
							callBack.onResult(result);
						}
					}
				});
	}

	/**
	 * 创建群组/创建讨论组
	 * 
	 * @param context
	 * @param userId
	 * @param groupName
	 * @param groupIcon
	 * @param isDisGroup
	 * @param callBack
	 */
	public void createGroup(final Context context,
			final int userId, final String groupName, String groupIcon,
			final int isDisGroup, final ArrowHttpProcessListener callBack) {
		// The same 1-or-2 rule as searchGroups applies: a bad value logs an error and sends
		// nothing.
		if (!(isDisGroup == 1 || isDisGroup == 2)) {
			ArrowImLog.e("createGroup", "isDisGroup值只能为1或2");
			return;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(ProcessorConfig.CMD,
				ProcessorConfig.ON_CREATE_GROUP);
		params.addQueryStringParameter(ProcessorConfig.APP_ID,
				Integer.toString(new ArrowIMConfig(context).getAppId()));
		// groupName and groupIcon go to the server unchanged; groupName is also reused below for
		// the local session.
		params.addQueryStringParameter(ProcessorConfig.GROUP_NAME, groupName);
		params.addQueryStringParameter(ProcessorConfig.IS_DIS_GROUP,
				String.valueOf(isDisGroup));
		params.addQueryStringParameter(ProcessorConfig.GROUP_ICON, groupIcon);
		params.addQueryStringParameter(ProcessorConfig.USER_ID,
				Integer.toString(userId));

		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(10000);
		String url = new ArrowIMConfig(context).getGroupInterfaceUrl();
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// 开始请求的时候调用
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						// One try block covers parsing, the id conversion and the session insert,
						// so a failure in any of them reaches the listener as a code-1 result.
						try {
							ResultOfCreateGroup result = new Gson().fromJson(
									data.result, ResultOfCreateGroup.class);

							// The server-assigned id is converted to an int here; if the body was
							// empty, result is null and this line throws before any local session
							// is written.
							int groupId = Integer.valueOf(result.getGroupId());

							SessionManager manager = SessionManager.instance();
							// The group session is stored locally before the listener is told of
							// success, so the listener can rely on it being there.
							manager.insertFirstGroupChatSession(context, userId,
									groupId, groupName, "");
							ChatInfo mChatInfo = new ChatInfo();
							mChatInfo.setChatId(0L);
							if (callBack != null) {
								callBack.onResult(result);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (callBack != null) {
								BaseResBean result = new BaseResBean();
								result.setErrMsg(e.getMessage());
								result.setCode(1);
								callBack.onResult(result);
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						if (callBack != null) {
							BaseResBean result = new BaseResBean();
							result.setErrMsg("HttpException Code "
									+ e.getExceptionCode() + "  " + msg);
							result.setCode(1);
							callBack.onResult(result);
						}
					}
				});
	}

	/**
	 * 添加群成员/添加讨论组成员
	 * 
	 * @param context
	 * @param groupId
	 * @param requestType
	 * @param userId
	 * @param isNotify
	 * @param users
	 * @param content
	 * @param isDisGroup
	 * @param callBack
	 */
	public void joinGroup(final Context context,
			final int groupId, final int requestType, final int userId,
			final int isNotify, final String users, final String content,
			final int isDisGroup, final ArrowHttpProcessListener callBack) {
		// Only 1 and 2 are accepted here as well; any other value logs an error and returns.
		if (!(isDisGroup == 1 || isDisGroup == 2)) {
			ArrowImLog.e("joinGroup", "isDisGroup值只能为1或2");
			return;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(ProcessorConfig.CMD,
				"ON_ADD_GROUP_MEMBER");
		params.addQueryStringParameter(ProcessorConfig.IS_DIS_GROUP,
				String.valueOf(isDisGroup));
		params.addQueryStringParameter(ProcessorConfig.USER_ID,
				String.valueOf(userId));
		params.addQueryStringParameter("users", users);
		params.addQueryStringParameter("content", content);
		// The isNotify argument is sent under the key "markId".
		params.addQueryStringParameter("markId", String.valueOf(isNotify));
		params.addQueryStringParameter(ProcessorConfig.GROUP_ID,
				String.valueOf(groupId));
		// The caller's requestType is sent only when isDisGroup is 2; otherwise isDisGroup itself
		// is sent. For example, isDisGroup 1 with requestType 3 sends "1", and isDisGroup 2 with
		// requestType 3 sends "3".
		params.addQueryStringParameter(
				"requestType",
				String.valueOf(isDisGroup == 2 ? requestType
						: isDisGroup));
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(10000);
		http.send(HttpRequest.HttpMethod.POST,
				new ArrowIMConfig(context).getGroupInterfaceUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// 开始请求的时候调用
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						BaseResBean result = new Gson().fromJson(data.result,
								BaseResBean.class);
						if (callBack != null) {
							callBack.onResult(result);
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						if (callBack != null) {
							BaseResBean result = new BaseResBean();
							result.setErrMsg("HttpException Code "
									+ e.getExceptionCode() + "  " + msg);
							result.setCode(1);
							callBack.onResult(result);
						}
					}
				});
	}

	/**
	 * 删除群成员
	 * 
	 * @param context
	 * @param groupId
	 * @param userId
	 * @param users
	 * @param callBack
	 */
	public void delGroupMember(final Context context,
			final int groupId, final int userId, final String users,
			final ArrowHttpProcessListener callBack) {
		// Unlike the calls above, this request carries neither appId nor isDisGroup, and no
		// argument is checked before sending.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(ProcessorConfig.CMD,
				"ON_DELETE_GROUP_MEMBERS_BY_GROUP_MANAGER");
		params.addQueryStringParameter(ProcessorConfig.USER_ID,
				String.valueOf(userId));
		params.addQueryStringParameter("users", users);
		params.addQueryStringParameter(ProcessorConfig.GROUP_ID,
				String.valueOf(groupId));
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(10000);
		http.send(HttpRequest.HttpMethod.POST,
				new ArrowIMConfig(context).getGroupInterfaceUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// 开始请求的时候调用
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						BaseResBean result = new Gson().fromJson(data.result,
								BaseResBean.class);
						if (callBack != null) {
							callBack.onResult(result);
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						if (callBack != null) {
							BaseResBean result = new BaseResBean();
							result.setErrMsg("HttpException Code "
									+ e.getExceptionCode() + "  " + msg);
							result.setCode(1);
							callBack.onResult(result);
						}
					}
				});
	}

	/**
	 * 退出群/退出讨论组
	 * 
	 * @param context
	 * @param groupId
	 *            群ID
	 */
	public void quitGroup(final Context context,
			final int groupId, final int userId, final int newManagerId,
			final ArrowHttpProcessListener callBack) {

		// Like delGroupMember, this sends no appId. newManagerId is passed through as given.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(ProcessorConfig.CMD,
				"ON_QUIT_GROUP_BY_OWN");
		params.addQueryStringParameter(ProcessorConfig.USER_ID,
				Integer.toString(userId));
		params.addQueryStringParameter(ProcessorConfig.GROUP_ID,
				Integer.toString(groupId));
		params.addQueryStringParameter("newManagerId",
				Integer.toString(newManagerId));
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(10000);
		http.send(HttpRequest.HttpMethod.POST,
				new ArrowIMConfig(context).getGroupInterfaceUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// 开始请求的时候调用
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						BaseResBean result = new Gson().fromJson(data.result,
								BaseResBean.class);
						if (callBack != null) {
							// Local cleanup runs only when the server reports code 0. Because it
							// sits inside the listener null check, a call made without a listener
							// leaves the stored shield flag in place.
							if (result.getCode() == 0) {
								ArrowIMConfig config = new ArrowIMConfig(
										context);
								String isShiled = config.getGroupShield(userId,
										groupId);
								// The flag is removed only if it equals SHIELD ("1"). A stored "0"
								// or null leaves it alone, and equals returns false for null, so
								// this check does not throw.
								if (ProcessorConfig.SHIELD == isShiled
										|| ProcessorConfig.SHIELD
												.equals(isShiled)) {
									config.removeGroupShield(userId, groupId);
								}
							}
							callBack.onResult(result);
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						if (callBack != null) {
							BaseResBean result = new BaseResBean();
							result.setErrMsg("HttpException Code "
									+ e.getExceptionCode() + "  " + msg);
							result.setCode(1);
							callBack.onResult(result);
						}
					}
				});
	}

	/**
	 * 获得我的群/讨论组
	 */
	public void getOwnGroups(final Context context,
			final int userId, final int isGroup,
			final ArrowHttpProcessListener callBack) {
		// A value other than 1 or 2 makes this method do nothing: no log entry, no request and no
		// callback. The flag is sent under "isGroup", not IS_DIS_GROUP.
		if (isGroup == 1 || isGroup == 2) {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter(ProcessorConfig.CMD,
					"ON_GET_OWN_GROUP");
			params.addQueryStringParameter(ProcessorConfig.APP_ID,
					String.valueOf(new ArrowIMConfig(context).getAppId()));
			params.addQueryStringParameter(ProcessorConfig.USER_ID,
					String.valueOf(userId));
			params.addQueryStringParameter("isGroup",
					String.valueOf(isGroup));
			HttpUtils http = new HttpUtils();
			http.configCurrentHttpCacheExpiry(10000);
			http.send(HttpRequest.HttpMethod.POST,
					new ArrowIMConfig(context).getGroupInterfaceUrl(), params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							// 开始请求的时候调用
						}

						@Override
						public void onSuccess(ResponseInfo<String> data) {
							// Parse errors are caught here, unlike in searchGroups. They reach the
							// listener as a code-1 result carrying the exception message.
							try {
								GroupListBean result = new Gson().fromJson(
										data.result, GroupListBean.class);
								if (callBack != null) {
									callBack.onResult(result);
								}
							} catch (Exception e) {
								e.printStackTrace();
								BaseResBean result = new BaseResBean();
								if (callBack != null) {
									result.setErrMsg(e.getMessage());
									result.setCode(1);
									callBack.onResult(result);
								}
							}
						}

						@Override
						public void onFailure(HttpException e, String msg) {
							if (callBack != null) {
								BaseResBean result = new BaseResBean();
								result.setErrMsg("HttpException Code "
										+ e.getExceptionCode() + "  " + msg);
								result.setCode(1);
								callBack.onResult(result);
							}
						}
					});
		}
	}

	/**
	 * 获得群成员列表
	 */
	public void getGroupInfo(final Context context, List<Integer> groups,
			final ArrowHttpProcessListener callBack) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(ProcessorConfig.CMD,
				"ON_GET_GROUP_MEMBER");
		params.addQueryStringParameter(ProcessorConfig.APP_ID,
				String.valueOf(new ArrowIMConfig(context).getAppId()));
		// The ids are joined into a comma list and the trailing comma is removed. For example,
		// [12, 34] becomes "12,34," and then "12,34". An empty list sends an empty groupId, and a
		// null list throws in the loop before any request is made.
		String groupId = "";
		for (int gid : groups) {
			groupId += gid + ",";
		}
		if (groupId.length() > 0) {
			groupId = groupId.substring(0, groupId.length() - 1);
		}
		// groupId is already a String here, so String.valueOf returns the same text.
		params.addQueryStringParameter(ProcessorConfig.GROUP_ID,
				String.valueOf(groupId));
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(10000);
		http.send(HttpRequest.HttpMethod.POST,
				new ArrowIMConfig(context).getGroupInterfaceUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// 开始请求的时候调用
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						ResultOfGetGroupMemberBean result = new Gson()
								.fromJson(data.result,
										ResultOfGetGroupMemberBean.class);
						if (callBack != null) {
							callBack.onResult(result);
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						if (callBack != null) {
							BaseResBean result = new BaseResBean();
							result.setErrMsg("HttpException Code "
									+ e.getExceptionCode() + "  " + msg);
							result.setCode(1);
							callBack.onResult(result);
						}
					}
				});
	}

	/**
	 * 设置群消息免打扰
	 */
	public void setGroupMessageShield(final Context context,
			final int userId, final int groupId,
			final String isShield, final ArrowHttpProcessListener callBack) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(ProcessorConfig.CMD,
				ProcessorConfig.SHIELD_GROUP);
		params.addQueryStringParameter(ProcessorConfig.USER_ID,
				String.valueOf(userId));
		params.addQueryStringParameter(ProcessorConfig.GROUP_ID,
				String.valueOf(groupId));
		// isShield is sent as given without a check against SHIELD or DIS_SHIELD. This call leaves
		// unchanged the local shield flag that ArrowIMConfig keeps and quitGroup clears.
		params.addQueryStringParameter(ProcessorConfig.isSHIELD, isShield);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(10000);
		http.send(HttpRequest.HttpMethod.POST,
				new ArrowIMConfig(context).getGroupInterfaceUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// 开始请求的时候调用
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						BaseResBean result = new Gson().fromJson(data.result,
								BaseResBean.class);
						if (callBack != null) {
							callBack.onResult(result);
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						if (callBack != null) {
							BaseResBean result = new BaseResBean();
							result.setErrMsg("HttpException Code "
									+ e.getExceptionCode() + "  " + msg);
							result.setCode(1);
							callBack.onResult(result);
						}
					}
				});
	}

	/**
	 * 更新群信息
	 * 
	 * @param context
	 * @param userId
	 * @param groupId
	 * @param groupName
	 * @param groupIcon
	 * @param groupIntroduce
	 * @param needManagerPower
	 * @param callBack
	 */
	public void updateGroupInfo(final Context context,
			final int userId, final int groupId, final String groupName,
			final String groupIcon, final String groupIntroduce,
			final int needManagerPower, final ArrowHttpProcessListener callBack) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(ProcessorConfig.CMD,
				ProcessorConfig.ON_UPDATE_GROUP_INFO);
		params.addQueryStringParameter(ProcessorConfig.USER_ID,
				String.valueOf(userId));
		params.addQueryStringParameter(ProcessorConfig.GROUP_ID,
				String.valueOf(groupId));
		params.addQueryStringParameter(ProcessorConfig.GROUP_NAME, groupName);
		params.addQueryStringParameter(ProcessorConfig.GROUP_ICON, groupIcon);
		params.addQueryStringParameter(ProcessorConfig.GROUP_INTRODUCE,
				groupIntroduce);
		// needManagerPower is sent as a number string, and its value is not checked here.
		params.addQueryStringParameter("needManagerPower",
				String.valueOf(needManagerPower));
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(10000);
		http.send(HttpRequest.HttpMethod.POST,
				new ArrowIMConfig(context).getGroupInterfaceUrl(), params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// 开始请求的时候调用
					}

					@Override
					public void onSuccess(ResponseInfo<String> data) {
						BaseResBean result = new Gson().fromJson(data.result,
								BaseResBean.class);
						if (callBack != null) {
							if (callBack != null) {
								// On code 0 the local session gets the name, icon and introduction
								// this call sent, not values read from the reply. As in quitGroup,
								// this is skipped when there is no listener.
								if (result.getCode() == 0) {
									SessionManager manager = SessionManager
											.instance();
									manager.updateGroupSessionInfo(context,
											groupId, groupName, groupIcon,
											groupIntroduce);
								}
								callBack.onResult(result);
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						if (callBack != null) {
							BaseResBean result = new BaseResBean();
							result.setErrMsg("HttpException Code "
									+ e.getExceptionCode() + "  " + msg);
							result.setCode(1);
							callBack.onResult(result);
						}
					}
				});
	}

	/**
	 * 获得历史群聊天记录
	 * @param context
	 * @param userID
	 * @param groupID
	 * @param pageNo
	 * @param pageSize
	 * @param callBack
	 */
	public void getGroupHistoryChatRecord(final Context context,
			final int userID, final int groupID, final String groupName,
			final String groupIcon, final long startTime, final int pageNo,
			final int pageSize, final ArrowNetChatRecordListener callBack) {
		// This method reports through ArrowNetChatRecordListener rather than
		// ArrowHttpProcessListener. It gets onStart, the raw failure and a list of ChatInfo in
		// place of a result bean.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(ProcessorConfig.CMD,
				ProcessorConfig.ON_GET_HISTORY_GROUP_CHAT_RECORD);
		params.addQueryStringParameter(ProcessorConfig.USER_ID,
				String.valueOf(userID));
		params.addQueryStringParameter(ProcessorConfig.GROUP_ID,
				String.valueOf(groupID));
		params.addQueryStringParameter(ProcessorConfig.PAGE_NO,
				String.valueOf(pageNo));
		params.addQueryStringParameter(ProcessorConfig.PAGE_SIZE,
				String.valueOf(pageSize));
		// startTime is sent as a decimal long and is not used in building the local records.
		params.addQueryStringParameter("startTime",
				String.valueOf(startTime));
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(10000);
		http.send(HttpRequest.HttpMethod.POST,
				new ArrowIMConfig(context).getGroupInterfaceUrl(), params,
				new RequestCallBack<String>() {
					
					@Override
					public void onStart() {
						// Unlike the other methods, the start of the request is passed on to the
						// listener.
						if (callBack!=null) {
							callBack.onStart();
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// 通信失败
						if (callBack != null) {

							// The HttpException and message are forwarded as they are, with no
							// code-1 BaseResBean wrapper.
							callBack.onFailure(error, msg);
						}
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> data) {
						GroupHistoryListRecordBean result = new Gson()
								.fromJson(data.result,
										GroupHistoryListRecordBean.class);
						// If the body was empty, result is null and this line throws before the
						// listener hears anything.
						ArrayList<GroupHistoryListRecordBean.GroupHistoryRecordBean> list = result
								.getMessageList();
						List<ChatInfo> chatList = new ArrayList<ChatInfo>();
						GroupHistoryListRecordBean.GroupHistoryRecordBean g;
						// A missing message list is not an error: the listener still gets
						// onSuccess, with an empty list.
						if (list != null) {
							for (int i = 0; i < list.size(); i++) {
								g = list.get(i);

								ChatInfo chatInfo = new ChatInfo();
								chatInfo.setMyId(userID);
								// A message whose sender is this user is marked outgoing with send
								// status 1. Every other message is marked incoming and keeps the
								// default send status.
								if (userID == g.getSourceId()) {
									chatInfo.setIsComing(false);
									chatInfo.setSendMessageStatus(1);
								} else {
									chatInfo.setIsComing(true);
								}
								chatInfo.setMessageId(g.getMessageId());
								// sendTime is read as epoch milliseconds; the same value fills
								// both the Date and the millis field.
								chatInfo.setDateTime(new Date(g.getSendTime()));
								chatInfo.setMillis(g.getSendTime());
								chatInfo.setContent(g.getMessageContent());
								chatInfo.setTargetId(g.getSourceId());
								chatInfo.setTargetIcon(g.getSourceIcon());
								chatInfo.setTargetName(g.getSourceName());
								chatInfo.setMessageType(g.getMessageFormat());
								chatInfo.setGroupId(g.getGroupId());
								// Group name and icon come from the caller's arguments, not from
								// the server record, so every entry in the page carries the same
								// values.
								chatInfo.setGroupName(groupName);
								chatInfo.setGroupIcon(groupIcon);
								// Every history entry is marked as read.
								chatInfo.setReaded(true);
								chatInfo.setMessageType(g.getMessageFormat());
								chatList.add(chatInfo);
							}
						}
						if (callBack != null) {

							// The list keeps the server's order, one ChatInfo per record.
							callBack.onSuccess(chatList);
						}
					}
				});

	}

}
