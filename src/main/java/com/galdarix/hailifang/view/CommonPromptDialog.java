/*
 * Wraps an AlertDialog with a positive and a negative button and reports the choice to an
 * ICommonPromptDialogListener, together with an index the caller sets beforehand through setIndex.
 * The dialog is created in the constructor, so the title and message setters only change it
 * afterwards. showDialog and dismissDialog act only when the current showing state calls for it.
 */
package com.galdarix.hailifang.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.galdarix.hailifang.utils.StringUtils;

public class CommonPromptDialog {
	private Context context;
	/**
	 * Passed unchanged to the listener on either button; it stays 0 until setIndex is called.
	 */
	private int index;
	private ICommonPromptDialogListener resultListener;
	private String positiveDefaultText = "确定";
	private String negativeDefaultText = "取消";
	private AlertDialog commonPromptDialog;
	private AlertDialog.Builder dialogBuilder;
	
	public CommonPromptDialog(Context context, String positiveText, String negativeText, ICommonPromptDialogListener resultListener) {
		this.context = context;
		// Labels that StringUtils.isEmpty accepts fall back to the default texts. resultListener
		// may be assigned after the dialog is built, because the click handler reads it only when
		// a button is pressed.
		initDialog(StringUtils.isEmpty(positiveText)?positiveDefaultText:positiveText, StringUtils.isEmpty(negativeText)?negativeDefaultText:negativeText);
		this.resultListener = resultListener;
	}
	
	private void initDialog(String positiveText, String negativeText) {
		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setPositiveButton(positiveText, dialogClickListener);
		dialogBuilder.setNegativeButton(negativeText, dialogClickListener);
		commonPromptDialog = dialogBuilder.create();
	}
	
	/**
	 * Initialized before the constructor body runs, so initDialog receives a non-null handler;
	 * without a listener a click only closes the dialog.
	 */
	private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				if (resultListener != null) {
					resultListener.onConfirmCommonPrompt(index);
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				if (resultListener != null) {
					resultListener.onCancelCommonPrompt(index);
				}
				break;
			}
		}
	};
	
	public void setKeyBackDismiss(boolean b) {
		if ( !b ) {
			commonPromptDialog.setOnKeyListener(keylistener);
		}
	}
	
	public void setCanceledOnTouchOutside(boolean b) {
		if ( commonPromptDialog != null ) {
			commonPromptDialog.setCanceledOnTouchOutside(b);
		}
	}
	
	public void setCancelable(boolean b) {
		if ( commonPromptDialog != null ) {
			commonPromptDialog.setCancelable(b);
		}
	}
	
	public void setIndex(int position) {
		this.index = position;
	}

	/**
	 * Empty text is ignored instead of clearing an existing title; setMessageText below follows
	 * the same rule.
	 */
	public void setTitleText(String text) {
		if (!StringUtils.isEmpty(text) && commonPromptDialog != null) {
			commonPromptDialog.setTitle(text);
		}
	}
	
	public void setMessageText(String text) {
		if (!StringUtils.isEmpty(text) && commonPromptDialog != null) {
			commonPromptDialog.setMessage(text);
		}
	}

	public void showDialog() {
		if ( commonPromptDialog != null && !commonPromptDialog.isShowing() ) {
			commonPromptDialog.show();
		}
	}
	
	public void dismissDialog() {
		if ( commonPromptDialog != null && commonPromptDialog.isShowing() ) {
			commonPromptDialog.dismiss();
		}
	}
	
	/**
	 * 自定义弹出的对话框监听事件
	 */
	public interface ICommonPromptDialogListener {
		/**
		 * 确定，产生公共提示的生产者
		 * @param producerIndex
		 */
		public void onConfirmCommonPrompt(int producerIndex);
		
		/**
		 * 取消，产生公共提示的生产者
		 * @param producerIndex
		 */
		public void onCancelCommonPrompt(int producerIndex);
	}
	
	/**
	 * Swallows Back events with repeat count 0, which keeps the dialog open once
	 * setKeyBackDismiss(false) has installed it.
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
