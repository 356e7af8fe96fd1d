/*
 * Receives each decoded message from the connection, does any local processing it needs, and then
 * passes it on to the application. onReceiveMessage sends responses to processResponse, where only
 * the two send-message acknowledgements change anything. It sends requests to processRequest,
 * which hands each supported request type to a static method of GroupProcessor, FriendProcessor or
 * MessageProcessor, along with the stored context, appId and connection. The ReceiveListener gets
 * the raw message only after that processor call returns. setConn swaps the connection that later
 * messages are processed with.
 */
package com.belritia.arrow.core;

import android.content.Context;
import android.util.Log;

import com.belritia.arrow.core.buf.MessageManager;
import com.belritia.arrow.core.client.arrowimprocessor.FriendProcessor;
import com.belritia.arrow.core.client.arrowimprocessor.GroupProcessor;
import com.belritia.arrow.core.client.arrowimprocessor.MessageProcessor;
import com.belritia.arrow.core.message.AddFriendsRequest;
import com.belritia.arrow.core.message.AddFriendsResponse;
import com.belritia.arrow.core.message.AddGroupMemberRequest;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupRequest;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupResponse;
import com.belritia.arrow.core.message.AllowOrDisallowUserAddedToGroupRequest;
import com.belritia.arrow.core.message.ArrowMessage;
import com.belritia.arrow.core.message.ArrowRequest;
import com.belritia.arrow.core.message.ArrowResponse;
import com.belritia.arrow.core.message.DeleteFriendsRequest;
import com.belritia.arrow.core.message.DeleteGroupMemberRequest;
import com.belritia.arrow.core.message.DeleteGroupRequest;
import com.belritia.arrow.core.message.GetGroupInfoResponse;
import com.belritia.arrow.core.message.GetUserInfoResponse;
import com.belritia.arrow.core.message.ModifyGroupInfoRequest;
import com.belritia.arrow.core.message.OtherMessageRequest;
import com.belritia.arrow.core.message.ResultOfAddFriendsRequest;
import com.belritia.arrow.core.message.ResultOfAddFriendsResponse;
import com.belritia.arrow.core.message.SecondLoginResponse;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageResponse;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.core.message.SendMessageResponse;
import com.belritia.arrow.core.message.ServerErrorMessage;
import com.belritia.arrow.core.service.ArrowConnection;

/**
 * 消息预处理器
 * <p>
 * 1、监听和路由消息
 *
 */
public class MessageOperator implements ArrowClientListener {
    /**
     * Passed to every processor call and to MessageManager when a send status is stored.
     */
    private Context context;
    /**
     * Gets every non-null message after local processing; it is used without a null check, so it
     * has to be supplied.
     */
    private ReceiveListener receiver;
    private int appId;
    /**
     * Can be replaced through setConn; each message reads it at arrival time, and its connection
     * config supplies the local user id for the chat-message processors.
     */
    private ArrowConnection conn;

    /**
     * 设置连接
     *
     * @param conn
     */
    public void setConn(ArrowConnection conn) {
        this.conn = conn;
    }

    /**
     * All four values are stored as given, and none is checked for null.
     */
    public MessageOperator(Context context, ArrowConnection conn, int appId,
                           ReceiveListener receiver) {
        this.context = context;
        this.conn = conn;
        this.receiver = receiver;
        this.appId = appId;
    }

    /**
     * Only the first branch whose instanceof test matches runs, so a message that would pass
     * several tests goes only to the earliest of them. Request types that are not listed get no
     * local work but still reach ReceiveListener through onReceiveMessage.
     */
    private void processRequest(Context context, int appId, ArrowMessage msg,
                                ArrowConnection conn) {
        if (msg != null && msg instanceof ArrowRequest) {
            ArrowRequest request = (ArrowRequest) msg;
            // A ServerErrorMessage gets no local processing here; onReceiveMessage still forwards
            // it to ReceiveListener.
            if (!(request instanceof ServerErrorMessage)) {
                if (request instanceof AllowOrDisallowUserAddedToGroupRequest) {
                    AllowOrDisallowUserAddedToGroupRequest r = (AllowOrDisallowUserAddedToGroupRequest) request;
                    GroupProcessor.processAllowOrDisallowUserAddedToGroupRequest(
                            context, appId, r, conn);
                } else if (request instanceof AllowOrDisallowInvitedToGroupRequest) {
                    AllowOrDisallowInvitedToGroupRequest r = (AllowOrDisallowInvitedToGroupRequest) request;
                    GroupProcessor.processAllowOrDisallowInvitedToGroupRequest(
                            context, appId, r, conn);
                } else if (request instanceof AddGroupMemberRequest) {
                    AddGroupMemberRequest r = (AddGroupMemberRequest) request;
                    GroupProcessor.processAddGroupMemberRequest(context,
                            appId, r, conn);
                } else if (request instanceof SendMessageRequest) {
                    SendMessageRequest r = (SendMessageRequest) request;
                    // The chat-message processors also receive the signed-in user's id, read from
                    // the current connection's config when the message arrives. A connection set
                    // through setConn therefore applies from the next message on.
                    MessageProcessor.processSendMessageRequest(context, appId,
                            conn.getConnConfig().getUserId(), r, conn);
                } else if (request instanceof SendGroupMessageRequest) {
                    MessageProcessor.processSendGroupMessageRequest(context,
                            appId, conn.getConnConfig().getUserId(),
                            (SendGroupMessageRequest) request, conn);
                } else if (request instanceof OtherMessageRequest) {


                    MessageProcessor.processOtherMessageRequest(context,
                            appId, conn.getConnConfig().getUserId(),
                            (OtherMessageRequest) request, conn);
                } else if (request instanceof AddFriendsRequest) {
                    AddFriendsRequest r = (AddFriendsRequest) request;
                    FriendProcessor.processAddFriendRequest(context, appId, r,
                            conn);
                } else if (request instanceof ResultOfAddFriendsRequest) {
                    ResultOfAddFriendsRequest r = (ResultOfAddFriendsRequest) request;
                    FriendProcessor.processResultOfAddFriendsRequest(context,
                            appId, r, conn);
                } else if (request instanceof DeleteFriendsRequest) {
                    FriendProcessor.processDeleteFriendsRequest(context, appId,
                            (DeleteFriendsRequest) request, conn);
                } else if (request instanceof DeleteGroupMemberRequest) {
                    DeleteGroupMemberRequest r = (DeleteGroupMemberRequest) request;
                    GroupProcessor.processDeleteGroupMemberRequest(context,
                            appId, r, conn);
                } else if (request instanceof DeleteGroupRequest) {
                    GroupProcessor.processDeleteGroupRequest(context, appId,
                            (DeleteGroupRequest) request, conn);
                } else if (request instanceof ModifyGroupInfoRequest) {
                    ModifyGroupInfoRequest r = (ModifyGroupInfoRequest) request;

                    GroupProcessor.processModifyGroupInfoRequest(context,
                            appId, r, conn);
                }
            }
        }
    }

    /**
     * 响应类消息处理，
     *
     * @param context
     * @param appId
     * @param msg
     * @param conn
     */
    public void processResponse(Context context, int appId, ArrowMessage msg,
                                ArrowConnection conn) {
        if (msg instanceof ArrowResponse) {
            ArrowResponse res = (ArrowResponse) msg;
            // Private and group send acknowledgements share the same status update, and the
            // request id each one echoes is passed as the chatId argument. Every other response
            // type falls into an empty branch and changes nothing.
            if (res instanceof SendMessageResponse) {
                SendMessageResponse response = (SendMessageResponse) res;
                processMessageResponse(context, response.getResult(),
                        response.getSendMessageRequestId(),
                        response.getMessageId(), response.getDateTime());
            } else if (res instanceof SendGroupMessageResponse) {
                SendGroupMessageResponse response = (SendGroupMessageResponse) res;
                processMessageResponse(context, response.getResult(),
                        response.getSendMessageRequestId(),
                        response.getMessageId(), response.getDateTime());
            } else if (res instanceof GetUserInfoResponse) {
            } // 其余响应此处无需处理
            else if (res instanceof GetGroupInfoResponse) {
            } else if (res instanceof AddFriendsResponse) {
            } else if (res instanceof ResultOfAddFriendsResponse) {
            } else if (res instanceof AllowOrDisallowInvitedToGroupResponse) {
            }
        }
    }

    /**
     * Only a result of 0 changes stored data: the record found by chatId and messageId gets status
     * 1 and the server's time. Any other result leaves the record as it was, including the 1 that
     * MessageResponseManager puts on its timed-out responses.
     */
    private void processMessageResponse(Context context, int result,
                                        long chatId, long messageId, long messageTime) {
        switch (result) {
            case 0:
                // 成功
                MessageManager.instance().setSendMessageStatusAndTime(context,
                        chatId, messageId,
                        1, messageTime);
                break;
            default:
                return;
        }
    }

    /**
     * Application-side hook that onReceiveMessage calls with every non-null message, whether or
     * not a processor handled it, tagged with the appId this operator was built with.
     */
    public interface ReceiveListener {
        /**
         * 数据监听
         *
         * @param appId
         * @param msg
         */
        void onReceiveData(int appId, ArrowMessage msg);
    }

    /**
     * 接收消息监听
     */
    @Override
    public void onReceiveMessage(ArrowMessage msg) {
        // A null message is dropped before any routing or callback.
        if (msg != null) {
            // The login result is only logged here; the message then goes through the same routing
            // and callback as any other.
            if (msg instanceof SecondLoginResponse) {
                Log.i("arrowim service", "user login response:"
                        + ((SecondLoginResponse) msg).getResult());
            }
            // The response test comes first, so each message is routed as a response or as a
            // request, never as both.
            if (msg instanceof ArrowResponse) {
                processResponse(context, appId, msg, conn);
            } else if (msg instanceof ArrowRequest) {
                processRequest(context, appId, msg, conn);
            }
           
            // Runs after the processing call returns, for handled and unhandled types alike; an
            // exception thrown during processing skips it.
            receiver.onReceiveData(appId, msg);
        }
    }
}
