/*
 * Form for sending a contact message about a resource. It reads the target id and type from the
 * Intent and enables the send button only while the input holds text. Tapping send posts a
 * ContactTaRequest. On success it shows a toast and closes the screen a second later; on any
 * failure it shows a retry message and stays open.
 */
package com.galdarix.hailifang.module.resources.ta;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.commonmanageri.ContactTaRequest;
import com.galdarix.hailifang.http.request.commonmanageri.ContactTaResult;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ResWantContactTaAct extends BaseActivity {

	private int personId;
	private int organType;
	
	@ViewInject(R.id.commitBtn)
	private Button commitBtn;
	@ViewInject(R.id.contentInput)
	private EditText contentInput;

	@Override
	protected int getContentViewID() {
		return R.layout.resource_want_contact_ta_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("想联系Ta");

		/**
		 * 个人id是跳到详情接口得到的id（否则为-1）
		 */
		Intent intent = getIntent();
		// Both extras default to -1 when missing. ResDetailSupplyAct passes its manufacturing id
		// as personId, with organType 3.
		personId = intent.getIntExtra("personId", -1);
		organType = intent.getIntExtra("organType", -1);
		Log.i("mylog", "2");
		// Nothing to send until some text is typed.
		commitBtn.setEnabled(false);
		
		contentInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any text enables the button; an empty field disables it again.
				if (s.length() > 0) {
					// The background changes together with the enabled state, so the button's look
					// matches whether it can be pressed.
					commitBtn.setBackgroundResource(R.drawable.input_send_btn_shape_h);
					commitBtn.setEnabled(true);
				} else {
					commitBtn.setBackgroundResource(R.drawable.loading_register_no_send_bg);
					commitBtn.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		commitBtn.setOnClickListener(listener);
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.commitBtn:
				getContactTa();
				break;
			default:
				break;
			}
		}
		
	};
	
	private void getContactTa() {
		showProgressDialog();
		ContactTaRequest r = new ContactTaRequest();
		// The same id is sent both as the chat target and as the resource id.
		r.setChatedId(personId);
		r.setResourceId(personId);
		r.setResourceType(organType);
		// The text is trimmed here, but the button is enabled on the untrimmed length. Input made
		// only of spaces therefore sends an empty string.
		r.setChatContent(contentInput.getText().toString().trim());
		r.setLeaveOrContactMess(1);
		
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface",
				r, ContactTaResult.class,
				new HttpListener<ContactTaResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ContactTaResult bean) {
						// Only code 1 counts as success. Other codes show the same failure toast
						// as a network error.
						if (bean.getCode() == 1) {
							ToastUtil.showLong(CTX, "信息发送成功，请等待相关负责人联系");
							// finish() is delayed by one second on a separate thread. The progress
							// dialog is dismissed straight away, not after the wait.
							new Thread() {
								public void run() {
									SystemClock.sleep(1000);
									finish();
								};
							}.start();
							dismissProgressDialog();
						} else {
							// The screen stays open with the typed text, so the user can send
							// again.
							dismissProgressDialog();
							ToastUtil.showLong(CTX, "信息发送失败，请稍后重试");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network or parsing failures end the same way as a non-1 code: dialog
						// closed, retry message shown.
						dismissProgressDialog();
						ToastUtil.showLong(CTX, "信息发送失败，请稍后重试");
					}
				});
	}

}
