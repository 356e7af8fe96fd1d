/*
 * Lets the user write a text message to an organization and send it. initView reads the
 * organization's id and type from the launching Intent and keeps the submit button disabled while
 * the input is empty. A click calls getMessage, which shows a progress dialog, posts a
 * ContactTaRequest through HttpProcessor and, on result code 1, closes the screen about a second
 * later. The dialog is dismissed on every result path.
 */
package com.galdarix.hailifang.module.resources.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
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

/**
 * 发表一条留言，
 * */
public class ResGiveAMessageAct extends BaseActivity {

	/**
	 * Filled by the xUtils ViewInject annotation; initView uses both injected views, so injection
	 * has to be done before it runs.
	 */
	@ViewInject(R.id.contentInput)
	private EditText contentInput; // 内容Input

	@ViewInject(R.id.commitBtn)
	private Button commitBtn; // 提交

	/**
	 * Both fields default to -1 when the Intent lacks the extra, and getMessage sends them as they
	 * are.
	 */
	private int organId; // 机构id
	private int organType;// 留言类型

	@Override
	protected int getContentViewID() {
		return R.layout.resource_give_a_message_act;
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.commitBtn:
				// 提交
				getMessage();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("留言");
		Intent intent = getIntent();
		
		organId = intent.getIntExtra("organId", -1);
		organType = intent.getIntExtra("organType", -1);
		commitBtn.setOnClickListener(listener);
		// Nothing to send until some text is typed.
		commitBtn.setEnabled(false);
		// The check uses the raw length, so input of only spaces enables the button even though
		// getMessage trims the text before sending it.
		contentInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					// 发送按钮为可用
					commitBtn
							.setBackgroundResource(R.drawable.input_send_btn_shape_h);
					commitBtn.setEnabled(true);
				} else {
					commitBtn
							.setBackgroundResource(R.drawable.loading_register_no_send_bg);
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
	}

	private void getMessage() {
		showProgressDialog();
		ContactTaRequest request = new ContactTaRequest();
		// organId fills both the chated id and the resource id, while organType is sent as the
		// resource type.
		request.setChatedId(organId);
		request.setResourceId(organId);
		request.setResourceType(organType);
		request.setChatContent(contentInput.getText().toString().trim());
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request,
				ContactTaResult.class, new HttpListener<ContactTaResult>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ContactTaResult result) {
						// Only code 1 counts as sent; any other code dismisses the dialog, says
						// so and keeps the screen open.
						if (result.getCode() == 1) {
							ToastUtil.showLong(CTX,"信息发送成功，请等待相关负责人联系");
									// finish() runs on a new thread after a 1000 ms sleep, so the
									// success toast shows for about a second before the screen
									// closes; the dialog is dismissed at once, without waiting for
									// that thread.
									new Thread() {
										@Override
										public void run() {
											SystemClock.sleep(1000);
											finish();
										}
									}.start();
									dismissProgressDialog();
						} else {
							dismissProgressDialog();
							ToastUtil.showLong(CTX, "信息发送失败，请稍后重试");
						}
					};

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();
						ToastUtil.showLong(CTX, "信息发送失败，请稍后重试");
					}

				});
	}
}
