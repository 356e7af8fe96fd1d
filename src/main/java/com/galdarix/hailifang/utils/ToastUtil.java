/*
 * Shows short or long toasts through one shared static Toast, so each call updates and re-shows
 * the same toast instead of queuing a new one behind it.
 */
package com.galdarix.hailifang.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	 /**
	  * Created lazily on the first call from the application context, so the static reference
	  * keeps no Activity alive. Later calls change only its text and duration, and after that
	  * their context argument goes unused.
	  */
	 static Toast mToast;
	    public static void showShort(Context context, int resId) {
	        if (mToast == null) {
	            mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
	        } else {
	            mToast.setText(resId);
	            mToast.setDuration(Toast.LENGTH_SHORT);
	        }
	        mToast.show();
	     
	    }

	    public static void showShort(Context context, String text) {
	        if (mToast == null) {
	            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
	        } else {
	            mToast.setText(text);
	            mToast.setDuration(Toast.LENGTH_SHORT);
	        }
	        mToast.show();
	       
	    }
	    
	    
	    public static void showLong(Context context, String text) {
	        if (mToast == null) {
	            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
	        } else {
	        	mToast.setDuration(Toast.LENGTH_LONG);
	            mToast.setText(text);
	        }
	        mToast.show();
	       
	    }
	    
	    public static void showLong(Context context, int resId) {
	        if (mToast == null) {
	            mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG);
	        } else {
	           	mToast.setDuration(Toast.LENGTH_LONG);
	            mToast.setText(resId);
	        }
	        mToast.show();
	       
	    }
}
