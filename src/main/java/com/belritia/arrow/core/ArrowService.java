/*
 * An Android background service that keeps one IM connection per app id and exposes it to other
 * processes through the IArrowIMService binder stub. A login builds a ConnectionConfig, replaces
 * any connection already held for that app id, and starts the new one. It then saves the config as
 * JSON so that onCreate can reconnect when the service is recreated. Incoming messages arrive
 * through onReceiveData, which may post a system notification and then rebroadcasts the message
 * encrypted with a key derived from the user's password. A single NotifyConfig, also persisted,
 * holds the notification settings shared by every connection.
 */
package com.belritia.arrow.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.message.AddFriendsRequest;
import com.belritia.arrow.core.message.AddGroupMemberRequest;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupRequest;
import com.belritia.arrow.core.message.ArrowMessage;
import com.belritia.arrow.core.message.ResultOfAddFriendsRequest;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.core.service.ArrowConnection;
import com.belritia.arrow.core.service.ConnectionConfig;
import com.belritia.arrow.utils.NoticeUtil;
import com.belritia.arrow.utils.StringUtil;
import com.belritia.arrow.utils.encrypt.Des3Coder;
import com.belritia.arrow.utils.encrypt.MD5Util;
import com.google.gson.Gson;

public class ArrowService extends Service implements MessageOperator.ReceiveListener {

	/**
	 * Live connections keyed by app id. userLogin keeps at most one connection per app id by
	 * stopping the old entry and replacing it.
	 */
	private SparseArray<ArrowConnection> connections = new SparseArray<ArrowConnection>();
	private NotifyConfig notifyConfig = new NotifyConfig();

	private IArrowIMService.Stub stub = new IArrowIMService.Stub() {

		@Override
		public boolean sendMessage(int appId, String msg)
				throws RemoteException {
			// The raw JSON is parsed into a message object. If parsing yields null, or no
			// connection exists for the app id, the call returns false without sending anything.
			ArrowMessage message = JSONMessageFactory.createMessage(msg);
			if(message!=null){
				ArrowConnection conn = connections.get(appId);
				if(conn!=null){
					return conn.sendMessage(message);	
				}
			}
			return false;
		}

		@Override
		public void registerNotify(int appId, int iconId, int appNameId,
				String className) throws RemoteException {
			// Overwrites the single shared config whatever the app id is, then saves it as JSON so
			// a recreated service can restore it in onCreate.
			notifyConfig.setAppNameId(appNameId);
			notifyConfig.setNotifyClassName(className);
			notifyConfig.setNotifySmallImage(iconId);
			String notifyInfo = new Gson().toJson(notifyConfig);
			new ArrowIMConfig(ArrowService.this).setNotifyInfo(notifyInfo);
		}

		@Override
		public void login(String ip, int port, int appId, int userId,
				String password, boolean isKillOtherUser) throws RemoteException {
			Log.e("arrowim service", "user login");
			userLogin(ip, port, appId, userId, password, isKillOtherUser);
		}

		@Override
		public void logout(int appId, int userId, boolean isNeedKeepDeviceNotify)
				throws RemoteException {
			ArrowConnection conn = connections.get(appId);
			if(conn!=null){
				ConnectionConfig config = conn.getConnConfig();
				// Only the user logged in on that app's connection can end it; a call with any
				// other user id does nothing.
				if(config.getUserId()==userId){
					// When device notifications need not be kept, the connection is stopped
					// entirely. Otherwise conn.logout() is called and the connection object stays
					// in the map.
					if(!isNeedKeepDeviceNotify){
						conn.stopWork();
						Log.e("arrowim service", "stop the connect");
					}else{
						conn.logout();
					}
					// The connection's config is saved again, so the next onCreate sees its
					// current state.
					new ArrowIMConfig(ArrowService.this).setLoginInfo(new Gson().toJson(conn.getConnConfig()));
				}
			}
		}

		@Override
		public int connectionStatus(int appId) throws RemoteException {
			// Status 1 is returned only when a connection exists for the app id and its running
			// status is 1. Every other case yields 4.
			int status = 1;
			ArrowConnection conn = null;
			if((conn=connections.get(appId))==null){
				status = 4;
			}else{
				if(conn.getRunningStatus()!=1){
					// a stopped connection is not connected, whatever its login result
					switch (conn.getLoginResult()) {
					default:
						status = 4;
						break;
					}
				}
			}
			return status;
		}

		@Override
		public void setNotifyStatus(int appId, boolean isNotify)
				throws RemoteException {
		}
		
	};

	@Override
	public void onCreate() {
		super.onCreate();
		ArrowIMConfig config = new ArrowIMConfig(this);
		String loginInfo = config.getLoginInfo();
		if(!StringUtil.isEmpty(loginInfo)){
			ConnectionConfig info = new Gson().fromJson(loginInfo, ConnectionConfig.class);
			// A stored user id of 0 is treated as no saved login, so no connection is started.
			if(info.getUserId()!=0){
				userLogin(info);
			}
		}
		String notifyInfo = config.getNotifyInfo();
		if(!StringUtil.isEmpty(notifyInfo)){
			NotifyConfig info = new Gson().fromJson(notifyInfo, NotifyConfig.class);
			if(info!=null){
				notifyConfig.setAppNameId(info.getAppNameId());
				notifyConfig.setNotifyClassName(info.getNotifyClassName());
				notifyConfig.setNotifySmallImage(info.getNotifySmallImage());
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		int nsize = connections.size();
		for(int i=0;i<nsize;i++){
			ArrowConnection conn = connections.valueAt(i);
			conn.stopWork();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after it is killed. That recreation
		// is when onCreate's restore of the saved login and notification settings takes effect.
		return START_STICKY;
	}
	@Override
	public IBinder onBind(Intent arg0) {
		return stub;
	}

	private String getIMID(){
		// The device's ANDROID_ID is used as the login token when userLogin builds a config.
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	private void userLogin(ConnectionConfig info){
		if(info!=null){
			ArrowConnection connection = connections.get(info.getAppId());
			// A running connection for the same app id is stopped before it is replaced, so one
			// app never has two connections at once.
			if(connection!=null){
				connection.stopWork();
			}
			// The operator and the connection refer to each other. The operator is therefore built
			// without a connection and receives it afterwards. The service itself is passed in as
			// the receive listener whose onReceiveData gets the messages.
			MessageOperator operator = new MessageOperator(this,null,info.getAppId(),this);
			ArrowConnection conn = new ArrowConnection(info,operator);
			operator.setConn(conn);
			// The connection is stored before start so that lookups by app id, as in
			// onReceiveData, already find it once it runs.
			connections.put(info.getAppId(), conn);
			conn.start(this, info);
			// The config is persisted, password included, so that onCreate can log in again with
			// the same settings after a restart.
			new ArrowIMConfig(this).setLoginInfo(new Gson().toJson(info));
		}
	}
	public void userLogin(String ip, int port, int appid, int userId,
			String password, boolean isNeedKill) {
		ConnectionConfig info = new ConnectionConfig();
		info.setAppId(appid);
		info.setPassword(password);
		info.setUserId(userId);
		info.setTocken(getIMID());
		info.setIp(ip);
		info.setPort(port);
		info.setNeedReplaceOtherUser(isNeedKill);
		userLogin(info);
	}
	private String getGroupName(String name){
		// Wraps a non-empty name in parentheses for notification text, so "dev" becomes "(dev)". A
		// null or empty name yields an empty string.
		String rel = "";
		if(!StringUtil.isEmpty(name)){
			rel = "("+name+")";
		}
		return rel;
	}
	/**
	 * Gson serializes this in registerNotify and reads it back in onCreate. Its three values are
	 * passed to NoticeUtil whenever a notification is posted.
	 */
	public class NotifyConfig{
		private int appNameId;
		private String notifyClassName;
		private int notifySmallImage;
		public String getNotifyClassName() {
			return notifyClassName;
		}
		public void setNotifyClassName(String notifyClassName) {
			this.notifyClassName = notifyClassName;
		}
		public int getNotifySmallImage() {
			return notifySmallImage;
		}
		public void setNotifySmallImage(int notifySmallImage) {
			this.notifySmallImage = notifySmallImage;
		}
		public int getAppNameId() {
			return appNameId;
		}
		public void setAppNameId(int appNameId) {
			this.appNameId = appNameId;
		}
	}
	/**
	 * Builds notification text from the message type and format, then posts it. Message types not
	 * checked here, and formats missing from a switch, leave text null, so nothing is posted.
	 */
	private void processNotify(ArrowMessage message){
		String text = null;
		if(message instanceof SendMessageRequest){
			SendMessageRequest msg = (SendMessageRequest)message;
			switch (msg.getMessageFormat()) {
			case TEXT:
				text = msg.getSourceName()+":"+msg.getMessageContent();
				break;
			case IMAGE:
				text = msg.getSourceName()+":[图片]";
				break;
			case AUDIO:
				text = msg.getSourceName()+":[声音]";
				break;
			case VEDIO:
				// For private video and file messages, the file name taken from the message
				// content is appended after the tag.
				String videoname = SendMessageRequest.getChatFileName(msg.getMessageContent());
				text = msg.getSourceName()+":[视频]"+" "+videoname;
				break;
			case FILE:
				String filename = SendMessageRequest.getChatFileName(msg.getMessageContent());
				text = msg.getSourceName()+":[文件]"+" "+filename;
				break;
			}
		}else if(message instanceof SendGroupMessageRequest){
			SendGroupMessageRequest msg = (SendGroupMessageRequest)message;
			String groupName = msg.getGroupName();
			switch (msg.getMessageFormat()) {
			case TEXT:
				// The group name follows the sender. For example, sender S in group dev sending
				// "hi" gives "S(dev):hi".
				text = msg.getSourceName()+getGroupName(groupName)+":"+msg.getMessageContent();
				break;
			case IMAGE:
				text = msg.getSourceName()+getGroupName(groupName)+":[图片]";
				break;
			case AUDIO:
				text = msg.getSourceName()+getGroupName(groupName)+":[声音]";
				break;
			case VEDIO:
				text = msg.getSourceName()+getGroupName(groupName)+":[视频]";
				break;
			case FILE:
				text = msg.getSourceName()+getGroupName(groupName)+":[文件]";
				break;
			
			}
		}else if(message instanceof AddFriendsRequest){
			text = "您收到一条好友请求";
		}else if(message instanceof ResultOfAddFriendsRequest){
			text = "您收到了一条好友请求";
		}else if(message instanceof AddGroupMemberRequest || message instanceof AllowOrDisallowInvitedToGroupRequest){
			text = "您收到了一条群通知";
		}
		if(text!=null){
			NoticeUtil.checkNotificationType(this, notifyConfig.getNotifySmallImage(), notifyConfig.getAppNameId(), notifyConfig.getNotifyClassName(), text, 1);
		}
		
	}
	@Override
	public void onReceiveData(int appId, ArrowMessage msg) {
		processNotify(msg);
		// The notification is posted before this lookup. A message for an unknown app id therefore
		// still produces a notification but is never broadcast.
		ArrowConnection conn = connections.get(appId);
		if(conn==null){
			Log.e("arrow im service", "message processor error: can not find the connection with app id:"+appId);
		}else{
			ConnectionConfig connConfig = conn.getConnConfig();
			// The broadcast action name comes from MessageReceiver, built from this connection's
			// app id, user id and password.
			String actionFlag = MessageReceiver.getReciverActionName(appId, connConfig.getUserId(), connConfig.getPassword());
			
			Intent intent = new Intent();
			String msgInfo = new Gson().toJson(msg);
			String encodeData = null;
			try {
				// The payload goes through these steps: message to JSON, then UTF-8 bytes, then
				// 3DES in ECB mode keyed by the MD5 of the password, then Base64. A receiver must
				// reverse them using the same password.
				encodeData = Base64.encodeToString(Des3Coder.des3EncodeECB( MD5Util.GetMD5Code(connConfig.getPassword()), msgInfo.getBytes("UTF-8")), Base64.DEFAULT);
				intent.putExtra("data", encodeData);
				intent.setAction(actionFlag);
				sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
