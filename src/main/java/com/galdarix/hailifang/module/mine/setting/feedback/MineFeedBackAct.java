/*
 * Feedback screen: a text watcher enables the submit button only while the input holds text, and a
 * click posts the trimmed text as a FeedBackRequest through HttpProcessor. A progress dialog
 * covers the request and is dismissed in both callbacks. A result code of 1 shows a thank-you
 * toast and closes the screen a second later, any other code leaves the screen open, and a network
 * failure shows a retry toast.
 */
package com.galdarix.hailifang.module.mine.setting.feedback;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.commonmanageri.FeedBackRequest;
import com.galdarix.hailifang.http.request.commonmanageri.FeedBackResult;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 意见反馈
 */
public class MineFeedBackAct extends BaseActivity {
    @ViewInject(R.id.commitBtn)
    private Button commitBtn;
    @ViewInject(R.id.contentInput)
    private EditText contentInput;

    /**
     * requestWindowFeature has to run before any content is set on the window, which is why it
     * sits in this layout-ID hook rather than in initView.
     */
    @Override
    protected int getContentViewID() {
        // 去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.mine_feed_back_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setActionTitle("意见反馈");
        // listener is a field initialized when the object is built, so it already exists when it
        // is attached here.
        commitBtn.setOnClickListener(listener);
        contentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

                // Any character, even a space, counts: whitespace-only input enables the button,
                // and getFeedBack then sends an empty string after trim.
                if (s.length() > 0) {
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

    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatches by view ID, so the same listener could serve other views; only commitBtn
            // is handled.
            switch (v.getId()) {
                case R.id.commitBtn:

                    getFeedBack();

                    break;

                default:
                    break;
            }
        }
    };

    private void getFeedBack() {
        // The dialog stays up until one of the two callbacks dismisses it.
        showProgressDialog();

        FeedBackRequest mUserLoginRequest = new FeedBackRequest();
        mUserLoginRequest.setContent(contentInput.getText().toString().trim());
        // 提交反馈内容
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface",
                mUserLoginRequest, FeedBackResult.class,
                new HttpListener<FeedBackResult>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(FeedBackResult bean) {
                        dismissProgressDialog();
                        // Only code 1 is treated as success; other codes just dismiss the dialog
                        // silently, and the user can edit and resend.
                        if (bean.getCode() == 1) {
                            ToastUtil.showLong(CTX,
                                    "意见反馈成功，感谢您的支持");

                            // A plain thread sleeps one second so the success toast is seen before
                            // finish closes the activity, without blocking the UI thread.
                            new Thread() {

                                @Override
                                public void run() {
                                    SystemClock.sleep(1000);
                                    finish();
                                }
                            }.start();
                        }

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgressDialog();
                        ToastUtil.showLong(CTX, "意见反馈提交失败，请检查网络后重试");
                    }
                });

    }
}
