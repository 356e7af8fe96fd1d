/*
 * Records chat messages pushed by the server and acknowledges them. Each handler compares the
 * local userId with the request's sourceId. A different id means an incoming message from someone
 * else, recorded with the sender's id, name and icon. An equal id means the server echoed the
 * user's own message, recorded as outgoing with send status 1. Records go through
 * MessageManager.LogMessage. Single and group message replies carry the message id and result 0,
 * while other message types are only acknowledged. A private thread class builds the same group
 * record off the caller's thread, downloads audio to a local cache first, and sends no reply.
 */
package com.belritia.arrow.core.client.arrowimprocessor;

import android.content.Context;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.buf.MessageManager;
import com.belritia.arrow.core.message.OtherMessageRequest;
import com.belritia.arrow.core.message.OtherMessageResponse;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageResponse;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.core.message.SendMessageResponse;
import com.belritia.arrow.core.service.ArrowConnection;
import com.belritia.arrow.im.common.log.ArrowImLog;
import com.belritia.arrow.utils.ImgUtil;
import com.belritia.arrow.utils.StringUtil;

import java.util.Date;
import java.util.UUID;

public class MessageProcessor {
    // 在线程中处理群消息，语音消息先下载到本地再记录
    private class GroupMessageThread extends Thread {
        /**
         * Fields are filled by the void GroupMessageThread method, which must be called before
         * start() because run() reads them. A null request makes run() log and return.
         */
        private Context context;
        private SendGroupMessageRequest request;
        private int userId;

        public void GroupMessageThread(Context context,
                SendGroupMessageRequest request, int userId) {
            this.request = request;
            this.context = context;
            this.userId = userId;
        }

        @Override
        public void run() {
            // The thread is created with no Runnable, so Thread.run does nothing here.
            super.run();
            if (request == null) {
                ArrowImLog.e("receive message", "SendGroupMessageRequest == null");
                return;
            }

            ChatInfo info = new ChatInfo();
            MessageManager m = MessageManager.instance();
            // 被动接受 当userId等于sourceId代表用户自己发送的直接改标记为发送成功的
            if (userId != request.getSourceId()) {
                info.setIsComing(true);
                info.setMyId(request.getUserId());
                info.setTargetId(request.getSourceId());
                info.setTargetIcon(request.getSourceIcon());
                info.setTargetName(request.getSourceName());
            } else {// 主动发出 直接改变状态为已发送就行了
                info.setIsComing(false);
                info.setMyId(request.getSourceId());
                info.setSendMessageStatus(1);
            }

            // 此处是接受到群组信息，需要将GroupId GroupName GroupIcon设置进去
            info.setGroupId(request.getGroupId());
            info.setGroupName(request.getGroupName());
            info.setGroupIcon(request.getGroupIcon());
            info.setMessageId(request.getMessageId());
            info.setMessageType(request.getMessageFormat());
            info.setDateTime(new Date(request.getChatRecordReceiveTime()));
            info.setMillis(request.getChatRecordReceiveTime());
            info.setContent(request.getMessageContent());
            // Only AUDIO content is changed. Every other format keeps the text from the request.
            switch (request.getMessageFormat()) {
            case AUDIO:// 对语音消息分析接受
                String contentStr = request.getMessageContent();
                String fileType = StringUtil.getAudioType(contentStr);
                String fileLenth = StringUtil.getAudioLengthWithPrefix(contentStr);
                // A random UUID plus the audio type names the file, so each download gets a
                // separate file in the cache directory.
                String fileName = UUID.randomUUID().toString();
                String path = ImgUtil.downImg(request.getMessageContent(), false,
                        "/sdcard/im/audioCache/receiveAudio", fileName
                                + fileType);
                // The stored content becomes the local path followed by the prefixed length
                // string, and the request is changed the same way so later readers of it see the
                // local path.
                info.setContent(path + fileLenth);
                request.setMessageContent(path + fileLenth);
                info.setMessageType(request.getMessageFormat());
                break;
            default:
                break;
            }
            // A positive code only triggers a log line, and this thread sends no acknowledgement.
            int code = m.LogMessage(context, info);
            if (code > 0) {
                ArrowImLog.v("ArrowIM", "onReceiveGroupMessage 接收到群聊消息");
            }
        }

    }

    /*
     * 收到服务器发来的单独会话请求
     * */
    public static void processSendMessageRequest(Context context, int appId,
            int userId, SendMessageRequest request, ArrowConnection conn) {

        // Single-chat handler. It uses the same direction rule as the group handlers but sets no
        // group fields.
        ChatInfo info = new ChatInfo();
        MessageManager m = MessageManager.instance();

        // 被动接受 当userId等于sourceId代表用户自己发送的直接改标记为发送成功的
        if (userId != request.getSourceId()) {
            info.setIsComing(true);
            info.setMyId(request.getUserId());
            info.setTargetId(request.getSourceId());
            info.setTargetIcon(request.getSourceIcon());
            info.setTargetName(request.getSourceName());
        } else {// 主动发出 直接改变状态为已发送就行了
            info.setIsComing(false);
            info.setMyId(request.getSourceId());
            info.setSendMessageStatus(1);
        }

        info.setMessageId(request.getMessageId());
        info.setMessageType(request.getMessageFormat());
        info.setDateTime(new Date(request.getChatRecordReceiveTime()));
        info.setMillis(request.getChatRecordReceiveTime());
        info.setContent(request.getMessageContent());
        info.setMessageType(request.getMessageFormat());
        // The reply below is sent whatever code LogMessage returns.
        int code = m.LogMessage(context, info);
        if (code > 0) {
            ArrowImLog.v("ArrowIM", "onReceiveGroupMessage 接收到群聊消息");
        }
        SendMessageResponse response = (SendMessageResponse) request
                .createResponse();
        response.setResult(0);
        // Echoing the message id lets the server match this acknowledgement to the message it
        // delivered.
        response.setMessageId(request.getMessageId());
        conn.sendMessage(response);
    }

    /*
     * 收到服务器发来的群消息请求
     * */
    public static void processSendGroupMessageRequest(Context context,
            int appId, int userId, SendGroupMessageRequest request,
            ArrowConnection conn) {
        // Same record as GroupMessageThread.run except that audio content is stored as received,
        // and this handler also sends a reply.
        ChatInfo info = new ChatInfo();
        MessageManager m = MessageManager.instance();
        // 被动接受 当userId等于sourceId代表用户自己发送的直接改标记为发送成功的
        if (userId != request.getSourceId()) {
            info.setIsComing(true);
            info.setMyId(request.getUserId());
            info.setTargetId(request.getSourceId());
            info.setTargetIcon(request.getSourceIcon());
            info.setTargetName(request.getSourceName());
        } else {// 主动发出 直接改变状态为已发送就行了
            info.setIsComing(false);
            info.setMyId(request.getSourceId());
            info.setSendMessageStatus(1);
        }

        // 此处是接受到群组信息，需要将GroupId GroupName GroupIcon设置进去
        info.setGroupId(request.getGroupId());
        info.setGroupName(request.getGroupName());
        info.setGroupIcon(request.getGroupIcon());
        info.setMessageId(request.getMessageId());
        info.setMessageType(request.getMessageFormat());
        info.setDateTime(new Date(request.getChatRecordReceiveTime()));
        info.setMillis(request.getChatRecordReceiveTime());
        info.setContent(request.getMessageContent());
        info.setMessageType(request.getMessageFormat());
        int code = m.LogMessage(context, info);
        if (code > 0) {
            ArrowImLog.v("ArrowIM", "onReceiveGroupMessage 接收到群聊消息");
        }
        SendGroupMessageResponse response = (SendGroupMessageResponse) request
                .createResponse();
        // The reply repeats the group message id with result 0 after logging, whatever code
        // LogMessage returned.
        response.setMessageId(request.getMessageId());
        response.setResult(0);
        conn.sendMessage(response);
    }

    /*
     * 收到服务器发来的其他消息请求，直接回复服务器
     * */
    public static void processOtherMessageRequest(Context context, int appId,
            int userId, OtherMessageRequest r, ArrowConnection conn) {
        // No local record is made, and the response is sent as created, with no result set.
        OtherMessageResponse response = (OtherMessageResponse) r
                .createResponse();
        conn.sendMessage(response);
    }

}
