/*
 * Sends chat traffic for the current user. Text goes out as friend or group requests that are
 * first logged locally through MessageManager and then passed to the ArrowClientProcessor from
 * ProcessorManager. File messages are uploaded by HTTP POST first: SendByteMessageHttpCallBack
 * turns the server's reply into a download URL and only then sends the chat request that carries
 * that URL. Group and user icon updates share the same upload-and-URL step but just hand the URL
 * back to the caller. The group and user info queries go straight to the processor.
 */
package com.belritia.arrow.core;

import android.content.Context;

import com.belritia.arrow.core.bean.ChatInfo;
import com.belritia.arrow.core.buf.MessageManager;
import com.belritia.arrow.core.client.ArrowClientProcessor;
import com.belritia.arrow.core.client.ProcessorManager;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.message.ArrowMessage;
import com.belritia.arrow.core.message.ArrowRequest;
import com.belritia.arrow.core.message.GetGroupInfoRequest;
import com.belritia.arrow.core.message.GetUserInfoRequest;
import com.belritia.arrow.core.message.MessageFormat;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.im.common.log.ArrowImLog;
import com.belritia.arrow.utils.StringUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TCPMessageProcessor
{
    /**
     * Used by the private sendMessage to get the processor, even when a public method receives a
     * different Context.
     */
    private Context context;
    
    public TCPMessageProcessor(Context context)
    {
        this.context = context;
    }
    
    /**
     * Returns the id that the new request generated for itself. That same id is stored as the
     * local record's chat id, so the record and the outgoing message can be matched later.
     */
    public long sendMessage(Context context, int sourceId, int targetId,String targetName,String targetIcon,boolean isGroupMessage, long sendMsgTime, String msg, MessageFormat messageFormat)
    {
        
        long messageId = 0;
        // A zero or negative time means "now".
        if (sendMsgTime <= 0)
        {
            sendMsgTime = System.currentTimeMillis();
        }
        
        // A null format is sent and logged as plain text.
        if(messageFormat==null)
        {
           messageFormat = MessageFormat.TEXT;
        }
        
        ArrowMessage m;
        ChatInfo bean = new ChatInfo();
        
        // For a friend, targetId, targetName and targetIcon fill the target fields; in the group
        // branch they fill the group fields.
        if (!isGroupMessage) // 发给朋友消息
        {
            SendMessageRequest request = new SendMessageRequest();
            request.setMessageContent(msg);
            request.setMessageFormat(messageFormat);
            request.setUserId(targetId);
            messageId = request.getMessageId();
            m = request;
            
            bean.setTargetId(targetId);
            bean.setTargetIcon(targetIcon);
            bean.setTargetName(targetName);
            
        }
        else
        // 发给群消息
        {
            SendGroupMessageRequest request = new SendGroupMessageRequest();
            request.setMessageContent(msg);
            request.setMessageFormat(messageFormat);
            request.setGroupId(targetId);
            messageId = request.getMessageId();
            m = request;
            bean.setGroupId(targetId);
            bean.setGroupName(targetName);
            bean.setGroupIcon(targetIcon);
        }
        
        bean.setMyId(sourceId);
        bean.setMessageType(messageFormat);
        bean.setContent(msg);
        bean.setDateTime(new Date(sendMsgTime));
        bean.setMillis(sendMsgTime);
        bean.setIsComing(false);
        bean.setChatId(messageId);
        // The record is written with send status 0 before the request is handed to the processor.
        bean.setSendMessageStatus(0);

        // Logging happens before sending, so a record with this chat id already exists by the time
        // any reply for it arrives.
        MessageManager.instance().LogMessage(context, bean);
        
        sendMessage(m);
        
        return messageId;
    }
    
    /**
     * Passes null name and icon and the current time, so a new local record made through this
     * overload has no display name or icon.
     */
    public long sendByteMessage(Context context, int sourceId, int targetId, boolean isGroup,boolean isResend, long chatMessageId, String content, MessageFormat type, RequestCallBack<String> callBack)
    {
        return sendByteMessage(context, sourceId, targetId,null,null, isGroup, isResend, chatMessageId, type, System.currentTimeMillis(), content, callBack);
    }
    
    /**
     * 发送文件消息（音频，图片，小视频，文件）
     */
    public synchronized long sendByteMessage(Context context, int sourceId, int targetId,String targetName,String targetIcon, boolean isGroup,boolean isResend, long chatMessageId, MessageFormat type,long time, String content, RequestCallBack<String> callBack)
    {

        // A resend must name the existing record; without a positive id it logs an error and
        // returns -1 without uploading.
        if (isResend && chatMessageId <= 0)
        {
             ArrowImLog.e("ArrowIM", "参数isResend和messageId有错误");
             return -1;
        }
        
        
        if(time<=0)
            time = System.currentTimeMillis();

        
        RequestParams params = new RequestParams();
        String content_path = content;
        String[] cp;
        // For audio, file and video the content has the form "path###extra", and only the part
        // before the first "###" is uploaded. Example: "a.amr###5" uploads "a.amr". Content
        // without "###" is used whole.
        if (type == MessageFormat.AUDIO || type == MessageFormat.FILE || type == MessageFormat.VEDIO)
        {
            cp = content.split("###");
            content_path = cp[0];
        }
        
        // Every format uploads the file named by content_path.
        params.addBodyParameter("uploadedfile", new File(content_path));
        
        // Both request types are created, but only the one matching isGroup is filled and sent
        // later by the callback.
        SendMessageRequest sendMessageRequest = new SendMessageRequest();
        SendGroupMessageRequest sendGroupMessageRequest = new SendGroupMessageRequest();
        
        // A new send takes its id from the matching fresh request; a resend forces that request to
        // carry the existing id, so both paths end up with one id.
        if(!isResend )
        {
            if(!isGroup)
                chatMessageId = sendMessageRequest.getMessageId();
            else
                chatMessageId = sendGroupMessageRequest.getMessageId();
        }
        else
        {
            if(!isGroup)
                sendMessageRequest.setMessageId(chatMessageId);
            else
                sendGroupMessageRequest.setMessageId(chatMessageId);
        }
        
        //保存本地消息记录
        saveLocalData(context, chatMessageId, sourceId, targetId, targetName, targetIcon, isGroup, type, content, time);
        
        // The upload completes later, so the callback carries every value it needs to build and
        // send the chat request.
        SendByteMessageHttpCallBack httpCallBack = new SendByteMessageHttpCallBack();
        httpCallBack.setContext(context);
        httpCallBack.setResend(isResend);
        httpCallBack.setMessageId(chatMessageId);
        httpCallBack.setRequestCallBack(callBack);
        httpCallBack.setGroup(isGroup);
        httpCallBack.setSourceId(sourceId);
        httpCallBack.setTargetId(targetId);
        httpCallBack.setContent(content);
        httpCallBack.setFormat(type);
        httpCallBack.setSendMessageRequest(sendMessageRequest);
        httpCallBack.setSendGroupMessageRequest(sendGroupMessageRequest);
        httpCallBack.setSendTime(time);
                
        HttpUtils http = new HttpUtils();
        
        // 上传文件
        String url = new ArrowIMConfig(context).getUploadUrl();
        ArrowImLog.i("ArrowIM", "上传文件路径　　" + url);
        // Returns the id without waiting for the upload; whether a chat message is actually sent
        // is decided in the callback.
        http.send(HttpRequest.HttpMethod.POST, url, params, httpCallBack);
        
       return chatMessageId;
    }
    
    
    /**
     * Fills the pre-built request with the download URL as its content and returns it. It returns
     * null if the request is neither of the two types.
     */
    private ArrowRequest getSendByteMessageRequest(Context context,ArrowRequest arrowRequest,int sourceId, int targetId,boolean isResend,  long chatMessageId,String url,String content,MessageFormat format,long time)
    {
        ArrowRequest m=null;
        if (arrowRequest instanceof SendMessageRequest) // 发给朋友消息
        {
            SendMessageRequest request = (SendMessageRequest) arrowRequest;
            request.setUserId(targetId);
            request.setMessageContent(url);
            request.setMessageFormat(format);
            // Repeats the id set done in sendByteMessage for resends, so the message keeps its
            // original id.
            if(isResend && chatMessageId>0)
                request.setMessageId(chatMessageId);
            m = request;
            
        }
        else if (arrowRequest instanceof SendGroupMessageRequest)
        // 发给群消息
        {
            SendGroupMessageRequest request =(SendGroupMessageRequest) arrowRequest;
            // Group requests also record the sender's id; friend requests set userId to the
            // receiver instead.
            request.setUserId(sourceId);
            request.setGroupId(targetId);
            request.setMessageContent(url);
            request.setMessageFormat(format);
            if(isResend && chatMessageId>0)
                request.setMessageId(chatMessageId);
            m =  request;
        }
        
        return  m;
    }
    /**
     * Writes a local record unless one already exists for this user and chat id. A resend
     * therefore does not duplicate its record. A non-positive chatId skips the lookup and always
     * logs, with no chat id set.
     */
    private void saveLocalData(Context context, long chatId,int userId,int targetId,String targetName,String targetIcon, boolean isGroup, MessageFormat format,String content, long time)
    {
        boolean exist = false;
        ChatInfo bean = new ChatInfo();
        if(chatId>0)
        {    
            bean.setChatId(chatId);
            exist = MessageManager.instance().checkSendMsgExist(context, userId, chatId);
        }
        
        if (!exist)
        {
            bean.setMyId(userId);
            if (isGroup)
            {
                bean.setGroupId(targetId);
                bean.setGroupName(targetName);
                bean.setGroupIcon(targetIcon);
            }
            else
            {
                bean.setTargetId(targetId);
                bean.setTargetName(targetName);
                bean.setTargetIcon(targetIcon);
            }
            bean.setContent(content);
            bean.setMessageType(format);
            bean.setDateTime(new Date(time));
            bean.setMillis(time);
            bean.setIsComing(false);
            MessageManager.instance().LogMessage(context, bean);
        }
    }
  
  /**
   * Resends a text message only if its local record still exists; otherwise it does nothing. It
   * reuses chatId as the message id and writes no new record.
   */
  public void reSendMessage(Context context, long chatId, int sourceId, int targetId, boolean isGroupMessage, String msg,long millis)
  {
      boolean isExist = MessageManager.instance().checkSendMsgExist(context, sourceId, chatId);
      if (isExist)
      {
          if(millis<=0)
              millis = System.currentTimeMillis();
          ArrowMessage m;
          
          if (!isGroupMessage)
          {
              SendMessageRequest request = new SendMessageRequest();
              request.setMessageContent(msg);
              request.setMessageFormat(MessageFormat.TEXT);
              request.setUserId(targetId);
              request.setMessageId(chatId);
              // The resend carries the time passed in, or the current time when millis is not
              // positive.
              request.setChatRecordReceiveTime(millis);
              m = request;
          }
          else
          {
              SendGroupMessageRequest request = new SendGroupMessageRequest();
              request.setMessageContent(msg);
              request.setMessageFormat(MessageFormat.TEXT);
              request.setGroupId(targetId);
              request.setMessageId(chatId);
              request.setChatRecordReceiveTime(millis);
              m = request;
              
          }
          sendMessage(m);
      }
      
  }
    
    /**
     * Gets the processor with the stored context, not the caller's, and passes it the request.
     */
    private void sendMessage(ArrowMessage request)
    {
        ArrowClientProcessor processor = ProcessorManager.instance().getProcessor(context, true);
        processor.sendMessage(context, request);
    }
    
    
    /**
     * 发送请求获取群组详细
     * @param groupIds
     */
    public void sendGetGroupInfo(Context context,List<Integer> groupIds,boolean isNeedDetailsInfo)
    {
        GetGroupInfoRequest request = new GetGroupInfoRequest();
        request.setGroupIds(groupIds);
        // The server flag is sent as 1 or 0.
        request.setNeedDetailsInfo(isNeedDetailsInfo?1:0);
        sendMessage(request);
    }
    
    /**
     * 发送请求获取人员详情
     * @param context
     * @param userIds
     */
    public void sendGetUserInfo(Context context,List<Integer> userIds)
    {
        GetUserInfoRequest  request  = new GetUserInfoRequest ();
        request.setUserIds(userIds);
        sendMessage(request);
    }
    
    /**
     * 更新群组信息 （管理员）
     * @param context
     * @param userId 邀请者Id (调用此接口用户的id)
     * @param groupId 群Id 
     * @param groupIcon 群图像
     */
    public void  upDateGroupInfo(Context context,int userId,int groupId,String groupIcon,MessageFormat format,RequestCallBack<String> callBack)
    {
        
        // Acts only when format is FILE; for any other format nothing is sent and callBack is
        // never called.
        String url = groupIcon;
        String upLoadUrl=null;

        RequestParams params = null;
        if (format == MessageFormat.FILE )
        {
             params = new RequestParams();
             String path = groupIcon;
             upLoadUrl = new ArrowIMConfig(context).getUploadUrl();
             ArrowImLog.i("ArrowIM", "upDateGroupInfo upLoadUrl-- > "+upLoadUrl);
            
             params.addBodyParameter("uploadedfile", new File(path));
             
             HttpUtils http = new HttpUtils();
             http.send(HttpRequest.HttpMethod.POST, upLoadUrl, params,new RequestCallBack<String>()
             {
                @Override
                public void onStart()
                {
                    if(callBack!=null)
                        callBack.onStart();
                }  
                
                @Override
                public void onSuccess(ResponseInfo<String> data)
                {
                    String url = new ArrowIMConfig(context).getDownLoadUrl();
                    // Adds a trailing slash to a non-empty download base that lacks one, so that
                    // base ".../d" plus "x.png" gives ".../d/x.png".
                    if (!StringUtil.isEmpty(url) && !url.substring(url.length() - 1).equals("/"))
                        url += "/";
                    String result = data.result;
                    try
                    {
                        // A JSON body with a "Url" key gives that value. A JSON body without it
                        // leaves the raw body as the path, and a body that is not JSON is reported
                        // as a failure.
                        JSONObject j = new JSONObject(result);
                        if (j.has("Url")) 
                            result = j.getString("Url");
                    }
                    catch (JSONException e1)
                    {
                        e1.printStackTrace();
                        if(callBack!=null)
                            callBack.onFailure(new HttpException(e1.getMessage()), result);
                        return ;
                    } 
                    url = url + result; 
                    // The caller receives the full download URL in data.result instead of the
                    // server's raw reply.
                    data.result = url;
                    if(callBack!=null)
                        callBack.onSuccess(data);
                }
                @Override
                public void onFailure(HttpException e, String msg)
                {
                    if(callBack!=null)
                        callBack.onFailure(e, msg);
                }
                
                @Override
                public void onLoading(long total, long current, boolean isUploading)
                {
                    if(callBack!=null)
                        callBack.onLoading(total, current, isUploading);
                    // Logs progress as a percentage; the total > 0 check avoids division by zero.
                    // Example: current 50 of total 200 prints "50,200,25".
                    if (total > 0)
                        System.out.println(current+","+total+","+(current*100/total));

                }
                
             });
        }
    }
  
    /**
     * 更新用户图像 （用户自己）
     * @param context
     * @param userId 用户Id (调用此接口用户的id)
     * @param userIcon 用户图像
     */
    public void  upDateUserInfo(Context context,int userId,String userIcon,MessageFormat format,RequestCallBack<String> callBack)
    {
        // Same upload and URL handling as upDateGroupInfo: only FILE does anything, and the
        // caller's onSuccess receives the full download URL.
        RequestParams params = null;
        String url = userIcon;
        if (format == MessageFormat.FILE )
        {
             params = new RequestParams();
             String path = userIcon;
             params.addBodyParameter("uploadedfile", new File(path));
             String upLoadUrl = new ArrowIMConfig(context).getUploadUrl();
             ArrowImLog.i("ArrowIM", "upDateUserInfo upLoadUrl-- > "+upLoadUrl);
             HttpUtils http = new HttpUtils();
             http.send(HttpRequest.HttpMethod.POST, upLoadUrl, params,new RequestCallBack<String>()
             {
                @Override
                public void onStart()
                {
                    if(callBack!=null)
                        callBack.onStart();
                }  
                
                @Override
                public void onSuccess(ResponseInfo<String> data)
                {
                    String url = new ArrowIMConfig(context).getDownLoadUrl();
                    // Ensures exactly one "/" joins the download base and the returned file path.
                    if (!StringUtil.isEmpty(url) && !url.substring(url.length() - 1).equals("/"))
                        url += "/";
                    String result = data.result;
                    try
                    {
                        JSONObject j = new JSONObject(result);
                        if (j.has("Url")) 
                            result = j.getString("Url");
                    }
                    catch (JSONException e1)
                    {
                        e1.printStackTrace();
                        if(callBack!=null)
                            callBack.onFailure(new HttpException(e1.getMessage()), result);
                        return ;
                    } 
                    url = url + result; 
                    data.result = url;
                    if(callBack!=null)
                        callBack.onSuccess(data);
                }
                
                
                @Override
                public void onFailure(HttpException e, String msg)
                {
                    if(callBack!=null)
                        callBack.onFailure(e, msg);
                }
                
                @Override
                public void onLoading(long total, long current, boolean isUploading)
                {
                    if(callBack!=null)
                        callBack.onLoading(total, current, isUploading);

                }
                
             });
        }
    }
    
    /**
     * A per-upload callback: sendByteMessage fills it through its setters before the POST, and
     * onSuccess uses those values to send the chat message.
     */
    private  class SendByteMessageHttpCallBack extends RequestCallBack<String>
    {
        private Context context;
        private boolean isResend = false;
        private long messageId;
        private RequestCallBack<String> requestCallBack;
        private int sourceId;
        private int targetId;
        private boolean isGroup;
        private String content; 
        private MessageFormat format;
        private SendMessageRequest sendMessageRequest;
        private SendGroupMessageRequest  sendGroupMessageRequest;
        private long sendTime=0;
        
        
        public void setResend(boolean isResend)
        {
            this.isResend = isResend;
        }
        
        
        public void setSourceId(int sourceId)
        {
            this.sourceId = sourceId;
        }

        public void setTargetId(int targetId)
        {
            this.targetId = targetId;
        }
        
        public void setGroup(boolean isGroup)
        {
            this.isGroup = isGroup;
        }
        public void setContent(String content)
        {
            this.content = content;
        }
        public void setFormat(MessageFormat format)
        {
            this.format = format;
        }
        
        public void setContext(Context context)
        {
            this.context = context;
        }
        public void setSendMessageRequest(SendMessageRequest sendMessageRequest)
        {
            this.sendMessageRequest = sendMessageRequest;
        }
        
        public void setSendGroupMessageRequest(SendGroupMessageRequest sendGroupMessageRequest)
        {
            this.sendGroupMessageRequest = sendGroupMessageRequest;
        }
        
        public void setMessageId(long messageId)
        {
            this.messageId = messageId;
        }
        
        public void setRequestCallBack(RequestCallBack<String> requestCallBack)
        {
            this.requestCallBack = requestCallBack;
        }
        
        public void setSendTime(long sendTime)
        {
            this.sendTime = sendTime;
        }
        
        @Override
        public void onStart()
        {
            super.onStart();
            if(requestCallBack!=null)
            {
                requestCallBack.onStart();
            }
        }
        
        @Override
        public void onLoading(long total, long current, boolean isUploading)
        {
            super.onLoading(total, current, isUploading);
            
            if(requestCallBack!=null)
            {
                requestCallBack.onLoading(total, current, isUploading);
            }
            // Progress print; the guard keeps an unknown or zero total from causing a division by
            // zero.
            if (total > 0)
                System.out.println(current+","+total+","+(current*100/total));

        }
        
        @Override
        public void onSuccess(ResponseInfo<String> data)
        {
            // Same base-URL handling as the icon uploads: a non-empty base gets a trailing "/".
            String url = new ArrowIMConfig(context).getDownLoadUrl();
            if (!StringUtil.isEmpty(url) && !url.substring(url.length() - 1).equals("/"))
                url += "/";
            
            String result = data.result;
            // An empty response sends no chat message, and the caller's callback is told it failed.
            if(StringUtil.isEmpty(result))
            {
                ArrowImLog.e("ArrowIM", "发送文件时，服务器返回数据为空!");
                if(requestCallBack!=null)
                    requestCallBack.onFailure(new HttpException("发送文件时，服务器返回数据为空!"), result);
                return;
            }
            
            try
            {
                // Only a "Url" value replaces the body; a JSON body without it is used as it
                // stands.
                JSONObject j = new JSONObject(result);
                if (j.has("Url")) 
                    result = j.getString("Url");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                ArrowImLog.e("ArrowIM", "发送文件时，服务器返回数据解析错误!");
                ArrowImLog.e("ArrowIM", result);
                if(requestCallBack!=null)
                    requestCallBack.onFailure(new HttpException(e.getMessage()), result);
                return;
            }
            // Example: base ".../d/" and result "abc.amr" give ".../d/abc.amr".
            url = url+result;
            ArrowImLog.i("ArrowIM", "下载文件路径　" + url);
            
            // 音频、文件、视频的内容在"###"之后带有附加信息，追加到下载地址后
            if (format == MessageFormat.AUDIO || format == MessageFormat.FILE || format == MessageFormat.VEDIO)
            {
                String four = "###";
                int index = content.indexOf(four);
                // When content holds no "###", it returns without sending a chat message and
                // without calling requestCallBack.
                if (index < 0 || (index + four.length() > content.length()))
                    return;

                // Appends from "###" onward, so the extra data goes with the URL. Example:
                // ".../d/abc.amr" with content "a.amr###5" gives ".../d/abc.amr###5".
                url = url + content.substring(index);
            }
            
            ArrowMessage  m;
            if (!isGroup) // 发给朋友消息
            {   
                // Picks the request object pre-built for the matching conversation type, which
                // already holds this upload's message id.
                m = (ArrowMessage) getSendByteMessageRequest(context,this.sendMessageRequest, sourceId, targetId, isResend, messageId, url,content, format, sendTime);
            }
            else
            //群消息
            {
                m = (ArrowMessage) getSendByteMessageRequest(context,this.sendGroupMessageRequest, sourceId, targetId, isResend, messageId, url,content, format, sendTime);
            }
            sendMessage(m);
            if(requestCallBack!=null)
            {
                // The caller's onSuccess receives the chat message id as a string, not the
                // server's reply.
                data.result = String.valueOf(messageId);
                requestCallBack.onSuccess(data);
                             
            }
        }
        
        @Override
        public void onFailure(HttpException e, String msg)
        {
            // A failed upload sends no chat message, but the local record written by saveLocalData
            // stays in place.
            ArrowImLog.e("ArrowIM", "sendByteMessage error " + msg);
            if(requestCallBack!=null)
                requestCallBack.onFailure(e, msg);
            
        }
        
    }  
    
}
