/*
 * Sends the instant-messaging server's user and friend operations as asynchronous POST requests
 * and hands each parsed reply to a caller-supplied listener. Every request carries a "cmd"
 * parameter that names the operation and goes to the interface URL read from a fresh
 * ArrowIMConfig. Reply bodies are mapped with Gson onto response beans. Transport failures are
 * turned into a BaseResBean with code 1, except in the chat-history call, which forwards the raw
 * exception. Some calls change local state (stored credentials, sessions, cached messages) when
 * the server answers with code 0, and they do this before the listener runs.
 */
package com.belritia.arrow.core.httprequest;

import android.content.Context;

import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.bean.LoginBeanResponse;
import com.belritia.arrow.core.bean.ResultOfGetFriends;
import com.belritia.arrow.core.bean.ResultOfSearchUserResBean;
import com.belritia.arrow.core.bean.SingleHistoryListRecordBean;
import com.belritia.arrow.core.buf.MessageManager;
import com.belritia.arrow.core.buf.SessionManager;
import com.belritia.arrow.core.httprequest.result.GetUserInfoResult;
import com.belritia.arrow.im.common.log.ArrowImLog;
import com.belritia.arrow.utils.FirstLetterUtil;
import com.belritia.arrow.utils.HttpParamEncrypt;
import com.belritia.arrow.utils.StringUtil;
import com.belritia.arrow.utils.encrypt.MD5Util;
import com.belritia.arrow.utils.http.HttpListener;
import com.belritia.arrow.utils.http.HttpProcessor;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Has no fields, so instances hold no state between calls. Each method builds its own parameters
 * and HttpUtils, returns as soon as the request is queued, and reports only through its callback.
 */
public class UserInterfaceProcessor {

    /** 用户登录 */
    public void userLogin(final Context context, String loginName, String password, final ArrowHttpProcessListener callBack) {
        // The login request carries appId, username and password as passed in, with no other
        // parameters.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cmd", "LOGIN");
        // The numeric app id is sent as a decimal string; each method creates a new ArrowIMConfig
        // for every value it reads.
        params.addQueryStringParameter("appId", Integer.toString(new ArrowIMConfig(context).getAppId()));
        params.addQueryStringParameter("username",loginName);
        params.addQueryStringParameter("password",password);
        HttpUtils http = new HttpUtils();
        // Sets this HttpUtils instance's cache expiry to 10 * 1000 = 10000 ms; methods that skip
        // this call keep the instance default.
        http.configCurrentHttpCacheExpiry(10 * 1000);
        String url = new ArrowIMConfig(context).getImInterfaceUrl();
        // send is asynchronous, so userLogin returns before any callback method runs.
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                // The body is parsed straight into LoginBeanResponse and forwarded without
                // checking its code; the listener decides success from the bean.
                LoginBeanResponse result = new Gson().fromJson(data.result, LoginBeanResponse.class);
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (callBack != null) {
                    BaseResBean result = new BaseResBean();
                    // For exception code 0 and message "timeout" the text becomes "HttpException
                    // Code 0  timeout", with two spaces before the message; the same format is
                    // used in every wrapped failure below.
                    result.setErrMsg("HttpException Code " + e.getExceptionCode() + "  " + msg);
                    // Code 1 marks the failure; the success checks elsewhere in this class treat
                    // only code 0 as success.
                    result.setCode(1);
                    callBack.onResult(result);
                }
            }
        });
    }

    /** 获取好友 */
    public void getFriends(Context context, int userId, int otherId, final ArrowHttpProcessListener callBack) {
        // The tag joins the class name and "getFriends" with no separator, giving
        // "UserInterfaceProcessorgetFriends".
        ArrowImLog.i(getClass().getSimpleName() + "getFriends", "正在发送获取好友列表请求");
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cmd", "GET_FRIENDS");
        params.addQueryStringParameter("appId", Integer.toString(new ArrowIMConfig(context).getAppId()));
        params.addQueryStringParameter("userId", String.valueOf(userId));
        // otherId is added only when it is positive; passing 0 or a negative value leaves the
        // parameter out of the request.
        if (otherId > 0) {
            params.addQueryStringParameter("otherId", String.valueOf(otherId));
        }
        // Runs after every parameter has been added, so it receives the complete set; getFriends
        // is the only method here that calls it.
        HttpParamEncrypt.encryptParam(context, params);
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.POST, new ArrowIMConfig(context).getImInterfaceUrl(), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                ResultOfGetFriends result = new Gson().fromJson(data.result, ResultOfGetFriends.class);
                // Skips the initials and the sort when the server sends no user list or an empty
                // one; the bean is still forwarded.
                if (result.getUsers() != null && result.getUsers().size() > 0) {
                    for (ResultOfGetFriends.FriendInfo f : result.getUsers()) {
                        // Each friend's initial must be set before sorting, because the sort reads
                        // the values back through getInitial.
                        f.setInitial(FirstLetterUtil.getFirstChar(f.getUserName()));
                    }
                    FirstLetterUtil.SortList<ResultOfGetFriends.FriendInfo> sortList = new FirstLetterUtil.SortList<ResultOfGetFriends.FriendInfo>();
                    // Sorts the bean's own user list in place, by the method named "getInitial";
                    // the listener therefore receives the friends already ordered.
                    sortList.Sort(result.getUsers(), "getInitial", "");
                }
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (callBack != null) {
                    BaseResBean result = new BaseResBean();
                    result.setErrMsg("HttpException Code " + e.getExceptionCode() + "  " + msg);
                    result.setCode(1);
                    callBack.onResult(result);
                }
                // Printed after the listener has been told, and also when no listener was given.
                e.printStackTrace();
            }
        });
    }

    /** 修改用户密码 */
    public void updateUserPassword(final Context context, int userID, final String password, final ArrowHttpProcessListener callBack) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cmd", "MODIFY_PASSWORD");
        // Identifies the account by userId alone; no appId is sent for this command.
        params.addQueryStringParameter("userId", String.valueOf(userID));
        // Only the MD5 digest of the new password goes over the wire.
        params.addQueryStringParameter("password", MD5Util.GetMD5Code(password));
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.POST, new ArrowIMConfig(context).getImInterfaceUrl(), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                BaseResBean result = new Gson().fromJson(data.result, BaseResBean.class);
                ArrowIMConfig config = new ArrowIMConfig(context);
                // The plain new password is stored locally only when the reply parsed to a bean
                // with code 0 and the password is non-empty. A null result, for example from an
                // empty body, leaves the stored value unchanged.
                if (result != null && result.getCode() == 0 && !StringUtil.isEmpty(password)){
                    config.setUserPassword(password);
                }

                if (callBack != null) {
                    // The listener receives the parsed bean as is, which may be null when the body
                    // was empty.
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (callBack != null) {
                    BaseResBean result = new BaseResBean();
                    result.setErrMsg("HttpException Code " + e.getExceptionCode() + "  " + msg);
                    result.setCode(1);
                    callBack.onResult(result);
                }
            }
        });
    }

    /** 更换密码 */
    public void changePassword(final Context context, String loginName, String password, final ArrowHttpProcessListener callBack) {
        RequestParams params = new RequestParams();
        // Uses the same command as updateUserPassword, but identifies the account by appId plus
        // username instead of userId, and never updates the stored password.
        params.addQueryStringParameter("cmd","MODIFY_PASSWORD");
        params.addQueryStringParameter("appId", Integer.toString(new ArrowIMConfig(context).getAppId()));
        params.addQueryStringParameter("username", loginName);
        params.addQueryStringParameter("password", MD5Util.GetMD5Code(password));
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.POST, new ArrowIMConfig(context).getImInterfaceUrl(), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                BaseResBean result = new Gson().fromJson(data.result, BaseResBean.class);
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (callBack != null) {
                    BaseResBean result = new BaseResBean();
                    // Code and message are set in the reverse order of the other handlers, which
                    // has no effect on the bean passed on.
                    result.setCode(1);
                    result.setErrMsg("HttpException Code " + e.getExceptionCode() + "  " + msg);
                    callBack.onResult(result);
                }
            }
        });
    }

    /** 搜索用户
     * @param loginName 目标用户的登录名
     * @param userName 目标用户的姓名
     */
    public void searchUsers(final Context context, int userId, String loginName,
                            String userName, int pageNo, int pageSize, final ArrowHttpProcessListener callBack) {
        RequestParams params = new RequestParams();
        // Paging values and both name filters are sent exactly as given. This request has no
        // cache-expiry call, so the HttpUtils default applies.
        params.addQueryStringParameter("cmd", "GET_USER_INFO_BY_PARAM_NAMES");
        params.addQueryStringParameter("appId", String.valueOf(new ArrowIMConfig(context).getAppId()));
        params.addQueryStringParameter("pageNo", String.valueOf(pageNo));
        params.addQueryStringParameter("pageSize", String.valueOf(pageSize));
        params.addQueryStringParameter("userId", String.valueOf(userId));
        params.addQueryStringParameter("loginName", loginName);
        params.addQueryStringParameter("userName", userName);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, new ArrowIMConfig(context).getImInterfaceUrl(), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                // Parsed into ResultOfSearchUserResBean, the same bean type that the first
                // getUsers overload uses.
                ResultOfSearchUserResBean result = new Gson().fromJson(data.result, ResultOfSearchUserResBean.class);
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (callBack != null) {
                    BaseResBean result = new BaseResBean();
                    result.setErrMsg("HttpException Code " + e.getExceptionCode() + "  " + msg);
                    result.setCode(1);
                    callBack.onResult(result);
                }
            }
        });
    }

    /** 获取指定用户信息 */
    public void getUsers(final Context context, List<Integer> userIds, int userId, final ArrowHttpProcessListener callBack) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cmd", "GET_USER_INFO");
        params.addQueryStringParameter("appId", Integer.toString(new ArrowIMConfig(context).getAppId()));
        // Joins the ids with a trailing comma: [3, 7] gives "3,7,", [5] gives "5,", and an empty
        // list sends an empty string.
        String ids = "";
        for (int i : userIds) {
            ids += i + ",";
        }
        params.addQueryStringParameter("userIds", ids);
        params.addQueryStringParameter("userId", String.valueOf(userId));
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.POST, new ArrowIMConfig(context).getImInterfaceUrl(), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                // The reply is forwarded without inspection; any code check is left to the
                // listener.
                ResultOfSearchUserResBean js_result = new Gson().fromJson(data.result, ResultOfSearchUserResBean.class);
                if (callBack != null) {
                    callBack.onResult(js_result);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (callBack != null) {
                    BaseResBean result = new BaseResBean();
                    result.setErrMsg("HttpException Code " + e.getExceptionCode() + "  " + msg);
                    result.setCode(1);
                    callBack.onResult(result);
                }
            }
        });
    }

    /** 获取指定用户信息 */
    public void getUsers(Context context, List<Integer> userIds, int userId,
                         HttpListener<GetUserInfoResult> callBack) {
        // This overload sends its parameters through HttpProcessor as a map instead of xUtils
        // RequestParams, and it takes a typed HttpListener.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cmd", "GET_USER_INFO");
        map.put("appId", Integer.toString(new ArrowIMConfig(context).getAppId()));
        // Starts as null so that the first id adds no comma: [3, 7] gives "3,7" and [5] gives "5",
        // while an empty list leaves ids null in the map.
        String ids = null;
        for (int i : userIds) {
            if(null != ids){
                ids += ",";
            } else {
                ids = "";
            }
            ids += i ;
        }
        map.put("userIds",ids);
        map.put("userId", String.valueOf(userId));
        // HttpProcessor is given GetUserInfoResult.class, which fixes the type the listener
        // receives.
        HttpProcessor.execute(context, new ArrowIMConfig(context).getImInterfaceUrl(),
                map, GetUserInfoResult.class, callBack);
    }

    /** 修改用户手机的后台背景 */
    public void updateBackgroundIcon(final Context context, String loginName, String password, final ArrowHttpProcessListener callBack) {
        // The request carries only cmd and appId and uses the default HttpUtils cache setting.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cmd", "ADD_GROUP");
        params.addQueryStringParameter("appId", Integer.toString(new ArrowIMConfig(context).getAppId()));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, new ArrowIMConfig(context).getImInterfaceUrl(), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                // Parsed into a plain BaseResBean and forwarded unchanged.
                BaseResBean result = new Gson().fromJson(data.result, BaseResBean.class);
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (callBack != null) {
                    BaseResBean result = new BaseResBean();
                    result.setErrMsg("HttpException Code " + e.getExceptionCode() + "  " + msg);
                    result.setCode(1);
                    callBack.onResult(result);
                }
            }
        });
    }

    /** 添加好友 */
    public void addFriend(final Context context, final int userId, final int friendId, String content, final ArrowHttpProcessListener callBack) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cmd", "ADD_FRIEND");
        params.addQueryStringParameter("appId", Integer.toString(new ArrowIMConfig(context).getAppId()));
        // HttpUtils is created before the remaining parameters are added; params is only read when
        // send is called, so the order has no effect.
        HttpUtils http = new HttpUtils();
        params.addQueryStringParameter("userId", String.valueOf(userId));
        params.addQueryStringParameter("friendId", String.valueOf(friendId));
        // The message content is sent as given, along with both user ids.
        params.addQueryStringParameter("content", content);
        http.send(HttpRequest.HttpMethod.POST, new ArrowIMConfig(context).getImInterfaceUrl(), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                BaseResBean result = new Gson().fromJson(data.result, BaseResBean.class);
                //删除单聊信息, only once the server has taken the request: a refused one keeps the chat
                if (result.getCode() == 0) {
                    // The local session is removed before the stored messages for the same userId
                    // and friendId pair. Both steps finish before the listener runs, so it already
                    // sees the cleared chat.
                    SessionManager.instance().deleteSingleChatSession(context,userId,friendId);
                    MessageManager.instance().deleteSingleMessages(context,userId,friendId);
                }
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (callBack != null) {
                    BaseResBean result = new BaseResBean();
                    result.setErrMsg("HttpException Code " + e.getExceptionCode() + "  " + msg);
                    result.setCode(1);
                    callBack.onResult(result);
                }
            }
        });
    }

    /** 删除好友 */
    public void delFriend(Context context, int userId, List<Integer> friendIds, final ArrowHttpProcessListener callBack) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cmd", "DELETE_FRIENDS");
        params.addQueryStringParameter("appId", Integer.toString(new ArrowIMConfig(context).getAppId()));
        HttpUtils http = new HttpUtils();
        params.addQueryStringParameter("userId", String.valueOf(userId));
        // Friend ids are joined with a trailing comma, in the same way as the first getUsers
        // overload: [4, 9] gives "4,9,".
        String ids = "";
        for (int i : friendIds) {
            ids += i + ",";
        }
        params.addQueryStringParameter("friendIds", ids);

        http.send(HttpRequest.HttpMethod.POST, new ArrowIMConfig(context).getImInterfaceUrl(), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                // Nothing local changes on success here; the listener gets the parsed bean
                // directly.
                BaseResBean result = new Gson().fromJson(data.result, BaseResBean.class);
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (callBack != null) {
                    BaseResBean result = new BaseResBean();
                    result.setErrMsg("HttpException Code " + e.getExceptionCode() + "  " + msg);
                    result.setCode(1);
                    callBack.onResult(result);
                }
            }
        });
    }

    /** 修改用户的信息 */
    public void updateUserInfo(final Context context, final int userId, final String userName, final String userIcon,
                               int age, int sex, String signature, final ArrowHttpProcessListener callBack) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cmd", "MODIFY_USER_INFO");
        // No appId is sent. Every profile field, including empty or null strings and numeric age
        // and sex, goes to the server unchanged.
        params.addQueryStringParameter("userId", String.valueOf(userId));
        params.addQueryStringParameter("userName", userName);
        params.addQueryStringParameter("userIcon", userIcon);
        params.addQueryStringParameter("age", String.valueOf(age));
        params.addQueryStringParameter("sex", String.valueOf(sex));
        params.addQueryStringParameter("signature", signature);
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.POST, new ArrowIMConfig(context).getImInterfaceUrl(), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                BaseResBean result = new Gson().fromJson(data.result, BaseResBean.class);
                // Local updates happen only when the server answers with code 0.
                if (result.getCode() == 0){
                    ArrowIMConfig config= new ArrowIMConfig(context);
                    // Empty name or icon values are not written to the stored config, so the
                    // previous local values remain.
                    if (!StringUtil.isEmpty(userName)){
                        config.setUserName(userName);
                    }
                    if (!StringUtil.isEmpty(userIcon)){
                        config.setUserIcon(userIcon);
                    }
                    SessionManager s =  SessionManager.instance();
                    // The session store is updated with the raw userIcon and userName even when
                    // they are empty, after the config writes and before the listener runs.
                    s.updateUserInfo(context,userId,true,userIcon,userName);
                }
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (callBack != null) {
                    BaseResBean result = new BaseResBean();
                    result.setErrMsg("HttpException Code " + e.getExceptionCode() + "  " + msg);
                    result.setCode(1);
                    callBack.onResult(result);
                }
            }
        });
    }

    /** 获取单聊历史记录 */
    public void getSingleChatHistoryChatRecord(final Context context, final int userID, final int targetId, final String targetName, final String targetIcon,
                                               long startTime, int pageNo, int pageSize, final ArrowNetChatRecordListener callBack) {
        // No appId is sent; startTime, pageNo and pageSize are passed through unchanged.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cmd", "GET_MESSAGES_HISTORY_BY_USERID");
        params.addQueryStringParameter("userId", String.valueOf(userID));
        params.addQueryStringParameter("startTime", String.valueOf(startTime));
        params.addQueryStringParameter("targetId", String.valueOf(targetId));
        params.addQueryStringParameter("pageNo", String.valueOf(pageNo));
        params.addQueryStringParameter("pageSize", String.valueOf(pageSize));

        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10 * 1000);
        http.send(HttpRequest.HttpMethod.POST, new ArrowIMConfig(context).getImInterfaceUrl(), params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Forwards the request-start event so the listener can react before the reply
                // arrives.
                if (callBack != null){
                    callBack.onStart();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                SingleHistoryListRecordBean result = new Gson().fromJson(data.result, SingleHistoryListRecordBean.class);
                // Each server record is turned into a ChatInfo; a missing message list yields an
                // empty list rather than null.
                ArrayList<SingleHistoryListRecordBean.SingleHistoryRecordBean> list = result.getMessageList();
                List<ChatInfo> chatList = new ArrayList<ChatInfo>();
                if (list != null){
                    for (SingleHistoryListRecordBean.SingleHistoryRecordBean s : list){
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setMyId(userID);
                        // A record whose source is the current user is outgoing. Such records get
                        // isComing false and send status 1; every other record is marked incoming.
                        if (userID == (s.getSourceId())){
                            chatInfo.setIsComing(false);
                            chatInfo.setSendMessageStatus(1);
                        }else {
                            chatInfo.setIsComing(true);
                        }
                        // The target id, icon and name come from the method arguments, so every
                        // record in the page carries the same target details.
                        chatInfo.setTargetId(targetId);
                        chatInfo.setTargetIcon(targetIcon);
                        chatInfo.setTargetName(targetName);
                        chatInfo.setMessageId(s.getMessageId());
                        // sendTime feeds both the Date and the millis field, so it is read as
                        // epoch milliseconds.
                        chatInfo.setDateTime(new Date(s.getSendTime()));
                        chatInfo.setMillis(s.getSendTime());
                        chatInfo.setContent(s.getMessageContent());
                        chatInfo.setMessageType(s.getMessageFormat());
                        // History records are always marked read, whatever their direction.
                        chatInfo.setReaded(true);
                        chatList.add(chatInfo);
                    }
                }
                if (callBack != null) {
                    // Delivers the converted list, which may be empty.
                    callBack.onSuccess(chatList);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (callBack != null) {
                    // Unlike the other methods, a failure here passes the raw HttpException and
                    // message to the listener instead of a BaseResBean with code 1.
                    callBack.onFailure(e,msg);
                }
            }
        });
    }

}
