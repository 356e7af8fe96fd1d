/*
 * Posts and clears the app's single unread-message notification. checkNotificationType picks
 * vibrate, sound or lights from type, fills a legacy Notification with those settings, then
 * rebuilds it with Notification.Builder and restores the flags. Both methods use notification id
 * 0, so each new post replaces the last one and clearNotifycation removes it.
 */
package com.belritia.arrow.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

public class NoticeUtil {

	/**
	 * @param notificationIcon 图标
	 * @param titleResId 标题 string
	 * @param notifyClass 点击后打开的类名
	 * @param text 内容
	 * @param type 提示方式 0 震动 1 铃声 2 闪光
	 */
	public static void checkNotificationType(Context mContext,int notificationIcon,int titleResId, String notifyClass, String text, int type ) {
		NotificationManager notificationManger=(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(notificationIcon,"未读消息",System.currentTimeMillis());	
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;			
		// Any type other than 0, 1 or 2 turns on all defaults plus the blue LED.
		switch (type) {
		case 0:
			notification.defaults=Notification.DEFAULT_VIBRATE;
			break;
		case 1:
			notification.defaults=Notification.DEFAULT_SOUND;
			break;
		case 2:
			notification.defaults=Notification.DEFAULT_LIGHTS;
			notification.ledARGB = Color.BLUE;
			notification.ledOnMS =5000; 
			break;
		default:
			notification.defaults= Notification.DEFAULT_ALL;
			notification.ledARGB = Color.BLUE;
			notification.ledOnMS =5000; 
			break;
	    }
		
		CharSequence contentTitle = mContext.getString(titleResId);
		CharSequence contentText = text;
		Intent intent = new Intent();
		intent.setClassName(mContext, notifyClass);
		// Request code and flags are both 0; tapping opens the activity class named by
		// notifyClass.
		PendingIntent contentItent = PendingIntent.getActivity(mContext, 0, intent, 0);
		// Saved because the Builder below returns a new Notification that does not take the
		// auto-cancel and show-lights flags from this one.
		int flags = notification.flags;
		notification = new Notification.Builder(mContext).setSmallIcon(notificationIcon).setTicker(notification.tickerText).setWhen(notification.when).setDefaults(notification.defaults)
				.setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentItent).build();
		notification.flags |= flags;
		notificationManger.notify(0, notification);
	}
	
	
	public static void clearNotifycation(Context context){
		NotificationManager manger=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manger.cancel(0);
	}

	
}
