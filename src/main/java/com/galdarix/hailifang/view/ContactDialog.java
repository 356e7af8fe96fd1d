/*
 * Wraps an AlertDialog with start-chat and delete buttons for one contact row. The caller calls
 * setIndex and then showDialog. A click dismisses the dialog and passes the stored index to the
 * matching IContactDialogListener method. The constructor inflates, builds, binds and attaches
 * listeners in that order, because each step reads the field the step before it filled.
 */
package com.galdarix.hailifang.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.utils.StringUtils;

public class ContactDialog {

	private AlertDialog contactDialog;
	private Context context;
	private View view;
	private Button start_chat, delete;

	/**
	 * Row position reported to the listener. It stays 0 until setIndex is called and keeps its
	 * last value across shows.
	 */
	private int index;
	private IContactDialogListener resultListener;

	public ContactDialog(Context ctx, IContactDialogListener listener) {
		super();
		context = ctx;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the layout to the new LinearLayout and returns
		// that LinearLayout, so view is the wrapper and the button lookups search inside it.
		view = inflater.inflate(R.layout.message_friend_list_dialog,
				new LinearLayout(ctx));
		initDialog();
		initView();
		initListener();
		resultListener = listener;
	}

	private void initDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		contactDialog = builder.create();

	}

	/**
	 * Only false installs the back-key listener; true changes nothing.
	 */
	public void setKeyBackDismiss(boolean isKeyBackDismiss) {
		if (!isKeyBackDismiss) {
			contactDialog.setOnKeyListener(keylistener);
		}
	}

	public void setCanceledOnTouchOutside(boolean flag) {
		if (contactDialog != null) {
			contactDialog.setCanceledOnTouchOutside(flag);
		}
	}

	public void setCancelable(boolean flag) {
		if (contactDialog != null) {
			contactDialog.setCancelable(flag);
		}
	}

	private void initView() {
		start_chat = (Button) view.findViewById(R.id.start_chat_contact_dialog);
		delete = (Button) view.findViewById(R.id.delete_contact_dialog);
	}

	private void initListener() {
		start_chat.setOnClickListener(listener);
		delete.setOnClickListener(listener);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTitleText(String text) {

		if (StringUtils.isEmpty(text)) {
			text = "";
		}
		if (contactDialog != null) {
			contactDialog.setTitle(text);
		}
	}

	/**
	 * Rebuilds the dialog if it is missing and skips show when it is already visible, so repeated
	 * calls open one window.
	 */
	public void showDialog() {
		if (contactDialog == null) {
			initDialog();
		}
		if (!contactDialog.isShowing()) {
			contactDialog.show();
		}
	}

	public void dismissDialog() {

		if (contactDialog == null) {
			initDialog();
		}
		if (contactDialog.isShowing()) {
			contactDialog.dismiss();
		}
	}

	// Consumes the back key so the dialog cannot be dismissed with it
	private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// Only back events with repeat count 0 are consumed; auto-repeated events return false
			// and reach default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				return true;
			} else {
				return false;
			}
		}
	};
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.start_chat_contact_dialog:
				// Dismissing before the callback means the listener runs with the dialog already
				// closed.
				dismissDialog();
				if (resultListener != null) {
					resultListener.onStartChat(index);
				}
				break;
			case R.id.delete_contact_dialog:
				dismissDialog();
				if (resultListener != null) {
					resultListener.onDeleteFriend(index);
				}
				break;
			default:
				break;
			}
		}
	};

	public interface IContactDialogListener {

		void onStartChat(int position);

		void onDeleteFriend(int position);
	}

}
