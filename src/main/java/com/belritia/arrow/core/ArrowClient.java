/*
 * Static entry point for the IM library: it logs in over HTTP and then starts the connection,
 * registers and unregisters message receivers, sends and resends chat messages, and forwards user,
 * friend and group requests. Connection state lives in an ArrowClientProcessor obtained from
 * ProcessorManager.instance() with the caller's context. The login, connect and register paths ask
 * for it with true. The send, resend and status calls pass false and throw
 * ReceiverNotRegisterException when none exists, so one of the first group must run before
 * sending. LoginInfo carries the settings from InitConnectionInfo into the processor.
 */
package com.belritia.arrow.core;

import android.content.Context;
import android.content.Intent;

import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.bean.LoginBeanResponse;
import com.belritia.arrow.core.client.ArrowClientProcessor;
import com.belritia.arrow.core.client.GroupProcessor;
import com.belritia.arrow.core.client.InitConnectionInfo;
import com.belritia.arrow.core.client.MessageProcessor;
import com.belritia.arrow.core.client.ProcessorManager;
import com.belritia.arrow.core.client.UserProcessor;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.httprequest.ArrowNetChatRecordListener;
import com.belritia.arrow.core.httprequest.GroupInterfaceProcessor;
import com.belritia.arrow.core.httprequest.UserInterfaceProcessor;
import com.belritia.arrow.core.httprequest.result.GetUserInfoResult;
import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.im.common.log.ArrowImLog;
import com.belritia.arrow.utils.StringUtil;
import com.belritia.arrow.utils.http.HttpListener;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理请求细节
 * 
 */
public class ArrowClient {

    /**
     * Builds the settings handed to ArrowClientProcessor.initConnection. userId comes from the
     * argument, and every other field is copied from initConnectionInfo; the user name is not
     * carried over. The HTTP login passes the id returned by the server, while the two-argument
     * initConnection passes initConnectionInfo.getUserId().
     */
    private static LoginInfo createLoginInfo(int userId, InitConnectionInfo initConnectionInfo) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUserId(userId);
        loginInfo.setAppId(initConnectionInfo.getAppId());
        loginInfo.setGroupHttpRequestUrl(initConnectionInfo.getGroupHttpRequestUrl());
        loginInfo.setImHttpRequestUrl(initConnectionInfo.getImHttpRequestUrl());
        loginInfo.setImHost(initConnectionInfo.getImHost());
        loginInfo.setKillOtherUser(initConnectionInfo.isKillOtherUser());
        loginInfo.setPassword(initConnectionInfo.getPassword());
        loginInfo.setImPort(initConnectionInfo.getImPort());
        loginInfo.setDownLoadPath(initConnectionInfo.getDownLoadPath());
        loginInfo.setUploadPath(initConnectionInfo.getUploadPath());
        loginInfo.setNotifyClassName(initConnectionInfo.getNotifyClassName());
        loginInfo.setNotifyIconId(initConnectionInfo.getNotifyIconId());
        loginInfo.setNotifyNameId(initConnectionInfo.getNotifyNameId());
        return loginInfo;
    }

    /**
     * 用户登录返回异步结果
     * 
     * @param context
     * @param initConnectionInfo
     * @param callBack
     */
    public static void userLogin(final Context context, final InitConnectionInfo initConnectionInfo,
            final ArrowHttpProcessListener callBack) {
        // The user name, password, both interface URLs and the app id are written before the login
        // request is sent, so they are set whatever the login result. The user id and icon are
        // written later, from the response only.
        ArrowIMConfig config = new ArrowIMConfig(context);
        config.setUserName(initConnectionInfo.getUserName());
        config.setUserPassword(initConnectionInfo.getPassword());
        config.setGroupInterfaceUrl(initConnectionInfo.getGroupHttpRequestUrl());
        config.setImInterfaceUrl(initConnectionInfo.getImHttpRequestUrl());
        config.setAppId(initConnectionInfo.getAppId());
        UserInterfaceProcessor loginProcessor = new UserInterfaceProcessor();
        // The inner listener wraps callBack so the caller still sees the server result; callBack
        // may be null, and every call to it is guarded.
        loginProcessor.userLogin(context, initConnectionInfo.getUserName(), initConnectionInfo.getPassword(), new ArrowHttpProcessListener() {
            @Override
            public void onResult(BaseResBean result) {
                // Code 0 is treated as a successful login; any other code goes to the error
                // branch.
                if (result.getCode() == 0) {
                    // A success result that is not a LoginBeanResponse skips connection setup and
                    // only reaches callBack at the end of the method.
                    if (result instanceof LoginBeanResponse) {
                        LoginBeanResponse loginBeanResponse = (LoginBeanResponse) result;
                        // Uses the user id from the server response, not any id held in
                        // initConnectionInfo.
                        LoginInfo loginInfo = createLoginInfo(loginBeanResponse.getUserId(), initConnectionInfo);
                        ArrowIMConfig config = new ArrowIMConfig(context);
                        config.setUserId(loginBeanResponse.getUserId());
                        config.setUserIcon(loginBeanResponse.getUserIcon());
                        // Each shielded group id in the response is stored as "1" for this user;
                        // for ids [12, 30], setGroupShield runs twice. A null or empty list writes
                        // nothing.
                        ArrayList<Integer> list = loginBeanResponse.getIsShieldGroupIds();
                        if (list != null) { // 判断是否有屏蔽的群
                            int count = list.size();
                            if (count > 0) {
                                for (Integer integer : list) {
                                    config.setGroupShield(loginBeanResponse.getUserId(), integer, "1");
                                }
                            }
                        }
                        // On success the caller is notified before processor.initConnection is
                        // called, so the callback runs before the connection is started.
                        if (callBack != null) {
                            callBack.onResult(result);
                        }
                        // This path passes true and uses the result without a null check, whereas
                        // the send methods pass false and test for null.
                        ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, true);
                        processor.initConnection(context, loginInfo);
                        // Returning here keeps the callback below from running a second time for
                        // the same successful result.
                        return;
                    }
                } else {
                    // Failure messages are logged only when non-empty; the callback below still
                    // receives the failed result.
                    if (!StringUtil.isEmpty(result.getErrMsg())) {
                        ArrowImLog.e("ArrowIM", result.getErrMsg());
                    }
                }
                // Reached on failure and on a success result that was not a LoginBeanResponse, so
                // callBack runs exactly once in every case.
                if (callBack != null) {
                    callBack.onResult(result);
                }

            }
        });
    }

    /**
     * 用户登录
     * 
     * @param context
     * @param initConnectionInfo
     * @param callBack
     */
    public static void initConnection(final Context context, final InitConnectionInfo initConnectionInfo,
            final ArrowHttpProcessListener callBack) {
        // Same as userLogin with an InitConnectionInfo: it logs in over HTTP first and starts the
        // connection only on a successful LoginBeanResponse.
        userLogin(context, initConnectionInfo, callBack);
    }

    /**
     * 初始化连接信息
     * 
     * @param context
     * @param initConnectionInfo
     */
    public static void initConnection(final Context context, final InitConnectionInfo initConnectionInfo) {
        // Skips the HTTP login: the caller supplies the user id, so the settings are written to
        // ArrowIMConfig and the processor connection starts at once with
        // initConnectionInfo.getUserId().
        ArrowIMConfig config = new ArrowIMConfig(context);
        config.setUserId(initConnectionInfo.getUserId());
        config.setUserName(initConnectionInfo.getUserName());
        config.setUserPassword(initConnectionInfo.getPassword());
        config.setGroupInterfaceUrl(initConnectionInfo.getGroupHttpRequestUrl());
        config.setImInterfaceUrl(initConnectionInfo.getImHttpRequestUrl());
        config.setAppId(initConnectionInfo.getAppId());
        LoginInfo loginInfo = createLoginInfo(initConnectionInfo.getUserId(), initConnectionInfo);
        ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, true);
        processor.initConnection(context, loginInfo);
    }

    /**
     * 用户自定义消息监听
     * 
     * @param context
     * @param messageReceiver
     */
    public static void registerListener(Context context, MessageReceiver messageReceiver) {
        // Registers the receiver with the processor, with no ProcessListener, and then with the
        // context through messageReceiver.register; unRegisteListener undoes both.
        ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, true);
        processor.registeListener(context, messageReceiver, null);
        messageReceiver.register(context);
    }

    /**
     * 带登陆连接的用户自定义消息监听
     * 
     * @param context
     * @param messageReceiver
     */
    public static void registerListener(Context context, MessageReceiver messageReceiver, ProcessListener registerListener) {
        // Same as the two-argument form, but registerListener is forwarded to the processor
        // instead of null.
        ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, true);
        processor.registeListener(context, messageReceiver, registerListener);
        messageReceiver.register(context);
    }

    /**
     * 注册消息监听接口，暂时弃用
     * 
     * @param context
     * @param messageReceiver
     */
    @Deprecated
    public static void registeListener(Context context, MessageReceiver messageReceiver) {
        // Behaves exactly like registerListener(Context, MessageReceiver).
        ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, true);
        processor.registeListener(context, messageReceiver, null);
        messageReceiver.register(context);
    }

    /**
     * 取消注册消息监听接口
     * 
     * @param context
     * @param messageReceiver
     */
    public static void unRegisteListener(Context context, MessageReceiver messageReceiver) {
        // false: when an earlier unregister on the same context already removed the processor,
        // only the receiver itself is unregistered.
        ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, false);
        // When the processor exists it handles removing the receiver; otherwise the receiver is
        // unregistered from the context directly.
        if (processor != null) {
            processor.unRegisteListener(context, messageReceiver);
        } else {
            context.unregisterReceiver(messageReceiver);
        }
    }

    /**
     * 打印堆栈调用信息
     * 
     * @return
     */
    public static String printCallStatck() {
        // The new Throwable captures the current call stack without being thrown. For each frame,
        // the class name, file name, line number and method name are appended, joined by the
        // literal "/t" text and a newline as written.
        Throwable ex = new Throwable();
        StackTraceElement[] stackElements = ex.getStackTrace();
        StringBuilder d = new StringBuilder();
        if (stackElements != null) {
            for (int i = 0; i < stackElements.length; i++) {

                d.append(stackElements[i].getClassName() + "/t\n");
                d.append(stackElements[i].getFileName() + "/t");
                d.append(stackElements[i].getLineNumber() + "/t");
                d.append(stackElements[i].getMethodName());

            }
        }
        // The same stack is also printed through printStackTrace, in addition to being returned as
        // text.
        ex.printStackTrace();
        return d.toString();
    }

    /**
     * 发送文本消息-单聊
     * 
     * @param context
     * @param userId
     * @param targetId
     * @param targetName
     * @param path
     * @param sendMessageTime
     * @param sendContent
     */
    public static long sendMessage(Context context, int userId, int targetId, String targetName, String path, long sendMessageTime, String sendContent)
            throws ReceiverNotRegisterException {
        // The processor is only checked for presence here, and ReceiverNotRegisterException is
        // thrown before anything is sent; the sending itself goes through a new
        // TCPMessageProcessor built for each call.
        ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, false);
        if (processor == null) {
            throw new ReceiverNotRegisterException();
        }
        TCPMessageProcessor tCPMessageProcessor = new TCPMessageProcessor(context);
        // false marks this as a one-to-one message and MessageFormat.TEXT sets the format; the
        // returned long is whatever TCPMessageProcessor.sendMessage returns.
        return tCPMessageProcessor.sendMessage(context, userId, targetId, targetName, path, false, sendMessageTime, sendContent, MessageFormat.TEXT);

    }

    /**
     * 发送文件消息-单聊
     * 
     * @param userId
     * @param targetId
     * @param targetName
     * @param targetIcon
     * @param sendMessageTime
     * @param format
     * @return 该消息ID
     */
    public static long sendByteMessage(Context context, int userId, int targetId, String targetName, String targetIcon, long sendMessageTime,
            MessageFormat format, String fileAbsPath, RequestCallBack<String> callback) throws ReceiverNotRegisterException {
        ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, false);
        if (processor == null) {
            throw new ReceiverNotRegisterException();
        }
        TCPMessageProcessor tCPMessageProcessor = new TCPMessageProcessor(context);
        // The values false, false and 0 differ from reSendByteMessage, which passes
        // isGroupMessage, true and the existing chatId in the same positions.
        return tCPMessageProcessor.sendByteMessage(context, userId, targetId, targetName, targetIcon, false, false, 0, format, sendMessageTime, fileAbsPath,
                callback);
    }

    /**
     * 从后台服务器获取单聊聊天记录
     * 
     * @param context
     * @param userID
     * @param targetID
     * @param targetName
     * @param targetIcon
     * @param startTime
     * @param pageNo
     * @param pageSize
     */
    public static void getSingleHistoryChatRecord(Context context, int userID, int targetID, String targetName, String targetIcon, long startTime, int pageNo,
            int pageSize, ArrowNetChatRecordListener listener) {
        // Delegates straight to MessageProcessor; no ProcessorManager check is made, so
        // ReceiverNotRegisterException is never thrown here.
        MessageProcessor.getSingleHistoryChatRecord(context, userID, targetID, targetName, targetIcon, startTime, pageNo, pageSize, listener);
    }

    /**
     * 重发消息
     * 
     * @param sourceId
     * @param targetId
     * @param isGroupMessage
     * @param content
     * @param sendTime
     * @throws ReceiverNotRegisterException
     */
    public static void reSendMessage(Context context, long chatId, int sourceId, int targetId, boolean isGroupMessage, String content, long sendTime)
            throws ReceiverNotRegisterException {
        // A chatId of zero or less is only logged, and the method returns without throwing;
        // because this check runs first, a missing processor goes unreported in that case.
        if (chatId <= 0) {
            ArrowImLog.e("ArrowIM", "参数chatId错误!");
        } else {
            ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, false);
            if (processor == null) {
                throw new ReceiverNotRegisterException();
            }
            TCPMessageProcessor messageProcessor = new TCPMessageProcessor(context);
            // Resends through a new TCPMessageProcessor, passing the existing chatId.
            messageProcessor.reSendMessage(context, chatId, sourceId, targetId, isGroupMessage, content, sendTime);
        }
    }

    /**
     * 重发文件消息
     * 
     * @param context
     * @param sourceId
     * @param targetId
     * @param isGroupMessage
     * @param chatId
     * @param content
     * @param format
     * @param sendTime
     * @param callback
     * @throws ReceiverNotRegisterException
     */
    public static void reSendByteMessage(Context context, int sourceId, int targetId, boolean isGroupMessage, long chatId, String content,
            MessageFormat format, long sendTime, RequestCallBack<String> callback) throws ReceiverNotRegisterException {
        // Same chatId rule as reSendMessage: zero or negative ids are logged and nothing is sent.
        if (chatId <= 0) {
            ArrowImLog.e("ArrowIM", "参数chatId错误!");
        } else {
            ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, false);
            if (processor == null) {
                throw new ReceiverNotRegisterException();
            }
            TCPMessageProcessor messageProcessor = new TCPMessageProcessor(context);
            // Reuses sendByteMessage with true and chatId where new sends pass false and 0. Target
            // name and icon are null, and content fills the position where the send methods pass
            // the file path.
            messageProcessor.sendByteMessage(context, sourceId, targetId, null, null, isGroupMessage, true, chatId, format, sendTime, content, callback);
        }
    }

    /**
     * 发送群聊消息
     * 
     * @param userId
     * @param groupId
     * @param groupName
     * @param path
     * @param sendMessageTime
     * @param sendGroupContent
     */
    public static long sendGroupMessage(Context context, int userId, int groupId, String groupName, String path, long sendMessageTime, String sendGroupContent)
            throws ReceiverNotRegisterException {
        // Same presence check as sendMessage; true marks a group message, and groupId is passed as
        // the target.
        ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, false);
        if (processor == null) {
            throw new ReceiverNotRegisterException();
        }
        TCPMessageProcessor tCPMessageProcessor = new TCPMessageProcessor(context);
        return tCPMessageProcessor.sendMessage(context, userId, groupId, groupName, path, true, sendMessageTime, sendGroupContent, MessageFormat.TEXT);
    }

    /**
     * 发送群@消息
     * 
     * @param context
     * @param userId
     * @param groupId
     * @param groupName
     * @param path
     * @param sendMessageTime
     * @param sendGroupContent
     * @return
     * @throws ReceiverNotRegisterException
     */
    public static long sendGroupAtMessage(Context context, int userId, int groupId, String groupName, String path, long sendMessageTime, String sendGroupContent)
            throws ReceiverNotRegisterException {
        ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, false);
        if (processor == null) {
            throw new ReceiverNotRegisterException();
        }
        TCPMessageProcessor tCPMessageProcessor = new TCPMessageProcessor(context);
        // Differs from sendGroupMessage only in MessageFormat.AT.
        return tCPMessageProcessor.sendMessage(context, userId, groupId, groupName, path, true, sendMessageTime, sendGroupContent, MessageFormat.AT);
    }

    /**
     * 群发送文件消息
     * 
     * @param userId
     * @param targetId
     * @param targetName
     * @param targetIcon
     * @param sendMessageTime
     * @param format
     * @param fileAbsPath
     * @param callback
     * @return
     * @throws ReceiverNotRegisterException
     */
    public static long sendGroupByteMessage(Context context, int userId, int targetId, String targetName, String targetIcon, long sendMessageTime,
            MessageFormat format, String fileAbsPath, RequestCallBack<String> callback) throws ReceiverNotRegisterException {
        ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, false);
        if (processor == null) {
            throw new ReceiverNotRegisterException();
        }
        TCPMessageProcessor tCPMessageProcessor = new TCPMessageProcessor(context);
        // Same as sendByteMessage, except that true takes the group-message position.
        return tCPMessageProcessor.sendByteMessage(context, userId, targetId, targetName, targetIcon, true, false, 0, format, sendMessageTime, fileAbsPath,
                callback);
    }

    /**
     * 获取用户信息
     * 
     * @param list
     */
    public static void getUsers(Context context, List<Integer> list, int userID, ArrowHttpProcessListener callBack) {
        // Each call builds a new UserInterfaceProcessor; this overload reports through
        // ArrowHttpProcessListener, the next one through a typed HttpListener<GetUserInfoResult>.
        UserInterfaceProcessor httpProcessor = new UserInterfaceProcessor();
        httpProcessor.getUsers(context, list, userID, callBack);
    }

    /**
     * 获取用户信息http回调
     * 
     * @param context
     * @param list
     * @param callBack
     */
    public static void getUsers(Context context, List<Integer> list, int userID, HttpListener<GetUserInfoResult> callBack) {
        UserInterfaceProcessor httpProcessor = new UserInterfaceProcessor();
        httpProcessor.getUsers(context, list, userID, callBack);
    }

    /**
     * 获取群信息
     * 
     * @param list
     */
    public static void getGroupInfo(Context context, List<Integer> list, ArrowHttpProcessListener callBack) {
        GroupInterfaceProcessor httpProcessor = new GroupInterfaceProcessor();
        httpProcessor.getGroupInfo(context, list, callBack);
    }

    /**
     * 群信息更新
     * 
     * @param groupIds
     */
    public static void updateGroupInfo(Context context, List<Integer> groupIds, boolean needGroupMembers) {
        // An empty list sends nothing. The request goes through a new TCPMessageProcessor, and no
        // processor presence check is made, unlike the send methods.
        if (groupIds.size() != 0) {
            TCPMessageProcessor tCPMessageProcessor = new TCPMessageProcessor(context);
            tCPMessageProcessor.sendGetGroupInfo(context, groupIds, needGroupMembers);
        }

    }

    /**
     * 退出群组
     * 
     * @param context
     * @param userID
     * @param groupID
     * @param managerId
     * @param callBack
     */
    public static void quitGroup(Context context, int groupID, int userID, int managerId, ArrowHttpProcessListener callBack) {
        // groupID and userID are forwarded in the same order they are received.
        GroupInterfaceProcessor httpProcessor = new GroupInterfaceProcessor();
        httpProcessor.quitGroup(context, groupID, userID, managerId, callBack);
    }

    /**
     * 获取用户信息
     * 
     * @param userIds
     */
    public static void getUserInfoInfo(Context context, List<Integer> userIds) {
        // Same empty-list rule as updateGroupInfo: with no ids, no request is sent.
        if (userIds.size() != 0) {
            TCPMessageProcessor tCPMessageProcessor = new TCPMessageProcessor(context);
            tCPMessageProcessor.sendGetUserInfo(context, userIds);
        }

    }

    /**
     * 获取好友列表
     * 
     * @param context
     * @param userID
     * @param callBack
     */
    public static void getFriends(Context context, int userID, ArrowHttpProcessListener callBack) {
        UserInterfaceProcessor httpProcessor = new UserInterfaceProcessor();
        // Passes 0 as the other-user id; getOtherFriends passes the caller's otherId in that
        // place.
        httpProcessor.getFriends(context, userID, 0, callBack);
    }

    /**
     * 获取指定用户好友列表
     * 
     * @param context
     * @param userID
     * @param callBack
     */
    public static void getOtherFriends(Context context, int userID, int otherId, ArrowHttpProcessListener callBack) {
        UserInterfaceProcessor httpProcessor = new UserInterfaceProcessor();
        httpProcessor.getFriends(context, userID, otherId, callBack);
    }

    /**
     * 添加好友
     * 
     * @param context
     * @param userId
     * @param friendId
     * @param msg
     * @param callback
     */
    public static void addFriend(Context context, int userId, int friendId, String msg, ArrowHttpProcessListener callback) {
        UserInterfaceProcessor httpProcessor = new UserInterfaceProcessor();
        httpProcessor.addFriend(context, userId, friendId, msg, callback);
    }

    /**
     * 删除好友
     * 
     * @param context
     * @param userId
     * @param friendIds
     * @param callback
     */
    public static void delFriend(Context context, int userId, List<Integer> friendIds, ArrowHttpProcessListener callback) {
        UserInterfaceProcessor httpProcessor = new UserInterfaceProcessor();
        httpProcessor.delFriend(context, userId, friendIds, callback);
    }

    /**
     * 搜索群组
     * 
     * @param context
     * @param groupID
     * @param userID
     * @param groupName
     * @param callBack
     */
    public static void searchGroups(Context context, int groupID, int userID, String groupName, ArrowHttpProcessListener callBack) {
        GroupInterfaceProcessor httpProcessor = new GroupInterfaceProcessor();
        // Passes 2 where searchDiscuss passes 1; that last argument is the only difference between
        // the group and discussion-group searches.
        httpProcessor.searchGroups(context, groupID, userID, groupName, 2, callBack);
    }

    /**
     * 搜索讨论组
     * 
     * @param context
     * @param groupID
     * @param userID
     * @param groupName
     * @param callBack
     */
    public static void searchDiscuss(Context context, int groupID, int userID, String groupName, ArrowHttpProcessListener callBack) {
        GroupInterfaceProcessor httpProcessor = new GroupInterfaceProcessor();
        httpProcessor.searchGroups(context, groupID, userID, groupName, 1, callBack);
    }

    /**
     * 搜索用户
     * 
     * @param context
     * @param userID
     * @param userLoginName
     * @param userName
     * @param callBack
     */
    public static void searchUsers(Context context, int userID, String userLoginName, String userName, int pageNo, int pageSize,
            ArrowHttpProcessListener callBack) {
        UserInterfaceProcessor httpProcessor = new UserInterfaceProcessor();
        httpProcessor.searchUsers(context, userID, userLoginName, userName, pageNo, pageSize, callBack);
    }

    /**
     * 加入群组：
     * 
     * @param context
     * @param requestType
     * @param content
     *            申请加入时的消息
     */
    public static void joinGroup(Context context, int groupID, int requestType, int userID, int isNotify, String users, String content,
            ArrowHttpProcessListener callBack) {
        // 2 selects the same variant as searchGroups; joinDiscuss passes 1 with otherwise
        // identical arguments.
        new GroupInterfaceProcessor().joinGroup(context, groupID, requestType, userID, isNotify, users, content, 2,
                callBack);
    }

    /**
     * 加入讨论组：
     * 
     * @param context
     * @param requestType
     * @param content
     *            申请加入时的消息
     */
    public static void joinDiscuss(Context context, int groupID, int requestType, int userID, int isNotify, String users, String content,
            ArrowHttpProcessListener callBack) {
        new GroupInterfaceProcessor().joinGroup(context, groupID, requestType, userID, isNotify, users, content,
                1, callBack);
    }

    /**
     * 创建群组
     * 
     * @param context
     * @param userID
     * @param groupName
     * @param groupIcon
     */
    public static void createGroup(Context context, int userID, String groupName, String groupIcon, ArrowHttpProcessListener callBack) {
        // Follows the same 2/1 split as search and join; createDiscuss passes 1.
        new GroupInterfaceProcessor().createGroup(context, userID, groupName, groupIcon, 2, callBack);
    }

    /**
     * 创建讨论组
     * 
     * @param context
     * @param userID
     * @param groupName
     * @param groupIcon
     * @param callBack
     */
    public static void createDiscuss(Context context, int userID, String groupName, String groupIcon, ArrowHttpProcessListener callBack) {
        new GroupInterfaceProcessor().createGroup(context, userID, groupName, groupIcon, 1, callBack);
    }

    /**
     * 从群中删除成员
     * 
     * @param context
     * @param groupId
     * @param targetIds
     * @param callBack
     */

    public static void deleGroupMember(Context context, int userId, int groupId, String targetIds, ArrowHttpProcessListener callBack) {
        // The public order is userId then groupId, but delGroupMember receives groupId first and
        // userId second.
        new GroupInterfaceProcessor().delGroupMember(context, groupId, userId, targetIds, callBack);
    }

    /**
     * 获取用户所属讨论组
     * 
     * @param context
     * @param userID
     * @param callBack
     */
    public static void getOwnDiscuss(Context context, int userID, ArrowHttpProcessListener callBack) {
        // 1 here and 2 in getOwnGroups, matching the search, join and create pairs.
        new GroupInterfaceProcessor().getOwnGroups(context, userID, 1, callBack);
    }

    /**
     * 获取用户所属群列表
     * 
     * @param context
     * @param userID
     * @param callBack
     */
    public static void getOwnGroups(Context context, int userID, ArrowHttpProcessListener callBack) {
        new GroupInterfaceProcessor().getOwnGroups(context, userID, 2, callBack);
    }

    /**
     * 初始化IM连接库,TCP连接
     * 
     * @param context
     * @param appId
     * @param userName
     * @param password
     * @param targetPath
     *            下载目录
     * @param uploadPath
     *            上传目录
     * @param ip
     * @param port
     * @param groupHttpRequestUrl
     *            群组模块[包含讨论组]http接口请求根路径
     * @param imHttpRequestUrl
     *            IM模块http接口请求根路径
     * @param isKillOtherUser
     *            是否登录时判断其他地方有没有人登录
     * @param callBack
     */
    public static void userLogin(final Context context, final int appId, String userName, final String password, final String targetPath, final String uploadPath,
            final String ip, final int port, final String groupHttpRequestUrl, final String imHttpRequestUrl, final boolean isKillOtherUser,
            final ArrowHttpProcessListener callBack) {
        // On success this login starts ArrowService with the settings as intent extras, instead of
        // going through ProcessorManager and LoginInfo. userName is used for the HTTP login and is
        // later stored from the response.
        UserInterfaceProcessor loginProcessor = new UserInterfaceProcessor();
        loginProcessor.userLogin(context, userName, password, new ArrowHttpProcessListener() {
            @Override
            public void onResult(BaseResBean result) {
                if (result.getCode() == 0) {
                    if (result instanceof LoginBeanResponse) {
                        LoginBeanResponse loginBeanResponse = (LoginBeanResponse) result;
                        Intent intent = new Intent(context, ArrowService.class);
                        // Intent extras are looked up by exact key, so any reader of this intent
                        // must use these spellings, including the lower-case "targetpath",
                        // "uploadpath" and "appid".
                        intent.putExtra("userId", loginBeanResponse.getUserId());
                        intent.putExtra("password", password);
                        intent.putExtra("targetpath", targetPath);
                        intent.putExtra("uploadpath", uploadPath);
                        intent.putExtra("ip", ip);
                        intent.putExtra("port", port);
                        intent.putExtra("appid", appId);
                        intent.putExtra("isKillOtherUser", isKillOtherUser);
                        ArrowIMConfig config = new ArrowIMConfig(context);
                        config.setUserId(loginBeanResponse.getUserId());
                        config.setUserIcon(loginBeanResponse.getUserIcon());
                        // Unlike the InitConnectionInfo login, this path stores the user name
                        // taken from the response, together with the password.
                        config.setUserName(loginBeanResponse.getUserName());
                        config.setUserPassword(password);
                        ArrayList<Integer> list = loginBeanResponse.getIsShieldGroupIds();
                        if (list != null) { // 判断是否有屏蔽的群
                            int count = list.size();
                            if (count > 0) {
                                for (Integer integer : list) {
                                    config.setGroupShield(loginBeanResponse.getUserId(), integer, "1");
                                }
                            }
                        }
                        // The service starts only after the user id, icon, name, password and
                        // shield settings have been written.
                        context.startService(intent);
                    }
                } else {
                    if (!StringUtil.isEmpty(result.getErrMsg())) {
                        ArrowImLog.e("ArrowIM", result.getErrMsg());
                    }
                }
                // Unlike the other userLogin, the callback runs after the service start on success
                // too, once for every result.
                if (callBack != null) {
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
     * @param groupDes
     * @param needManagerPower
     * @param callBack
     */
    public static void updateGroupInfo(Context context, int userId, int groupId, String groupName, String groupIcon, String groupDes, int needManagerPower,
            ArrowHttpProcessListener callBack) {
        // Delegates to GroupProcessor to change name, icon and description; this is separate from
        // updateGroupInfo(Context, List<Integer>, boolean), which sends a group-info request
        // through TCPMessageProcessor.
        GroupProcessor.updateGroupInfo(context, userId, groupId, groupName, groupIcon, groupDes, needManagerPower, callBack);
    }

    /**
     * 设置群屏蔽状态
     * 
     * @param context
     * @param userId
     * @param groupId
     * @param isShield
     */
    public static void setGroupMessageShield(Context context, int userId, int groupId, boolean isShield, ArrowHttpProcessListener callBack) {
        GroupProcessor.setGroupMessageShield(context, userId, groupId, isShield, callBack);
    }

    /**
     * 获取某个群的消息屏蔽状态
     * 
     * @param context
     * @param userId
     * @param groupId
     * @return
     */
    public static boolean getGroupShieldState(Context context, int userId, int groupId) {
        // Returns the state directly, while setGroupMessageShield reports through a callback.
        return GroupProcessor.getGroupShieldState(context, userId, groupId);
    }

    /**
     * 更新用户信息
     * 
     * @param context
     * @param userId
     * @param userName
     * @param userIcon
     * @param age
     * @param sex
     * @param individualitySignature
     * @param callBack
     */
    public static void updateUserInfo(Context context, int userId, String userName, String userIcon, int age, int sex, String individualitySignature,
            ArrowHttpProcessListener callBack) {
        UserProcessor.updateUserInfo(context, userId, userName, userIcon, age, sex, individualitySignature, callBack);
    }

    /**
     * 更新用户密码
     * 
     * @param context
     * @param userId
     * @param password
     */
    public static void updateUserPassword(Context context, int userId, String password, ArrowHttpProcessListener callBack) {
        UserProcessor.updateUserPassword(context, userId, password, callBack);
    }

    /**
     * 获取群或讨论组聊天记录
     * 
     * @param context
     * @param userId
     * @param targetId
     * @param targetIcon
     * @param targetName
     * @param startTime
     * @param pageNo
     * @param pageSize
     * @param listener
     */
    public static void getGroupHistoryChatRecord(Context context, int userId, int targetId, String targetName, String targetIcon, long startTime, int pageNo,
            int pageSize, ArrowNetChatRecordListener listener) {
        MessageProcessor.getGroupHistoryChatRecord(context, userId, targetId, targetName, targetIcon, startTime, pageNo, pageSize, listener);
    }

    /**
     * 获取当前的连接状态
     * 
     * @param context
     * @param listener
     */
    public static void getConnectionStatus(Context context, int appId, ConnectionStatusListener listener) throws ReceiverNotRegisterException {
        // Throws ReceiverNotRegisterException when no processor exists; with a null listener, no
        // status is requested.
        ArrowClientProcessor client = ProcessorManager.instance().getProcessor(context, false);
        if (ProcessorManager.instance().getProcessor(context, false) == null) {
            throw new ReceiverNotRegisterException();
        }
        if (listener != null) {
            if (client == null) {
                listener.onStatus(0);
            }
            client.getConnectionStatus(appId, listener);
        }
    }

    /**
     * 注销用户
     * 
     * @param context
     * @param appId
     * @param chatId
     * @param isNeedKeepDeviceNotify
     * @return
     */
    public static boolean logout(Context context, int appId, int chatId, boolean isNeedKeepDeviceNotify) {
        // Delegates entirely to ProcessorManager.logout and returns its result.
        return ProcessorManager.instance().logout(context, appId, chatId, isNeedKeepDeviceNotify);
    }

    /**
     * 连接状态返回监听
     * 
     */
    public interface ConnectionStatusListener {
        /**
         * 
         * @param code
         *            连接状态
         */
        void onStatus(int code);
    }

    /**
     * IM连接信息类
     * 
     */
    public static class LoginInfo {
        /**
         * Filled in this class only by createLoginInfo and passed to
         * ArrowClientProcessor.initConnection; userId holds the server-returned id on the HTTP
         * login path.
         */
        private int appId;
        private int userId;
        private String password;
        private String downLoadPath;
        private String uploadPath;
        private String imHost;
        private int imPort;
        private String groupHttpRequestUrl; // 讨论组和群组http请求根路径
        private String imHttpRequestUrl; // im模块http请求根路径
        private boolean isKillOtherUser;// 是否踢出其他同一个账户登录的用户
        private String notifyClassName;
        private int notifyIconId;
        private int notifyNameId;

        public int getNotifyNameId() {
            return notifyNameId;
        }

        public void setNotifyNameId(int notifyNameId) {
            this.notifyNameId = notifyNameId;
        }

        public int getNotifyIconId() {
            return notifyIconId;
        }

        public void setNotifyIconId(int notifyIconId) {
            this.notifyIconId = notifyIconId;
        }

        public String getNotifyClassName() {
            return notifyClassName;
        }

        public void setNotifyClassName(String notifyClassName) {
            this.notifyClassName = notifyClassName;
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getDownLoadPath() {
            return downLoadPath;
        }

        public void setDownLoadPath(String downLoadPath) {
            this.downLoadPath = downLoadPath;
        }

        public String getUploadPath() {
            return uploadPath;
        }

        public void setUploadPath(String uploadPath) {
            this.uploadPath = uploadPath;
        }

        public String getImHost() {
            return imHost;
        }

        public void setImHost(String imHost) {
            this.imHost = imHost;
        }

        public int getImPort() {
            return imPort;
        }

        public void setImPort(int imPort) {
            this.imPort = imPort;
        }

        public String getGroupHttpRequestUrl() {
            return groupHttpRequestUrl;
        }

        public void setGroupHttpRequestUrl(String groupHttpRequestUrl) {
            this.groupHttpRequestUrl = groupHttpRequestUrl;
        }

        public String getImHttpRequestUrl() {
            return imHttpRequestUrl;
        }

        public void setImHttpRequestUrl(String imHttpRequestUrl) {
            this.imHttpRequestUrl = imHttpRequestUrl;
        }

        public boolean isKillOtherUser() {
            return isKillOtherUser;
        }

        public void setKillOtherUser(boolean isKillOtherUser) {
            this.isKillOtherUser = isKillOtherUser;
        }

    }
}
