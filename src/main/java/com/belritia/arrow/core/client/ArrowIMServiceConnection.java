/*
 * Holds the binder proxy for ArrowService and defers a login until the binding completes. login
 * either calls the service at once, or stores the info and sets needLogin. onServiceConnected
 * replays that stored login after notifying the bind listener. onServiceDisconnected clears the
 * proxy, which is how callers detect that the service is gone.
 */
package com.belritia.arrow.core.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.IArrowIMService;
import com.belritia.arrow.core.ProcessListener;

class ArrowIMServiceConnection implements ServiceConnection {
	private IArrowIMService remoteService = null;

	private ArrowClient.LoginInfo login;

	private boolean needLogin = false;

	public void setNeedLogin(boolean isNeed, ArrowClient.LoginInfo info) {
		this.login = info;
		this.needLogin = isNeed;
	}

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public IArrowIMService getRemoteService() {
		return remoteService;
	}

	public void setRemoteService(IArrowIMService remoteService) {
		this.remoteService = remoteService;
	}

	public ArrowClient.LoginInfo getLoginInfo() {
		return this.login;
	}

	public int getAppId() {
		return this.login.getAppId();
	}

	public ArrowIMServiceConnection(Context context, ArrowClient.LoginInfo login, boolean needLogin,
			ProcessListener bindListener) {
		super();
		this.login = login;
		this.needLogin = needLogin;
		this.context = context;
		this.bindListener = bindListener;
	}

	private ProcessListener bindListener;

	@Override
	public synchronized void onServiceConnected(ComponentName name, IBinder service) {
		// onServiceConnected and login are both synchronized, so a deferred login cannot
		// interleave with the proxy being set.
		remoteService = IArrowIMService.Stub.asInterface(service);
		if (bindListener != null)
			bindListener.onSuccess();
		// Perform a login that was requested before the service was bound
		if (needLogin)
			this.login(login);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		remoteService = null;
	}

	public synchronized void login(ArrowClient.LoginInfo login) {
		try {
			if (remoteService != null) {
				Log.e("arrowim app", "user login:");
				// Login and notification registration use the same LoginInfo and run in this
				// order; a RemoteException from login skips registerNotify.
				remoteService.login(login.getImHost(), login.getImPort(), login.getAppId(), login.getUserId(),
						login.getPassword(), login.isKillOtherUser());
				remoteService.registerNotify(login.getAppId(), login.getNotifyIconId(), login.getNotifyNameId(),
						login.getNotifyClassName());
			} else {
				this.login = login;
				needLogin = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void logout(int appId, int chatId, boolean isNeedKeepDeviceNotify) {
		try {
			remoteService.logout(appId, chatId, isNeedKeepDeviceNotify);
		} catch (RemoteException e) {
			e.printStackTrace();
		} finally {
			// Unbinding in finally releases the binding even when the remote logout throws.
			context.unbindService(this);
		}
	}

}
