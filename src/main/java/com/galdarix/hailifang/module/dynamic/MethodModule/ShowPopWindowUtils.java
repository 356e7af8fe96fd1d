/*
 * Shows a drop-down banner under an anchor view that announces how many new notifications are
 * pending, and opens the notification screen when it is tapped. showPopupWindow builds the
 * PopupWindow only when none was supplied; otherwise it refreshes the count text and shows the
 * existing window again. A tap hands the notification list and fragment type to DynamicNotifyAct,
 * empties the list, closes the banner and asks DynamicMainFrag to refresh for that fragment type.
 * The setters replace the shared state, including the list the count is read from.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.module.dynamic.DynamicMainFrag;
import com.galdarix.hailifang.module.dynamic.notify.DynamicNotifyAct;

import java.util.ArrayList;

public class ShowPopWindowUtils {
	private int fragType;
	private View emity_view;
	private PopupWindow popupWindow;
	private ArrayList<String> notifyBeans;
	private TextView notifyTxt;
	private Context context;

	public ShowPopWindowUtils(int fragType, View emity_view,
			PopupWindow popupWindow, TextView notifyTxt, Context context,
			ArrayList<String> notifyBeans) {
		super();
		this.fragType = fragType;
		this.emity_view = emity_view;
		this.popupWindow = popupWindow;
		this.notifyTxt = notifyTxt;
		this.context = context;
		this.notifyBeans = notifyBeans;
	}

	public void showPopupWindow() {
		// A supplied popupWindow must come with its notifyTxt, since the else branch writes the
		// count into that view.
		if (popupWindow == null) {
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.dynamic_notify_popwindow, null);
			LinearLayout notify_popwindow = (LinearLayout) contentView
					.findViewById(R.id.notify_popwindow);
			notifyTxt = (TextView) contentView.findViewById(R.id.notifyText);
			popupWindow = new PopupWindow(contentView,
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			// The count is the list size, e.g. 3 entries show "3条新消息", and an empty list shows 0.
			notifyTxt.setText(notifyBeans.size() + "条新消息");
			// 点击事件
			notify_popwindow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Taps are acted on only while the banner is showing.
					if (popupWindow != null && popupWindow.isShowing()) {
						Intent intent = new Intent();
						intent.putStringArrayListExtra("notify", notifyBeans);
						intent.putExtra("fragType", fragType);
						intent.setClass(context, DynamicNotifyAct.class);
						context.startActivity(intent);
						// Clearing after the start call resets the pending count, so a later
						// showPopupWindow reports 0 until new entries are added to this same list.
						notifyBeans.clear();
						popupWindow.dismiss();
						// 刷新动态首页主界面
						ActManager.refreshSpecifiedActOrFrag(DynamicMainFrag.class,
								IRefreshDataWithParamsListener.class,
								"refreshDataWithParams",
								new StringBuilder(String.valueOf(fragType)).toString());
					}
				}
			});

			// The window is neither outside-touchable nor focusable, so touches outside do not
			// dismiss it and key input stays with the screen beneath.
			popupWindow.setOutsideTouchable(false);
			popupWindow.setFocusable(false);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(emity_view);
		} else {
			notifyTxt.setText(notifyBeans.size() + "条新消息");
			popupWindow.showAsDropDown(emity_view);
		}
	}

	/**
	 * Requires an existing window, whether from the constructor, setPopupWindow or an earlier
	 * showPopupWindow.
	 */
	public void dismissPop() {
		popupWindow.dismiss();
	}

	public int getFragType() {
		return fragType;
	}

	public void setFragType(int fragType) {
		this.fragType = fragType;
	}

	public View getEmity_view() {
		return emity_view;
	}

	public void setEmity_view(View emity_view) {
		this.emity_view = emity_view;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void setPopupWindow(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	public ArrayList<String> getNotifyBeans() {
		return notifyBeans;
	}

	public void setNotifyBeans(ArrayList<String> notifyBeans) {
		this.notifyBeans = notifyBeans;
	}

	public TextView getNotifyTxt() {
		return notifyTxt;
	}

	public void setNotifyTxt(TextView notifyTxt) {
		this.notifyTxt = notifyTxt;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
