/*
 * Shows a drop-down list of text rows under an anchor view, built in code from parallel arrays of
 * view ids and labels. The constructor checks the arrays, and initView then creates the full-width
 * PopupWindow around the inflated container before the rows and dividers are added. showOrDismiss
 * toggles it. Taps go to the supplied listener, which tells rows apart by the ids set here.
 */
package com.galdarix.hailifang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.utils.DensityUtils;

public class CommonPopupWindow {
	private Context context;
	private PopupWindow pop;
	private View.OnClickListener onClickListener;
	private LinearLayout rootLayout;
	private TextView item,itemDivider;
    private int position=-1;
	private int[] itemIds;
	private String[] itemTests;
View view;
	public CommonPopupWindow(Context context, int[] itemIds, String[] itemTests, View.OnClickListener onClickListener) {
		// On invalid arrays the constructor returns before initView, so pop stays null;
		// showOrDismiss and dismiss need a construction that passed these checks.
		if (itemTests == null || itemTests.length == 0 || itemIds == null || itemIds.length == 0) {
			Log.e(getClass().getSimpleName(), "参数错误");
			return;
		}

		if (itemTests.length != itemIds.length) {
			Log.e(getClass().getSimpleName(), "参数长度不一致");
			return;
		}

		this.context = context;
		this.onClickListener = onClickListener;
		this.itemIds = itemIds;
		this.itemTests = itemTests;
		initView();
		for (int i = 0; i < this.itemIds.length; i++) {
			// Every row except the last is followed by a divider. The shared item field refers to
			// the row just created, so the listener and id land on it.
			if (i == itemTests.length - 1) {
				createItem(i);
			} else {
				createItem(i);
				createItemDivider();
			}

			if (this.onClickListener != null) {
				item.setOnClickListener(this.onClickListener);
				item.setId(itemIds[i]);
			}
		}
	}

	private void createItemDivider() {
		itemDivider = new TextView(context);
		itemDivider.setHeight(DensityUtils.dip2px(context, 1));
		itemDivider.setBackgroundColor(0xFF888888);
		rootLayout.addView(itemDivider);
	}

	private void createItem(int i) {
		item = new TextView(context);
		if(position==i){
			item.setTextColor(Color.BLUE);
		}
		item.setTextColor(Color.BLACK);
		item.setText(itemTests[i]);
		item.setTextSize(13);                                                  
		item.setBackgroundColor(0xFFFFFFFF);
		item.setHeight(DensityUtils.dip2px(context, 35));
		item.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		rootLayout.addView(item);
	}

	private void initView() {
		view = LayoutInflater.from(this.context).inflate(R.layout.common_pop_widow, null);
		
		rootLayout = (LinearLayout) view.findViewById(R.id.common_pop_window);
		pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		// With a background set, outside touches are delivered and the window is focusable, so
		// tapping elsewhere or pressing Back closes the popup.
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		
	}

	public void showOrDismiss(View v) {
		if(pop.isShowing()){
			pop.dismiss();
		}else{
			pop.showAsDropDown(v);
		}
	}

public	int getPosition() {
		return position;
	}

public	void setPosition(int position) {
		this.position = position;
	}

public void dismiss(){
	pop.dismiss();
}


}
