/*
 * Manages one client's link to ArrowService. Login settings are written to and read back from
 * ArrowIMConfig. The service is started and bound through an ArrowIMServiceConnection, and message
 * sends go through that connection's remote interface. registeListener must run before
 * initConnection, sendMessage or logout can reach the service, because those methods use the conn
 * field that it sets. When a send fails, a failure response is built locally and broadcast,
 * encrypted, to the app's own receiver. unRegisteListener and a successful logout both drop conn,
 * after which isRunning reports false.
 */
package com.belritia.arrow.core.client;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Base64;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.ArrowService;
import com.belritia.arrow.core.MessageReceiver;
import com.belritia.arrow.core.ProcessListener;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.message.ArrowMessage;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageResponse;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.core.message.SendMessageResponse;
import com.belritia.arrow.core.message.ServerErrorCode;
import com.belritia.arrow.core.message.ServerErrorMessage;
import com.belritia.arrow.utils.encrypt.Des3Coder;
import com.belritia.arrow.utils.encrypt.MD5Util;
import com.google.gson.Gson;

public class ArrowClientProcessor {
	/**
	 * Null until bindService runs, and null again after unRegisteListener or a successful logout;
	 * the other methods read it to reach the service.
	 */
	private ArrowIMServiceConnection conn = null;

	/**
	 * Copies each login field into ArrowIMConfig; loadLoginInfo reads the same fields back, so a
	 * later bind can rebuild the login without the caller passing it again.
	 */
	private void saveLoginInfo(Context context, ArrowClient.LoginInfo login) {
		ArrowIMConfig c = new ArrowIMConfig(context);
		c.setAppId(login.getAppId());
		c.setGroupInterfaceUrl(login.getGroupHttpRequestUrl());
		c.setIMServerHost(login.getImHost());
		c.setIMServerPort(login.getImPort());
		c.setImInterfaceUrl(login.getImHttpRequestUrl());
		c.setUserPassword(login.getPassword());

		c.setDownLoadUrl(login.getDownLoadPath());
		c.setUploadUrl(login.getUploadPath());

		c.setUserId(login.getUserId());
	}

	private ArrowClient.LoginInfo loadLoginInfo(Context context) {
		ArrowClient.LoginInfo l = new ArrowClient.LoginInfo();
		ArrowIMConfig c = new ArrowIMConfig(context);
		l.setAppId(c.getAppId());
		l.setGroupHttpRequestUrl(c.getGroupInterfaceUrl());
		l.setImHost(c.getIMServerHost());
		l.setImHttpRequestUrl(c.getImInterfaceUrl());
		l.setImPort(c.getIMServerPort());
		// killOtherUser is not among the saved fields, so a reloaded login always has it set to
		// false.
		l.setKillOtherUser(false);
		l.setPassword(c.getUserPassword());

		l.setDownLoadPath(c.getDownLoadUrl());
		l.setUploadPath(c.getUploadUrl());

		l.setUserId(c.getUserId());
		return l;
	}

	public synchronized void registeListener(Context context, MessageReceiver receiver, ProcessListener bindListener) {
		// Only binds the service; a second call while conn is set does nothing, because
		// bindService checks for null.
		bindService(context, bindListener);
	}

	public synchronized void initConnection(Context context, ArrowClient.LoginInfo login) {
		Intent i = new Intent(context, ArrowService.class);
		// Settings are saved before the service starts, so they are already in ArrowIMConfig when
		// anything reloads them.
		saveLoginInfo(context, login);
		context.startService(i);
		// If the binding has not completed yet, the connection stores this login and replays it in
		// onServiceConnected.
		conn.login(login);
	}

	private void bindService(Context context, ProcessListener bindListener) {
		if (conn == null) {
			// needLogin is false here, so binding alone triggers no login; the reloaded info still
			// supplies getAppId for later sends.
			conn = new ArrowIMServiceConnection(context, loadLoginInfo(context), false, bindListener);
			Intent i = new Intent(context, ArrowService.class);
			// Starting the service as well as binding it keeps it running after unbindService, as
			// Android does for started services.
			context.startService(i);
			Intent i2 = new Intent();
			i2.setClass(context, ArrowService.class);
			context.bindService(i2, conn, Context.BIND_AUTO_CREATE);
			conn.setContext(context);
		}
	}

	public synchronized void unRegisteListener(Context context, MessageReceiver receiver) {
		if (conn != null)
			context.unbindService(conn);
		// Cleared even when it was already null, so a later registeListener binds afresh.
		conn = null;
		context.unregisterReceiver(receiver);
		// Drops this processor from the shared registry under the same context.
		ProcessorManager.instance().removeProcessor(context);
	}

	// Broadcasts an encrypted local response to the receiver registered for the stored user.
	private void sendErrorResponse(Context context, String msg) {
		ArrowIMConfig f = new ArrowIMConfig(context);
		// The action is derived from the stored appId, the userId and the MD5 of the stored
		// password, so it matches only the receiver for the account that was last saved.
		String actionFlag = MessageReceiver.getReciverActionName(f.getAppId(), f.getUserId(),
				MD5Util.GetMD5Code(f.getUserPassword()));
		Intent intent = new Intent();
		try {
			// The payload is UTF-8 JSON, encrypted with 3DES in ECB mode keyed by the password's
			// MD5, then Base64 encoded.
			String data = Base64.encodeToString(Des3Coder.des3EncodeECB(MD5Util.GetMD5Code(f.getUserPassword()),
					msg.getBytes("UTF-8")), Base64.DEFAULT);
			intent.putExtra("data", data);
			intent.setAction(actionFlag);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a failed send response that carries the original messageId with result 2, so the
	 * caller can match it to its request.
	 */
	private void sendMessage(Context context, SendMessageRequest msg) {
		SendMessageResponse response = new SendMessageResponse();
		response.setMessageId(msg.getMessageId());
		response.setResult(2);
		String content = new Gson().toJson(response);
		sendErrorResponse(context, content);
	}

	private void sendGroupMessage(Context context, SendGroupMessageRequest msg) {
		SendGroupMessageResponse response = new SendGroupMessageResponse();
		response.setMessageId(msg.getMessageId());
		response.setResult(2);
		String content = new Gson().toJson(response);
		sendErrorResponse(context, content);
	}

	public void sendMessage(Context context, ArrowMessage msg) {
		try {
			// Any exception lands in the catch, including a NullPointerException when conn or its
			// remote service is not set yet.
			conn.getRemoteService().sendMessage(conn.getAppId(), new Gson().toJson(msg));
		} catch (Exception e) {
			// Only a RemoteException gets a stack trace; other exceptions go straight to the
			// substitute response.
			if (e instanceof RemoteException)
				e.printStackTrace();
			if (msg instanceof SendMessageRequest) {
				sendMessage(context, (SendMessageRequest) msg);
			} else if (msg instanceof SendGroupMessageRequest) {
				sendGroupMessage(context, (SendGroupMessageRequest) msg);
			} else {
				// Messages of any other type get a generic error with code HAS_NOT_LOGIN instead
				// of a per-message result.
				ServerErrorMessage request = new ServerErrorMessage();
				request.setErrorCode(ServerErrorCode.HAS_NOT_LOGIN);
				String s = new Gson().toJson(request);
				sendErrorResponse(context, s);
			}
		}
	}

	public void getConnectionStatus(final int appId, final ArrowClient.ConnectionStatusListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reading conn once into a local keeps the null check and the remote call on the
				// same object, even if logout clears the field meanwhile.
				ArrowIMServiceConnection c = conn;
				if (c == null || c.getRemoteService() == null) {
					// Status 0 is reported whenever the service cannot be asked, and the listener
					// is called on this background thread, not on the caller's thread.
					listener.onStatus(0);
					return;
				}
				try {
					listener.onStatus(c.getRemoteService().connectionStatus(appId));
				} catch (Exception e) {
					e.printStackTrace();
					listener.onStatus(0);
				}
			}
		}).start();
	}

	public boolean isRunning() {
		return !(conn == null || conn.getRemoteService() == null);
	}

	public boolean logout(Context context, int appId, int chatId, boolean isNeedKeepDeviceNotify) {
		// Returns false when nothing is bound, which lets ProcessorManager.logout move on to the
		// next processor.
		if (conn != null && conn.getRemoteService() != null) {
			conn.logout(appId, chatId, isNeedKeepDeviceNotify);
			conn = null;
			return true;
		}

		return false;
	}
}
