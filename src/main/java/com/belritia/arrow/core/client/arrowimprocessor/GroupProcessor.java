/*
 * Handles group-related pushes from the server: join applications, invitations, approvals, member
 * removal, group dissolution and group info changes. Each handler builds a NotifyInfo from the
 * request, keeping the raw request bytes, and stores it through NotifyManager. Some handlers also
 * create or update a group session through SessionManager. Each handler that acts sends the
 * request's createResponse() result over the connection, but the order differs: some acknowledge
 * before writing records and others after. Handlers that depend on who triggered the event compare
 * a request user id with the connection's configured user id.
 */
package com.belritia.arrow.core.client.arrowimprocessor;

import android.content.Context;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.bean.NotifyInfo;
import com.belritia.arrow.core.bean.NotifyType;
import com.belritia.arrow.core.buf.NotifyManager;
import com.belritia.arrow.core.buf.SessionManager;
import com.belritia.arrow.core.message.AddGroupMemberRequest;
import com.belritia.arrow.core.message.AddGroupMemberResponse;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupRequest;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupResponse;
import com.belritia.arrow.core.message.AllowOrDisallowUserAddedToGroupRequest;
import com.belritia.arrow.core.message.AllowOrDisallowUserAddedToGroupResponse;
import com.belritia.arrow.core.message.DeleteGroupMemberRequest;
import com.belritia.arrow.core.message.DeleteGroupMemberResponse;
import com.belritia.arrow.core.message.DeleteGroupRequest;
import com.belritia.arrow.core.message.DeleteGroupResponse;
import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.core.message.ModifyGroupInfoRequest;
import com.belritia.arrow.core.message.ModifyGroupInfoResponse;
import com.belritia.arrow.core.service.ArrowConnection;

import java.util.Date;

public class GroupProcessor {

    /**
     * Turns an approval status into the Chinese verb used in notification text: 1 agree, 2 refuse,
     * 3 ignore. Any other value, including 0, falls to the agree text. For example, status 2
     * yields "拒绝", so the content reads "管理员拒绝您的加群请求".
     */
    private static String statuToString(int stats) {
        String status = "";
        switch (stats) {
        case 1:
            status = "同意";
            break;
        case 2:
            status = "拒绝";
            break;
        case 3:
            status = "忽略";
            break;
        default:
            status = "同意";
            break;
        }

        return status;
    }

    // 别人加群请求，管理员确认（同意或者否认） 同意时还需要建立一个群组会话
    public static void processAllowOrDisallowUserAddedToGroupRequest(
            Context context, int appId,
            AllowOrDisallowUserAddedToGroupRequest r, ArrowConnection conn) {
        // Only acts when the request's user is the connection's configured user. Otherwise nothing
        // is recorded and no response is sent.
        if (r.getUserId() == conn.getConnConfig().getUserId()) {
            AllowOrDisallowUserAddedToGroupResponse response = (AllowOrDisallowUserAddedToGroupResponse) r
                    .createResponse();
            response.setResult(0);
            NotifyManager m = NotifyManager.instance();
            NotifyInfo info = new NotifyInfo();
            // The notification's targetId is the request's user id and its userId is the request's
            // target id.
            info.setTargetId(r.getUserId());
            info.setUserId(r.getTargetId());
            info.setNotifyType(NotifyType.RESULTOF_ADDGROUP_MEMBER_USER);
            // 将此消息记录插入通信录中
            info.setContent("管理员" + statuToString(r.getStatus()) + "您的加群请求");
            info.setNotifyData(r.toBytes());
            // statu如果收到的状态是同意 会话中会建立一条群聊记录
            // 但是如果statu是拒绝 则不需要什么了
            Date date = new Date(r.getDateTime());
            info.setDatetime(date);
            m.insertNotify(context, info);
            // Only status 1 builds a session. Status 2 or 3 ends with the notification alone, and
            // so does any other value, even though its text reads as agreement.
            if (r.getStatus() == 1) {
                // 建立session
                ChatInfo chat = new ChatInfo();
                chat.setContent("您已经是群成员了，快和大家聊天吧");
                chat.setGroupIcon(r.getGroupIcon());
                chat.setGroupName(r.getGroupName());
                chat.setMyId(r.getTargetId());
                chat.setGroupId(r.getGroupId());
                chat.setMessageType(MessageFormat.TEXT);
                chat.setIsComing(true);
                // The session is seeded with an incoming text item carrying the group id, name and
                // icon, so the group shows in the session list before any real message.
                SessionManager.instance().updateSessionInfo(context, chat);
            }
            // The acknowledgement is sent only after the notification and any session update.
            conn.sendMessage(response);
        }
    }

    // 处理加群请求有两类（邀请加群和用户加群） 把相应的封装成不同的放入通信录
    public static void processAddGroupMemberRequest(Context context, int appId,
            AddGroupMemberRequest r, ArrowConnection conn) {
        AddGroupMemberResponse response = (AddGroupMemberResponse) r
                .createResponse();
        response.setStatus(0);
        // 构筑客户通信信息
        NotifyInfo info = new NotifyInfo();
        info.setTargetId(r.getSourceId());
        info.setUserId(r.getTargetId());
        // The group name is the default display name and is replaced by the requester's name only
        // for user applications.
        info.setUserName(r.getGroupName());
        info.setGroupName(r.getGroupName());
        info.setGroupIcon(r.getGroupIcon());
        info.setDatetime(new Date(r.getDateTime()));

        // Request type 1 is an invitation and 2 is a user's own application. Any other type leaves
        // content and notify type unset, but the record is still inserted and acknowledged.
        if (r.getRequestType() == 1) { // 邀请加群请求
            info.setContent(r.getSourceName() + "邀请您加入该群");
            info.setNotifyType(NotifyType.ADDGROUP_MEMBER_ADMIN);
        } else if (r.getRequestType() == 2) {
            info.setUserName(r.getSourceName());
            info.setContent(r.getContent());
            info.setNotifyType(NotifyType.ADDGROUP_MEMBER_USER);
        }
        info.setNotifyData(r.toBytes());
        // 插入通讯录， 然后通讯录显示
        NotifyManager.instance().insertNotify(context, info);
        conn.sendMessage(response);
    }

    /*
     * 被管理员移出群组或自己退出群组 收到此请求后回复服务器，并生成一条通信录记录
     * */
    public static void processDeleteGroupMemberRequest(Context context,
            int appId, DeleteGroupMemberRequest r, ArrowConnection conn) {
        // Unlike the add handler, this one acknowledges before the notification is built and
        // stored.
        DeleteGroupMemberResponse response = (DeleteGroupMemberResponse) r
                .createResponse();
        response.setResult(0);
        conn.sendMessage(response);
        // 此处生成通信录 插入数据库
        NotifyInfo info = new NotifyInfo();
        info.setTargetId(r.getSourceId());
        info.setUserId(r.getTargetId());
        info.setUserName(r.getSourceName());
        // Type 1 means an administrator removed the user, and every other type is treated as the
        // user leaving on their own.
        if (r.getRequestType() == 1) {
            info.setContent("管理员已将您移出该群");
            info.setNotifyType(NotifyType.DELETEGROUP_MEMBER_ADMIN);
        } else {
            info.setContent("已经退出该群");
            info.setNotifyType(NotifyType.DELETEGROUP_MEMBER_USER);
        }
        info.setNotifyData(r.toBytes());
        info.setDatetime(new Date(r.getDateTime()));
        NotifyManager.instance().insertNotify(context, info);
    }

    /*
     * 群组已经解散的通知 先回复服务器，不是自己解散的群组时收到一条通信录消息
     * */
    public static void processModifyGroupInfoRequest(Context context,
            int appId, DeleteGroupRequest r, ArrowConnection conn) {
        // This overload takes a DeleteGroupRequest, so overload resolution on the argument type
        // picks it over the ModifyGroupInfoRequest version. It acknowledges first and then records
        // the same dissolution notice as processDeleteGroupRequest.
        DeleteGroupResponse response = (DeleteGroupResponse) r.createResponse();
        conn.sendMessage(response);
        // 不是自己触发的解散群组
        if (r.getUserId() != conn.getConnConfig().getUserId()) {
            NotifyInfo info = new NotifyInfo();
            // For dissolution notices the targetId holds the group id, not a user id.
            info.setTargetId(r.getGroupId());
            info.setGroupName(r.getGroupName());
            info.setGroupIcon(r.getGroupIcon());
            info.setUserId(r.getTargetId());
            info.setContent("管理员已解散该群");
            info.setNotifyData(r.toBytes());
            info.setDatetime(new Date(r.getDateTime()));
            info.setNotifyType(NotifyType.DELETE_GROUP);
            NotifyManager.instance().insertNotify(context, info);
        }
    }

    // 群组修改消息
    public static void processModifyGroupInfoRequest(Context context,
            int appId, ModifyGroupInfoRequest r, ArrowConnection conn) {
        ModifyGroupInfoResponse response = (ModifyGroupInfoResponse) r
                .createResponse();
        // Acknowledged before the local records change.
        conn.sendMessage(response);
        NotifyInfo info = new NotifyInfo();
        info.setNotifyData(r.toBytes());
        info.setDatetime(new Date(r.getDateTime()));
        info.setGroupIcon(r.getGroupIcon());
        info.setGroupId(r.getGroupId());
        info.setGroupName(r.getGroupName());
        info.setTargetId(r.getUserId());
        info.setUserId(r.getTargetId());
        info.setNotifyType(NotifyType.MODIFY_GROUP_INFO_NOTIFY_ALL_GROUP_MEMBERS);
        // 插入通信录后，更新对应群组会话的名称和图标
        NotifyManager.instance().insertNotify(context, info);
        // Runs after the notification insert, so the group session's name and icon match the
        // newest group info.
        SessionManager.instance().updateGroupSessionInfo(context,
                r.getGroupId(), r.getGroupName(), r.getGroupIcon(), "");
    }

    // 对方有人同意入群 受邀后（自己向自己发送的消息）
    public static void processAllowOrDisallowInvitedToGroupRequest(
            Context context, int appId, AllowOrDisallowInvitedToGroupRequest r,
            ArrowConnection conn) {
        // createResponse here already returns the typed response, so no cast is needed.
        AllowOrDisallowInvitedToGroupResponse response = r.createResponse();
        response.setResult(0);
        // 构筑消息记录并插入数据库
        NotifyInfo info = new NotifyInfo();
        info.setUserName(r.getUserName());
        info.setTargetId(r.getUserId());// 我的id
        // The managing user's id is stored as the notification's userId, and the notification type
        // marks an administrator-side join result.
        info.setUserId(r.getManagerId());
        info.setNotifyType(NotifyType.RESULTOF_ADDGROUP_MEMBER_ADMIN);
        info.setContent(r.getContent());
        info.setNotifyData(r.toBytes());
        Date date = new Date(r.getDateTime());
        info.setDatetime(date);
        NotifyManager.instance().insertNotify(context, info);
        conn.sendMessage(response);
    }

    /**
     * Instance method, not static, with the same body as
     * processAllowOrDisallowInvitedToGroupRequest. It takes an
     * AllowOrDisallowInvitedToGroupRequest, so it overloads the static user-added handler by
     * parameter type, and calling it needs a GroupProcessor instance.
     */
    public void processAllowOrDisallowUserAddedToGroupRequest(Context context,
            int appId, AllowOrDisallowInvitedToGroupRequest r,
            ArrowConnection conn) {
        AllowOrDisallowInvitedToGroupResponse response = r.createResponse();
        response.setResult(0);
        // 构筑消息记录并插入数据库
        NotifyInfo info = new NotifyInfo();
        info.setUserName(r.getUserName());
        info.setTargetId(r.getUserId());// 我的id
        info.setUserId(r.getManagerId());
        info.setNotifyType(NotifyType.RESULTOF_ADDGROUP_MEMBER_ADMIN);
        info.setContent(r.getContent());
        info.setNotifyData(r.toBytes());
        Date date = new Date(r.getDateTime());
        info.setDatetime(date);
        NotifyManager.instance().insertNotify(context, info);
        conn.sendMessage(response);
    }

    // 群组解散通知 不是自己解散的群组时插入通信录，之后回复服务器
    public static void processDeleteGroupRequest(Context context, int appId,
            DeleteGroupRequest r, ArrowConnection conn) {
        // The notice is skipped when the connection's own user dissolved the group, but the
        // acknowledgement below is sent in both cases.
        if (r.getUserId() != conn.getConnConfig().getUserId()) {
            NotifyInfo info = new NotifyInfo();
            info.setTargetId(r.getGroupId());
            info.setGroupName(r.getGroupName());
            info.setGroupIcon(r.getGroupIcon());
            info.setUserId(r.getTargetId());
            info.setContent("管理员已解散该群");
            info.setNotifyData(r.toBytes());
            info.setDatetime(new Date(r.getDateTime()));
            info.setNotifyType(NotifyType.DELETE_GROUP);
            NotifyManager.instance().insertNotify(context, info);
        }
        // Unlike the other DeleteGroupRequest overload, the reply here follows the notification
        // insert.
        DeleteGroupResponse response = (DeleteGroupResponse) r.createResponse();
        conn.sendMessage(response);
    }

}
