/*
 * Builds a bottom-anchored dialog with one text row per entry, created in code from parallel
 * arrays of view ids and labels. The constructor checks the arrays, inflates the container, adds
 * the rows and dividers, then wraps everything in a full-width Dialog. Rows report taps to the
 * supplied click listener, which tells them apart by view id. If a check fails, the constructor
 * returns early and dialog stays null, which showDialog and dismissDialog tolerate.
 */
package com.galdarix.hailifang.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.StringUtils;

public class CommonListDialog {
	private Context context;
	private Dialog dialog;
	private View.OnClickListener onClickListener;
	private View dialogView;
	private LinearLayout rootLayout;
	private TextView item,itemDivider;
	/**
	 * Index of a selected row, where -1 means none; only createItem reads it.
	 */
	private int position = -1; 
	private int[] itemIds;
	private String[] itemTests;
	
	public CommonListDialog(Context context, int[] itemIds, String[] itemTests, View.OnClickListener onClickListener) {
		// Both arrays must be non-null, non-empty and equal in length; otherwise the error is
		// logged and nothing is built.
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
		// Dividers follow every row except the last two. With four labels, rows 0 and 1 get a
		// divider, row 2 does not, and row 3 is created with margins. The item field then points
		// at the row just added, so the listener and id land on that view.
		for (int i=0;i<this.itemIds.length;i++) {
			if ( i == itemTests.length - 2 ) {
				createItem(i, false);
			} else if ( i == itemTests.length - 1 ) {
				createItem(i, true);
			} else {
				createItem(i, false);
				createItemDivider();
			}
			
			if(this.onClickListener != null){
				item.setOnClickListener(this.onClickListener);
				item.setId(itemIds[i]);
			}
		}
		initDialog();
	}
	
	
	private void initDialog() {
		dialog = new Dialog(context);
		dialog.setContentView(dialogView);
		
		Window window =  dialog.getWindow();
		WindowManager.LayoutParams windowparams = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		
		Rect rect = new Rect();
		View view = window.getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		// Setting the width to the display width and writing the attributes back makes the dialog
		// span the screen. The transparent window background lets the layout's own background
		// show.
		windowparams.width = window.getWindowManager().getDefaultDisplay().getWidth();
		
		window.setWindowAnimations(R.style.AnimationDialog);	
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setAttributes(windowparams);
	}
	
	private void createItemDivider() {
		itemDivider = new TextView(context);
		itemDivider.setHeight(DensityUtils.dip2px(context, 1));
		itemDivider.setBackgroundColor(0xFF888888);
		rootLayout.addView(itemDivider);
	}
	
	private void createItem(int i, boolean isLast) {
		item = new TextView(context);
		
		if(position==i){
			item.setTextColor(Color.BLUE);
		}
		item.setTextColor(Color.BLACK);
		item.setText(itemTests[i]);
		item.setBackgroundColor(0xFFFFFFFF);
		item.setHeight(DensityUtils.dip2px(context, 35));
		
		item.setGravity(Gravity.CENTER);//设置文字居中
		if ( isLast ) {
			// Only the last row gets explicit layout params, with 5-pixel top and bottom margins.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 5, 0, 5);
			item.setLayoutParams(lp);
		}
		
		rootLayout.addView(item);
	}

	private void initView() {
		dialogView = LayoutInflater.from(this.context).inflate(R.layout.common_list_dialog, null);
		rootLayout = (LinearLayout)dialogView.findViewById(R.id.common_list_view);
	}
	
	/**
	 * Only false has an effect, by installing keylistener; passing true does not remove a listener
	 * installed earlier.
	 */
	public void setKeyBackDismiss(boolean b) {
		if ( !b ) {
			dialog.setOnKeyListener(keylistener);
		}
	}
	
	public void setCanceledOnTouchOutside(boolean b) {
		if ( dialog != null ) {
			dialog.setCanceledOnTouchOutside(b);
		}
	}
	
	public void setCancelable(boolean b) {
		if ( dialog != null ) {
			dialog.setCancelable(b);
		}
	}
	
	public void setTitleText(String titleText) {
		if (StringUtils.isEmpty(titleText))
			titleText = "";
		
		dialog.setTitle(titleText);
	}
	
	public void showDialog() {
		if ( dialog == null ) {
			return;
		}
		
		if ( !dialog.isShowing() ) {
			dialog.show();
		}
	}

	
	public void dismissDialog() {
		if ( dialog == null ) {
			return;
		}
		
		if ( dialog.isShowing() ) {
			dialog.dismiss();
		}
	}
	
	
public	int getPosition() {
		return position;
	}

public	void setPosition(int position) {
		this.position = position;
	}


/**
 * Consumes Back events with repeat count 0 so the dialog stays open; other keys fall through to
 * default handling.
 */
private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
			return true;
			} 
		return false;
		}
	};
}
