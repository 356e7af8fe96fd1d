/*
 * Lists the comments left on a user, whose id comes from the "personUserId" extra, one page at a
 * time, and lets the viewer post a new comment. getCommentData requests the page in pageIndex, and
 * refreshLoad appends the results to exchange, which is handed whole to the adapter. onLoadMore
 * advances the page and requests again. The right bar button opens a bottom reply dialog that is
 * built once and reused. Sending encodes the text and posts it, and on success resets pageIndex
 * and exchange and reloads from the first page. A timer-posted message to the handler toggles the
 * soft keyboard shortly after the dialog appears.
 */
package com.galdarix.hailifang.module.resources.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdarix.hailifang.GlobalConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.model.projectmanager.GetCommentList;
import com.galdarix.hailifang.http.request.usermanageri.comment.CommnetUserRequest;
import com.galdarix.hailifang.http.request.usermanageri.comment.CommnetUserResult;
import com.galdarix.hailifang.http.request.usermanageri.comment.GetUserComListRequest;
import com.galdarix.hailifang.http.request.usermanageri.comment.GetUserComListResult;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.CustomDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户详情下面的评论
 */
public class UserCommentAct extends BaseActivity implements XListView.IXListViewListener {
    @ViewInject(R.id.listView)
    private XListView listView;
    private List<GetCommentList> data = null;
    /**
     * Holds every loaded page in order. It is cleared only after a successful new comment, just
     * before the list is reloaded from page 0.
     */
    private List<UserCommentBean> exchange = new ArrayList<UserCommentBean>();
    private UserCommentAdapter commentAdapter;
    private int pageCount;
    /**
     * Zero-based page to request next; onLoadMore advances it and a successful comment resets it
     * to 0.
     */
    private int pageIndex;
    private int lastId;
    private int newId;
    private int selectedPosition;
    private CustomDialog replyInputDialog;
    private EditText replyedEditText;
    /**
     * Bound to the thread that builds the activity, so the timer thread can have the keyboard call
     * run on that thread instead of its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    InputMethodManager inputManager = (InputMethodManager) CTX
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput shows the keyboard if it is hidden and hides it if it is
                    // shown; HIDE_NOT_ALWAYS only affects the hide case.
                    inputManager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
        }
    };

    @Override
    protected int getContentViewID() {
        return R.layout.project_detail_comment_act;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setActionTitle("全部评论");
        // The right bar text opens the reply dialog through onRightClick.
        topBar.setRightText("我要评论");
        setActionBarShowHomeText("取消");

        pageIndex = 0;
        pageCount = 1;
        selectedPosition = 0;
        commentAdapter = new UserCommentAdapter(CTX);
        // Only pull-up loading is enabled, so onLoadMore adds pages, and onRefresh is left empty.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        getCommentData();
        listView.setAdapter(commentAdapter);
    }

    private void getCommentData() {
        // A missing extra gives user id 0; the page size comes from GlobalConfig.
        int personId = getIntent().getIntExtra("personUserId", 0);
        GetUserComListRequest request = new GetUserComListRequest();
        request.setPageIndex(pageIndex);
        request.setPageSize(GlobalConfig.getChatRecordPageSize(CTX));
        request.setUserId(personId);

        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request,
                GetUserComListResult.class,
                new HttpListener<GetUserComListResult>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(GetUserComListResult bean) {
                        // A null list is reported as "no comments" on the first page and as "all
                        // shown" on later pages, before the result code is checked.
                        if (bean.getDatas() == null && pageIndex == 0) {
                            ToastUtil.showLong(CTX, "暂无评论！");
                            dismissProgressDialog();
                        } else if (bean.getDatas() == null && pageIndex != 0) {
                            // pageIndex is not stepped back here, so a further pull requests the
                            // page after this empty one.
                            ToastUtil.showLong(CTX, "全部评论已显示！");
                            dismissProgressDialog();
                        } else if (bean.getCode() == 1) {
                            refreshLoad(bean);
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 回复输入菜单
     */
    private void showReplyInputDialog() {
        // The dialog and its views are built only on the first call. Later calls show the same
        // instance with its listeners and any leftover text.
        if (replyInputDialog == null) {
            View v = LayoutInflater.from(CTX).inflate(R.layout.dialog_reply,
                    new LinearLayout(CTX));
            replyedEditText = (EditText) v.findViewById(R.id.dialogInput);
            final Button sendReplyBtn = (Button) v
                    .findViewById(R.id.sendReplyBtn);

            replyInputDialog = new CustomDialog(CTX, R.style.dialog);
            replyInputDialog.setContentView(v);

            Window dialogWindow = replyInputDialog.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // The dialog window sits at the bottom of the screen and spans the full screen width.
            dialogWindow.setGravity(Gravity.BOTTOM);

            // 获取屏幕的宽度
            int width = DensityUtils.getScreenWith(CTX);
            params.width = width;
            params.alpha = 1.0f;
            dialogWindow.setAttributes(params);
            final InputMethodManager imm = (InputMethodManager) CTX
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // 解决不能自动弹出小键盘的问题
            replyInputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // A daemon timer, so a pending task does not keep the process alive. Each show
                    // starts a new one, which is cancelled once its task has run.
                    final Timer ts = new Timer(true);
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            ts.cancel();
                        }
                    };
                    // Runs once after 50 ms on the timer's own thread and only posts message 1, so
                    // the keyboard toggle happens on the handler's thread.
                    ts.schedule(timerTask, 50);
                }
            });
            replyInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Hides the keyboard on every dismiss, whether it comes from sending or from
                    // closing the dialog.
                    imm.hideSoftInputFromWindow(
                            replyedEditText.getWindowToken(), 0);
                }
            });
            // 根据输入框是否有内容，更改按钮的背景
            replyedEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Non-empty text gets the highlighted send background, and empty text gets the
                    // plain one.
                    if (s.length() > 0) {
                        sendReplyBtn
                                .setBackgroundResource(R.drawable.input_send_btn_shape_h);
                    } else {
                        sendReplyBtn
                                .setBackgroundResource(R.drawable.input_send_btn_shape);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            class replyOnclick implements View.OnClickListener {
                public void onClick(View view) {
                    if (!StringUtils.isEmpty(replyedEditText.getText()
                            .toString())) {
                        // A successful send resets page and list and reloads from page 0.
                        // executeComment reads the text synchronously, so clearing the box
                        // afterwards does not affect the request.
                        executeComment();
                        replyedEditText.setText("");

                    }
                    // The dialog closes on every tap, even when the text is empty and nothing is
                    // sent.
                    replyInputDialog.dismiss();
                }
            }
            replyOnclick click = new replyOnclick();
            sendReplyBtn.setOnClickListener(click);

        }
        replyInputDialog.show();
    }

    /**
     * 评论用户社区人
     */
    private void executeComment() {
        showProgressDialog();

        // The typed text is turned into bytes with getBytes (platform default charset) and passed
        // through DynamicHexStrUtils.encode before sending; the adapter decodes entries whose
        // isTranscoding flag is 1.
        String content = replyedEditText.getText().toString();
        content = DynamicHexStrUtils.encode(content.getBytes());
        Intent intent = getIntent();
        // The target is the same personUserId used for the list, 0 when absent; isFriend defaults
        // to false.
        int targetId = intent.getIntExtra("personUserId", 0);
        boolean isFriend = intent.getBooleanExtra("isFriend", false);
        CommnetUserRequest request = new CommnetUserRequest();
        request.setTargetId(targetId);
        request.setFriend(isFriend);
        request.setContent(content);
        HttpProcessor.execute(CTX, "http://api.example:8007/Interface", request,
                CommnetUserResult.class,
                new HttpListener<CommnetUserResult>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(CommnetUserResult bean) {
                        if (bean.getCode() == 1) {
                            pageIndex = 0;
                            // The list is cleared before the reload so that page 0 is not appended
                            // after the pages already shown.
                            exchange.clear();
                            getCommentData();
                            ToastUtil.showShort(CTX, " 评论成功！");
                            replyInputDialog.dismiss();
                        } else {
                            ToastUtil.showShort(CTX, "评论失败，请重新尝试！");
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        ToastUtil.showShort(CTX, "评论失败，请重新尝试！");
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getCommentData();
        // stopLoadMore is called right after the request starts, not when its result arrives.
        listView.stopLoadMore();

    }

    @Override
    public void onRightClick(View v) {
        showReplyInputDialog();
    }

    // 获取数据
    private void refreshLoad(GetUserComListResult bean) {
        // Appends each entry of the new page to exchange, then passes the whole list to the
        // adapter, so every page grows the list instead of replacing it.
        for (UserCommentBean info : bean.getDatas()) {
            if (bean == null) {
                return;
            }
            exchange.add(info);
        }
        commentAdapter.setData(exchange);
    }
}
