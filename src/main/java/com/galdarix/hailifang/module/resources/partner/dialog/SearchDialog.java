/*
 * Shows a full-width, top-anchored search box that raises the soft keyboard shortly after
 * appearing and reports back through SearchListener. The search IME action hides the keyboard,
 * passes the typed text to onSearch and dismisses; the cancel text dismisses and calls onCancel.
 * The shared handled flag lets the dismiss listener call onCancel for any other dismissal without
 * repeating a result already reported.
 */
package com.galdarix.hailifang.module.resources.partner.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.hailifang.R;

import java.util.Timer;
import java.util.TimerTask;

public class SearchDialog extends Dialog {

	
	private TextView cannelTxt;
	private TextView addText;
	private EditText labelInput;
	
	private SearchListener listener;
	
	/**
	 * Set before dismiss() by the cancel and search paths and cleared in the dismiss listener, so
	 * a reshown dialog starts unhandled.
	 */
	private boolean handled;
	
	public SearchDialog(final SearchListener listener , final Activity CTX) {
		super(CTX, R.style.sharedialog);

		this.listener = listener;
		
		View view = View.inflate(CTX, R.layout.common_search_dialog, null);

		Window dialogWindow = getWindow();
		
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// Display width in pixels, applied to the window so the dialog spans the screen.
		int width = CTX.getWindowManager().getDefaultDisplay().getWidth();
		params.width = width;
		
		// A view inflated with a null root has no parent here; the check keeps setContentView from
		// rejecting a view that already has one.
		ViewGroup g = (ViewGroup) view.getParent();
		if (g != null){
			g.removeView(view);
		}
		
		dialogWindow.setGravity(Gravity.TOP);
		
		this.setContentView(view, params);
		
		final InputMethodManager systemService = (InputMethodManager) CTX.getSystemService(Context.INPUT_METHOD_SERVICE);
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// delay so the input field is ready before the keyboard is shown
				TimerTask task = new TimerTask() {
			        public void run() {
			            systemService.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
			        }
			    };
			    // Daemon timer, so a pending task does not keep the process alive; it runs the
			    // keyboard toggle once, 30 ms later.
			    Timer timer = new Timer(true);
			    timer.schedule(task, 30);
			}
		});
		
		cannelTxt = (TextView) view.findViewById(R.id.cannelTxt);
		addText = (TextView) view.findViewById(R.id.addTxt);
		labelInput = (EditText) view.findViewById(R.id.labelInput);
		
		cannelTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handled = true;
				dismiss();
				if (listener != null){
					listener.onCancel();
				}
			}
		});
		
		labelInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Other IME actions return false and fall through to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm = (InputMethodManager) labelInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(CTX.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					listener.onSearch(labelInput.getText().toString());
					handled = true;
					dismiss();
					return true;
				} 
				return false;
			}
		});
		
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Covers dismissals such as the back key, where neither path above has reported a
				// result.
				if (!handled) {
					listener.onCancel();
				}
				handled = false;
				
			}
		});
	}

	public interface SearchListener {
		
		public void onSearch(String key);
		
		public void onCancel();
	}

}
