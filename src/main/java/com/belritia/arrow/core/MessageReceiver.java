/*
 * Receives broadcasts that carry encrypted messages for one app and user, decodes them and passes
 * each one to the listener that handles its kind. register builds a private action name from
 * appId, userId and password and registers this receiver for it. onReceive then Base64-decodes the
 * "data" extra, decrypts it with 3DES in ECB mode using the MD5 of the password as key, and parses
 * the UTF-8 text with JSONMessageFactory. Group, friend and chat messages go to their own
 * listeners; login results, user info and server errors go to the general ArrowListener.
 */
package com.belritia.arrow.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Base64;
import android.util.Log;

import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.message.AddFriendsRequest;
import com.belritia.arrow.core.message.AddFriendsResponse;
import com.belritia.arrow.core.message.AddGroupMemberRequest;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupRequest;
import com.belritia.arrow.core.message.AllowOrDisallowUserAddedToGroupRequest;
import com.belritia.arrow.core.message.ArrowMessage;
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
import com.belritia.arrow.utils.encrypt.Des3Coder;
import com.belritia.arrow.utils.encrypt.MD5Util;

public class MessageReceiver extends BroadcastReceiver {
	/**
	 * Set by register, so that calling register again first unregisters this receiver instead of
	 * adding a second registration.
	 */
	private boolean isRegisted = false;
	private ArrowListener listener;
	private ArrowIMGroupListener groupListener;
	private ArrowIMFriendListener friendListener;
	private ArrowIMMessageListener messageListener;
	private int appId;
	private int userId;
	/**
	 * Used both in the action-name hash and, through its MD5, as the 3DES key for incoming data. A
	 * null value makes register load the stored credentials instead.
	 */
	private String password;

	
/**
 * With a non-null password, register uses exactly these credentials for the action name and the
 * key.
 */
public MessageReceiver(int appId,int userId,String password,
            ArrowListener listener, ArrowIMGroupListener groupListener,
            ArrowIMFriendListener friendListener,
            ArrowIMMessageListener messageListener) {
        this.listener = listener;
        this.friendListener = friendListener;
        this.groupListener = groupListener;
        this.messageListener = messageListener;
        this.appId = appId;
        this.userId = userId;
        this.password = password;
    }
/**
 * Leaves appId and userId at 0 and password null, so register falls back to the credentials stored
 * in ArrowIMConfig.
 */
@Deprecated
	public MessageReceiver(ArrowListener listener,
	        ArrowIMGroupListener groupListener,
	        ArrowIMFriendListener friendListener,
	        ArrowIMMessageListener messageListener) {
		this.listener = listener;
		this.friendListener = friendListener;
		this.groupListener = groupListener;
		this.messageListener = messageListener;
	}

	/**
	 * 当前应用ID
	 */
	public int getAppId() {
		return appId;
	}

	/**
	 * Takes effect at the next register call, and only while password is non-null, because a null
	 * password makes register overwrite appId from ArrowIMConfig.
	 */
	public void setAppId(int appId) {
		this.appId = appId;
	}

	/**
	 * 当前注册的监听器
	 */
	public ArrowListener getListener() {
		return listener;
	}

	/**
	 * onReceive reads the listener fields each time a broadcast arrives, so a replacement set here
	 * or through the other setters applies to the next message. A null listener causes its kind of
	 * message to be dropped.
	 */
	public void setListener(ArrowListener listener) {
		this.listener = listener;
	}


	public ArrowIMGroupListener getGroupListener() {
		return groupListener;
	}

	public void setGroupListener(ArrowIMGroupListener groupListener) {
		this.groupListener = groupListener;
	}

	public ArrowIMFriendListener getFriendListener() {
		return friendListener;
	}

	public void setFriendListener(ArrowIMFriendListener friendListener) {
		this.friendListener = friendListener;
	}

	public ArrowIMMessageListener getMessageListener() {
		return messageListener;
	}

	public void setMessageListener(ArrowIMMessageListener messageListener) {
		this.messageListener = messageListener;
	}

	/**
	 * The ids are joined as text, so appId 12 and userId 34 give the prefix "ArrowIM Receive
	 * Action _1234", followed by the MD5 of "1234" plus the password. A broadcast reaches this
	 * receiver only if it uses exactly this action string.
	 */
	public static String getReciverActionName(int appId,int userId,String password) {
        String actionFlag = "ArrowIM Receive Action _"
                + appId + userId
                + MD5Util.GetMD5Code(String.valueOf(appId) +userId+ password);
        return actionFlag;
	}
	
	/**
	 * Unlike the receive name, the hash covers only the password; appId 12 and userId 34 appear as
	 * plain digits, giving "ArrowIM Send Action _1234" plus the MD5 of the password.
	 */
	public static String getSendActionName(int appId,int userId,String password){
	    String actionFlag = "ArrowIM Send Action _"
                + appId + userId
                + MD5Util.GetMD5Code(password);
        return actionFlag;
	}


	public void register(Context context) {
		// Prevents a second registration of the same receiver when register is called more than
		// once.
		if (isRegisted) {
			context.unregisterReceiver(this);
		}
		// A null password, as left by the deprecated constructor, replaces all three credentials
		// with the values stored in ArrowIMConfig before the action name is built.
		if(password==null){//补救方案
		    ArrowIMConfig config = new ArrowIMConfig(context);
    		this.userId = config.getUserId();
    		this.appId = config.getAppId();
		    this.password = config.getUserPassword();
		}
		
		// Only broadcasts whose action equals this derived name are delivered to onReceive.
		String actionFlag = getReciverActionName(appId,userId,password);
		IntentFilter filter = new IntentFilter();
		filter.addAction(actionFlag);
		context.registerReceiver(this, filter);
		isRegisted = true;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// The payload arrives as a Base64 string under the "data" extra.
		String encoded = intent.getStringExtra("data");
		String data = "";
		try {
		    byte[] tmp = Base64.decode(encoded, Base64.DEFAULT);
    		// The key is the MD5 of this receiver's password, so decryption gives the sender's
    		// text only when both sides use the same password.
    		tmp = Des3Coder.des3DecodeECB(MD5Util.GetMD5Code(password),
    				 tmp);
    		data = new String(tmp,"UTF-8");
		} catch (Exception e) {
			// A failure in decoding, decrypting or charset conversion is logged and leaves data as
			// the empty string, and that string is still passed to the parser below.
			Log.e("arrow im app","decode data error :"+e.toString());
			e.printStackTrace();
		}
		// The dispatch below calls at most one listener for each message; for untested types, or a
		// null parse result, every instanceof test fails and nothing is called.
		ArrowMessage msg = JSONMessageFactory.createMessage(data);
		try {
			// Each branch checks its listener for null, so a listener that is not set silently
			// drops that kind of message.
			if (msg instanceof AddGroupMemberRequest){
				if (groupListener != null) {
					groupListener
							.onAddGroupMembersRequest((AddGroupMemberRequest) msg);
				}
			}else if (msg instanceof DeleteGroupMemberRequest){
				if (groupListener != null) {
					groupListener
							.onDeleteGroupMemberRequest((DeleteGroupMemberRequest) msg);
				}
			}else if (msg instanceof DeleteGroupRequest){
				if (groupListener != null) {
					groupListener
							.onDeleteGroupRequest((DeleteGroupRequest) msg);
				}
			}
			else if (msg instanceof AllowOrDisallowInvitedToGroupRequest && !(msg instanceof AllowOrDisallowUserAddedToGroupRequest)) {
				if (groupListener != null) {
					groupListener
							.onAllowOrDisallowInvitedToGroupRequest((AllowOrDisallowInvitedToGroupRequest) msg);
				}
			} else if (msg instanceof AllowOrDisallowUserAddedToGroupRequest) {
				if (groupListener != null) {
					groupListener
							.onAllowOrDisallowUserAddedToGroupRequest((AllowOrDisallowUserAddedToGroupRequest) msg);
				}
			} else if (msg instanceof GetGroupInfoResponse) {
				if (groupListener != null) {
					groupListener
							.onGetGroupInfoResponse((GetGroupInfoResponse) msg);
				}
			} else if (msg instanceof ModifyGroupInfoRequest) {
				if (groupListener != null) {
					groupListener
							.onModifyGroupInfoNotifyAllGroupMembers((ModifyGroupInfoRequest) msg);
				}
			} else if (msg instanceof SendMessageRequest) {

				if (messageListener != null) {
					messageListener.onReceiveMessage((SendMessageRequest) msg);
				}
			} else if (msg instanceof SendGroupMessageRequest) {
				if (messageListener != null) {

					messageListener.onReceiveGroupMessage((SendGroupMessageRequest) msg);
				}
			} else if (msg instanceof OtherMessageRequest) {
				if (messageListener != null) {

					messageListener.onReceiveOtherMessage((OtherMessageRequest) msg);
				}
			} else if (msg instanceof SendMessageResponse) {
				SendMessageResponse response = (SendMessageResponse) msg;
				if (messageListener != null) {

					messageListener.onSendMessageResponse(response);
				}
			}else if (msg instanceof SendGroupMessageResponse) {
				if (messageListener != null) {

					messageListener
							.onSendGroupMessageResponse((SendGroupMessageResponse) msg);
				}
			}else if (msg instanceof AddFriendsRequest) {
				if (friendListener != null) {
					friendListener.onAddFriendsRequest((AddFriendsRequest) msg);
				}
			} else if (msg instanceof ResultOfAddFriendsRequest) {
				if (friendListener != null) {
					friendListener
							.onResultOfAddFriendsRequest((ResultOfAddFriendsRequest) msg);
				}
			}else if (msg instanceof AddFriendsResponse) {
				if (friendListener != null) {
					friendListener
							.onAddFriendsResponse((AddFriendsResponse) msg);
				}
			} else if (msg instanceof ResultOfAddFriendsResponse) {
				if (friendListener != null) {
					friendListener
							.onResultOfAddFriendsResponse((ResultOfAddFriendsResponse) msg);
				}
			}  else if (msg instanceof DeleteFriendsRequest) {
				if (friendListener != null) {
					friendListener
							.onDeleteFriendRequest((DeleteFriendsRequest) msg);
				}
			}else if (msg instanceof SecondLoginResponse) {

				// Only the numeric login result is passed on, not the message itself.
				if (listener != null) {

					listener.onLoginResponse(((SecondLoginResponse) msg)
							.getResult());
				}
			} else if (msg instanceof GetUserInfoResponse) {
				if (listener != null) {

					listener.onGetUserInfoResponse((GetUserInfoResponse) msg);
				}
			} else if (msg instanceof ServerErrorMessage) {
				if (listener != null) {

					listener.onServerError((ServerErrorMessage) msg);
				}
			}
		} catch (Exception e) {
			// Exceptions thrown by listener callbacks are printed and swallowed, so they never
			// leave onReceive.
			e.printStackTrace();
		}
	}
}
