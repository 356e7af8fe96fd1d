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
	private VersionBean versionBean;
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
		boolean serviceRunnning = RunningUtils.isServiceRunning(CTX, UpdateVersionService.class.getName());
		if (serviceRunnning) {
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
							PackageInfo packageInfo = CTX.getPackageManager().getPackageInfo(CTX.getPackageName(), 0);
							String localVersion = packageInfo.versionName;
							String serverVersion = t.getVersionShort();
							LogUtils.i("Version", "服务器版本 " + serverVersion + "  " + "当前版本 " + localVersion);

							if (StringUtils.isEmpty(serverVersion)) {
								Log.e("Version", "checkVersion 服务器返回serverVersion为空无法更新!");
								return;
							}

							localVersion = localVersion.replace(".", "");
							serverVersion = serverVersion.replace(".", "");

							boolean hasNewVersion = false;

							if (!localVersion.equals(serverVersion)) {
								// 位数不同时在较短的一方末尾补0再比较
								if (localVersion.length() != serverVersion.length()) {
									int lengthD = serverVersion.length() - localVersion.length();
									int length = Math.abs(serverVersion.length() - localVersion.length());
									for (int i = 0; i < length; i++) {
										if (lengthD > 0) {
											localVersion += "0";
										} else {
											serverVersion += "0";
										}
									}
								}

								double local = Double.parseDouble(localVersion);
								double server = Double.parseDouble(serverVersion);

								if (server > local) {
									hasNewVersion = true;
								}
							}

							if (hasNewVersion) {
								if (versionListener != null) {
									versionListener.versionInfo(true, 200);
								}
								versionBean = t;
							} else {
								if (versionListener != null) {
									versionListener.versionInfo(false, 100);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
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

	public void executeUpdateVersion() {

		if (versionBean != null) {
			Intent intent = new Intent(CTX, UpdateVersionService.class);
			intent.setAction(VersionConfig.ACTION);
			intent.putExtra(VersionConfig.VersionKey, versionBean);
			CTX.startService(intent);
		}

	}

}
