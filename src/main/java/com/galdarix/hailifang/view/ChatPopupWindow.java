/*
 * Shows a popup with a single delete entry under an anchor view and dims the host activity while
 * it is open. showPopupWindow toggles the popup, and the dismiss listener restores full window
 * opacity. A tap on the entry calls the registered listener, then closes the popup.
 */
package com.galdarix.hailifang.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.hailifang.R;

public class ChatPopupWindow {
	private Context context;
	private PopupWindow pop;
	private TextView deleteFriendTxt;
	private View showAtView;
	private View view;
	private int width;
	private IChatPopWindowListener chatPopWindowListener;
	
	/**
	 * The context must be an Activity, because the screen width and the window being dimmed are
	 * both read through that cast.
	 */
	public ChatPopupWindow(Context context, View showAtView) {
		this.context = context;
		this.showAtView = showAtView;
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		// Because a non-null root is given, inflate attaches the layout to that new LinearLayout
		// and returns the LinearLayout, which becomes the popup content.
		view = LayoutInflater.from(this.context).inflate(R.layout.message_chat_popupwindow,  new LinearLayout(context));
		deleteFriendTxt = (TextView)this.view.findViewById(R.id.deleteFriendTxt);
		deleteFriendTxt.setOnClickListener(listener);
		initPop();
	}
	
	private void initPop() {
		pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setOnDismissListener(new PoponDismissListener());
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new PaintDrawable()); 
	}
	
	public void setShowAtView(View showAtView) {
		this.showAtView = showAtView;
	}
	
	public void setChatPopWindowListener(IChatPopWindowListener chatPopWindowListener) {
		this.chatPopWindowListener = chatPopWindowListener;
	}
	
	public void showPopupWindow() {
		if ( pop != null ) {
			if ( pop.isShowing() ) {
				pop.dismiss();
			} else {
				// The x offset is the screen width minus the popup's configured width. Dimming to
				// 0.7 is undone only by PoponDismissListener.
				pop.showAsDropDown(showAtView, width-pop.getWidth(), 0);
				backgroundAlpha(0.7f);
			}
		}
	}
	
	public void dismissPopupWindow() {
		if ( pop != null ) {
			if ( pop.isShowing() ) {
				pop.dismiss();
			}
		}
	}
	
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity)context).getWindow().setAttributes(lp);
	}
	
	public interface IChatPopWindowListener {
		public void onChatPopWindowCallBack();
	}
	
	private class PoponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			backgroundAlpha(1.0f);
		}
	}
	
	/**
	 * Set by a field initializer, which runs before the constructor body, so it is already
	 * non-null when the constructor attaches it.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.deleteFriendTxt:
				if ( chatPopWindowListener != null ) {
					chatPopWindowListener.onChatPopWindowCallBack();
				}
				break;

			default:
				break;
			}
			dismissPopupWindow();
		}
	};
}
