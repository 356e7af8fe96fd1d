/*
 * A dialog that shows one delete text view and, when it is tapped, hands the tap to the callback
 * set through setDialogOnclickInterface. The layout is built and the listener attached in
 * onCreate, so the click path exists only once the dialog has been created. If no callback has
 * been set, a tap does nothing.
 */
package com.galdarix.hailifang.module.message.session;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdarix.hailifang.R;

public class SessionDeleteDialog extends Dialog implements android.view.View.OnClickListener {
	private TextView delTextView;
	
	public SessionDeleteDialog(Context context, int theme) {
		super(context, theme);
	}

	public SessionDeleteDialog(Context context) {
		super(context);
	}

	
	
	/**
	 * Receives the delete tap. It may stay null, and onClick checks for that.
	 */
	private IDialogOnclickInterface dialogOnclickInterface;
	
	public void setDialogOnclickInterface(IDialogOnclickInterface dialogOnclickInterface) {
		this.dialogOnclickInterface = dialogOnclickInterface;
	}



	public interface IDialogOnclickInterface {
		void deleteOnclick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_session_delete_dialog_layout);
		// The view is looked up only here, so delTextView stays null until the dialog has been
		// created.
		delTextView = (TextView) findViewById(R.id.session_delete_tv);
		delTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.session_delete_tv:
			// Any tap is ignored while no callback is set, so the dialog neither deletes anything
			// nor dismisses itself.
			if (dialogOnclickInterface != null) {
				dialogOnclickInterface.deleteOnclick();
			}
			break;
		default:
			break;
		}
	}
	

}
