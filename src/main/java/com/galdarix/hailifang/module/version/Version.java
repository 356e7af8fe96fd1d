/*
 * Checks a remote update feed and, when its version is newer than the installed one, can start
 * UpdateVersionService to fetch it. checkVersion reports through IVersionListener: 200 for a newer
 * version, 100 for none or while the download service is already running, and -100 for a network,
 * empty-response or parse failure. executeUpdateVersion acts only after a check that found a newer
 * version, because only that path stores the VersionBean.
 */
package com.galdarix.hailifang.module.version;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.utils.LogUtils;
import com.galdarix.hailifang.utils.RunningUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

public class Version {

	private Context CTX;
	/**
	 * Set only when checkVersion finds a newer server version; read by executeUpdateVersion.
	 */
	private VersionBean versionBean;
	/**
	 * Optional; every use checks it for null first.
	 */
	private IVersionListener versionListener;

	public void setVersionListener(IVersionListener listener) {
		this.versionListener = listener;
	}

	public interface IVersionListener {
		void versionInfo(boolean hasUpdate, int code);// code
														// 200代表有新版本,
														// 100代表已经是最新版本;小于0为网络异常或其他异常
	}

	public Version(Context CTX) {
		this.CTX = CTX;
	}

	public Version(Context CTX, IVersionListener versionLisenter) {
		this.CTX = CTX;
		this.versionListener = versionLisenter;
	}

	public void checkVersion() {
		// A running download service counts as no update, so a second check during a download does
		// not offer it again.
		boolean serviceRunnning = RunningUtils.isServiceRunning(CTX, UpdateVersionService.class.getName());
		if (serviceRunnning) {
			notifyNoUpdate(100);
			return;
		}

		HttpProcessor.execute(CTX, VersionConfig.getUpDateUrl(CTX), HttpRequest.HttpMethod.GET, null, VersionBean.class,
				new HttpListener<VersionBean>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(VersionBean t) {

						if (t == null) {
							if (versionListener != null) {
								versionListener.versionInfo(false, -100);
							}
							Log.e("Version", "VersionBean == null");
							return;
						}

						try {
							// Any exception from here on, such as a missing versionName or a
							// non-numeric segment in isNewer, lands in the catch and is reported
							// as -100.
							PackageInfo packageInfo = CTX.getPackageManager().getPackageInfo(CTX.getPackageName(), 0);
							String localVersion = packageInfo.versionName;
							String serverVersion = t.getVersionShort();
							LogUtils.i("Version", "服务器版本 " + serverVersion + "  " + "当前版本 " + localVersion);

							if (StringUtils.isEmpty(serverVersion)) {
								Log.e("Version", "checkVersion 服务器返回serverVersion为空无法更新!");
								notifyNoUpdate(-100);
								return;
							}

							boolean hasNewVersion = isNewer(localVersion, serverVersion);

							if (hasNewVersion) {
								if (versionListener != null) {
									versionListener.versionInfo(true, 200);
								}
								// Stored only after the listener returns, so a call to
								// executeUpdateVersion made inside versionInfo still sees the
								// earlier value, which is null on a first check.
								versionBean = t;
							} else {
								if (versionListener != null) {
									versionListener.versionInfo(false, 100);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							notifyNoUpdate(-100);
						}

					}

					@Override
					public void onFailure(HttpException e, String msg) {
						Log.e("Version", "checkVersion onFailure");
						if (versionListener != null) {
							versionListener.versionInfo(false, -100);
						}
					}
				});

	}

	private void notifyNoUpdate(int code) {
		if (versionListener != null) {
			versionListener.versionInfo(false, code);
		}
	}

	/** 逐段比较版本号(如 1.10 > 1.9), 段数不同时短的一方补0 */
	public static boolean isNewer(String localVersion, String serverVersion) {
		// split takes a regex, so the dot is escaped. Example: "1.9" vs "1.10" compares 1 with 1,
		// then 9 with 10, and returns true. "1.2" vs "1.2.0" pads the missing segment with 0 and
		// returns false. The first differing segment decides, and equal versions give false.
		String[] local = localVersion.split("\\.");
		String[] server = serverVersion.split("\\.");
		for (int i = 0; i < Math.max(local.length, server.length); i++) {
			int l = i < local.length ? Integer.parseInt(local[i]) : 0;
			int s = i < server.length ? Integer.parseInt(server[i]) : 0;
			if (l != s) {
				return s > l;
			}
		}
		return false;
	}

	public void executeUpdateVersion() {

		// Without a stored bean, that is before a check that found a newer version, nothing
		// happens.
		if (versionBean != null) {
			Intent intent = new Intent(CTX, UpdateVersionService.class);
			intent.setAction(VersionConfig.ACTION);
			// The VersionBean travels as a Serializable extra under VersionKey, the key
			// UpdateVersionService requires before it does anything.
			intent.putExtra(VersionConfig.VersionKey, versionBean);
			CTX.startService(intent);
		}

	}

}
