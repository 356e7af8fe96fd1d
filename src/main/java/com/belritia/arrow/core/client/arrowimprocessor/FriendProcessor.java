/*
 * Handles three friend-relationship pushes from the server. Each handler turns the request into
 * local records through the NotifyManager, SessionManager or MessageManager singletons, then sends
 * the request's own response back over the connection as an acknowledgement. Add-friend and
 * result-of-add-friend requests become notification rows that keep the raw request bytes. An
 * accepted result (status 1) also opens a single-chat session. A delete request removes both the
 * session and the stored messages for the pair.
 */
package com.belritia.arrow.core.client.arrowimprocessor;

import android.content.Context;

import com.belritia.arrow.core.bean.NotifyInfo;
import com.belritia.arrow.core.bean.NotifyStatus;
import com.belritia.arrow.core.bean.NotifyType;
import com.belritia.arrow.core.buf.MessageManager;
import com.belritia.arrow.core.buf.NotifyManager;
import com.belritia.arrow.core.buf.SessionManager;
import com.belritia.arrow.core.message.AddFriendsRequest;
import com.belritia.arrow.core.message.AddFriendsResponse;
import com.belritia.arrow.core.message.DeleteFriendsRequest;
import com.belritia.arrow.core.message.DeleteFriendsResponse;
import com.belritia.arrow.core.message.ResultOfAddFriendsRequest;
import com.belritia.arrow.core.message.ResultOfAddFriendsResponse;
import com.belritia.arrow.core.service.ArrowConnection;

import java.util.Date;

public class FriendProcessor {
	
	/**
	 * The source fields describe the requester and become the notification's targetId, name and
	 * icon, while the request's target id (the local user) becomes userId.
	 */
	public static void processAddFriendRequest(Context context,int appId,AddFriendsRequest r,ArrowConnection conn){
		
		//收到添加好友请求后，将数据封装成通信录记录插入数据库，然后回复服务器
		AddFriendsResponse response = (AddFriendsResponse) r.createResponse();
		// Status 0 is fixed before anything else, and the reply goes out only after insertNotify
		// returns.
		response.setStatus(0);
		
		NotifyInfo  info = new NotifyInfo(); 
		info.setTargetId(r.getSourceId());
		info.setUserId(r.getTargetId());
		info.setUserName(r.getSourceName()); 
		info.setUserIcon(r.getSourceIcon());
		info.setContent(r.getContent());
		// Date(long) reads the request timestamp as milliseconds since the epoch.
		info.setDatetime(new Date(r.getDateTime()));
		//保留原始的添加好友request
		info.setNotifyData(r.toBytes());
		info.setNotifyType(NotifyType.ADDFRIEND); 
		NotifyManager.instance().insertNotify(context, info);
		conn.sendMessage(response);
		
	}
	
	/*
	 * 处理收到对方同意添加好友自己后，自己需要做的事情
	 * */
	public static void processResultOfAddFriendsRequest(Context context, int appId, ResultOfAddFriendsRequest r,ArrowConnection conn){
		//收到这条消息后 需要讲数据封装成消息记录，插入数据库，
		//对方同意时还需要建立会话 再者还需要发送消息给服务器，告诉服务器数据收到。
		NotifyInfo  info = new NotifyInfo();
		info.setTargetId(r.getUserId());
		info.setUserId(r.getTargetId());
		// The raw status is stored through NotifyStatus.valueOf, and the same raw value is
		// compared with 1 below to decide whether a session is needed.
		info.setStatu(NotifyStatus.valueOf(r.getStatus()));
		info.setUserName(r.getUserName());
		info.setContent(r.getContent());
		info.setDatetime(new Date(r.getDateTime()));
		//保留原始的添加好友request
		info.setNotifyData(r.toBytes());
		info.setNotifyType(NotifyType.RESOUTOF_ADDFRIEND); 
		NotifyManager.instance().insertNotify(context, info);
		//判断一下对方是不是同意
		if(r.getStatus() == 1){
			// Only status 1 reaches here. The session pairs the local user (target id) with the
			// accepter and uses their name and icon, so the chat list shows the new friend before
			// any message arrives.
			SessionManager.instance().insertFirstSingleChatSession(context, r.getTargetId(), r.getUserId(), r.getUserName(), r.getUserIcon());
		}
		// The acknowledgement with result 0 is sent whether the request was accepted or not.
		ResultOfAddFriendsResponse response = (ResultOfAddFriendsResponse)r.createResponse();
		response.setResult(0);
		conn.sendMessage(response);
	}
	
	/*
	 * 收到服务器通知，提示对方和自己解除好友关系
	 * 然后需要在会话列表中删除此人，之后需要删除消息记录
	 * */
	public static void processDeleteFriendsRequest(Context context,int appId,DeleteFriendsRequest r,ArrowConnection conn){
		//会话中删除此人
		SessionManager.instance().deleteSingleChatSession(context, r.getTargetId(), r.getSourceId());
		//并且需要删除消息记录
		MessageManager.instance().deleteSingleMessages(context, r.getTargetId(), r.getSourceId());
		//回复服务器已收到消息
		DeleteFriendsResponse deleteFriendsResponse = (DeleteFriendsResponse) r.createResponse();
		// Session and history are removed before acknowledging, and this response is sent as
		// createResponse built it, with no result set.
		conn.sendMessage(deleteFriendsResponse);
	}
	

}
