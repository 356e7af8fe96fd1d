/*
 * Gives feedback for incoming events. playVoice plays the default notification sound and vibrates,
 * each according to AppConfig; showNotification posts a status-bar notification; clearNotification
 * removes it. Posting and clearing share notification id 1, so each new notification replaces the
 * previous one and one cancel clears it.
 */
package com.galdarix.hailifang.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;

import java.io.IOException;

public class NoticeUtil {
	/**
	 * 播放提示音
	 * @param context
	 */
	public static void playVoice(Context context) {
		// Both settings below are read from this one AppConfig instance; sound and vibration are
		// independent, so either, both or neither may happen.
		AppConfig config = new AppConfig();
		//如果系统设置提示音，则播放提示音
		if ( config.getIsSettingSound(context) ) {
			// A new player is made on every call and released when playback completes. Each failure
			// is printed and the player released, and the vibration step below still runs.
			MediaPlayer mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			try {
				mPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
				mPlayer.prepare();
				mPlayer.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				mPlayer.release();
			} catch (SecurityException e) {
				e.printStackTrace();
				mPlayer.release();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mPlayer.release();
			} catch (IOException e) {
				e.printStackTrace();
				mPlayer.release();
			}
		}
		
		//如果系统设置震动，则播放震动
		if ( config.getIsSettingVibrator(context) ) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			// Entries alternate off and on durations in milliseconds: start at once, vibrate 300,
			// pause 500, vibrate 0, which gives one 300 ms buzz; repeat index -1 plays the pattern
			// once.
			long [] pattern = {0, 300, 500, 0};
			vibrator.vibrate(pattern, -1);
		}
	}
	
	/**
	 * 创建通知栏
	 */
	public static void showNotification(Context context, String text) {
		//当前app后台运行才创建通知栏
		if ( ActManager.isBackground(context) ) {
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	        
	        // 创建一个Notification
	        Notification notification = new Notification(R.drawable.hlf_logo, text,
	                System.currentTimeMillis());
	        // The legacy Notification built here only supplies its icon and timestamp to the
	        // Builder below, which replaces it with the notification actually posted.
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;
	        // The tap target is an implicit intent matched by its action string alone. NEW_TASK is
	        // set because the PendingIntent may start an activity from outside any task, and
	        // request code 0 with flags 0 lets repeated calls reuse the same PendingIntent.
	        Intent contentIntent = new Intent();
	        contentIntent.setAction("Notify_ACTION");
	        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        // 用来跳转的intent
	        PendingIntent appIntent = PendingIntent.getActivity(context, 0, contentIntent, 0);
	        // 更新状态栏
	        notification = new Notification.Builder(context).setSmallIcon(notification.icon).setTicker(text).setWhen(notification.when).setContentTitle("ArrowIM").setContentText(text).setContentIntent(appIntent).setAutoCancel(true).build();
	        // 用mNotificationManager的notify方法通知用户生成标题栏消息通知
	        mNotificationManager.notify(1, notification);
		}
	}
	
	/**
	 * 清除通知栏
	 */
	public static void clearNotification(Context context) {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(1);
	}
}
