/*
 * Builds and shows a bottom-anchored input dialog for commenting on a dynamic post or replying to
 * a user, then sends the typed text to the server. The constructor unpacks the
 * DynamicReplyDialogBean, caches the local user's name, id, type, chat id and avatar from
 * AppConfig in static fields, and calls showReplyInputDialog. Pressing send builds a ReplyRequest
 * from those statics and the target user's ids, encodes the text, and posts it through
 * HttpProcessor. ReplyRequestListner then reads the same static fields to build the local comment,
 * so they must be set before the send button is pressed; calling showReplyInputDialog directly
 * does not set them.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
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

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.module.dynamic.bean.AddReplyResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicReplyDialogBean;
import com.galdarix.hailifang.module.dynamic.bean.ReplyRequest;
import com.galdarix.hailifang.module.dynamic.bean.UserInfo;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;
import com.galdarix.hailifang.utils.DensityUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.view.CustomDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 动态回复dialog工具类
 */
public class DynamicReplyDialogUtils {

    /**
     * Only one dialog reference is kept; each showReplyInputDialog call overwrites it, and
     * onDismiss clears it only while it still points at the dismissed dialog.
     */
    static private CustomDialog replyInputDialog;
    private DynamicReplyDialogBean showBean;
    /**
     * These local-user statics are shared with ReplyRequestListner and are overwritten on every
     * construction.
     */
    static int localUserId;
    static String localUserName;
    static String localAvatar;
    static int localUserType;
    static int localChatId;

    public DynamicReplyDialogUtils(DynamicReplyDialogBean showBean) {
        this.showBean = showBean;
        UserInfo userInfo = showBean.getUserInfo();
        Context context = showBean.getContext();
        int clickType = showBean.getType();
        String inputname = userInfo.getUserName();
        DynamicBeanResult dyanmicBean = showBean.getDyanmicBean();
        Handler handler = showBean.getHandler();
        int actType = showBean.getActType();
        // 设置本人相关参数
        localUserName = new AppConfig().getUserName(context);
        localUserId = new AppConfig().getUserId(context);
        localUserType = new AppConfig().getUserType(context);
        localChatId = new AppConfig().getChatId(context);
        localAvatar = new AppConfig().getAvatar(context);
        // 回复dialog
        showReplyInputDialog(actType, userInfo, context, clickType, inputname, dyanmicBean, handler);
    }

    /**
     * clickType 1 sets a comment hint and clickType 2 a "回复"+inputname hint; actType 1 sends a
     * visible name and actType 2 a hidden one. Any other values leave the hint and the hidden flag
     * unset.
     */
    public static void showReplyInputDialog(final int actType, UserInfo userInfo, final Context context,
            final int clickType, String inputname, final DynamicBeanResult dyanmicBean, final Handler handler) {
        final int UserId = userInfo.getUserId();
        final int UserType = userInfo.getUserType();
        userInfo.getAvatar();
        final int ChatId = userInfo.getChatId();
        userInfo.getBeChatId();
        String UserName = null;
        // 楼主限制
        if (clickType == 1 && actType == 2) {
            UserName = "楼主";
        } else {
            UserName = userInfo.getUserName();
        }

        LinearLayout div = new LinearLayout(context);
        // Because a root is passed, inflate attaches the layout to div and returns div, so the
        // lookups below search inside it.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_reply, div);

        final EditText replyedEditText = (EditText) v.findViewById(R.id.dialogInput);
        final Button sendReplyBtn = (Button) v.findViewById(R.id.sendReplyBtn);

        replyInputDialog = new CustomDialog(context, R.style.dialog);

        replyInputDialog.setContentView(v);
        Window dialogWindow = replyInputDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Setting the width to the full screen width makes the bottom-gravity dialog span the
        // screen edge to edge.
        int width = DensityUtils.getScreenWith(context);
        lp.width = width;
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        replyedEditText.setText("");
        replyInputDialog.setCanceledOnTouchOutside(true);

        if (clickType == 1) {
            replyedEditText.setHint("请发表评论");
        } else if (clickType == 2) {
            replyedEditText.setHint("回复" + inputname);
        }
        // Switches the send button between its two background shapes as the text goes from empty
        // to non-empty and back; the button stays clickable either way.
        replyedEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (arg0.length() > 0) {
                    sendReplyBtn.setBackgroundResource(R.drawable.input_send_btn_shape_h);
                } else {
                    sendReplyBtn.setBackgroundResource(R.drawable.input_send_btn_shape);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // Effectively final copy so the anonymous listener below can capture it.
        final String UserName2 = UserName;
        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Empty input sends nothing, but the dialog is still dismissed at the end of
                // onClick.
                if (!StringUtils.isEmpty(replyedEditText.getText().toString())) {
                    ReplyRequest bean = new ReplyRequest();
                    bean.setDynamicId(dyanmicBean.getDynamicId());
                    bean.setUserId(localUserId);
                    bean.setAvatar(localAvatar);
                    bean.setChatId(localChatId);
                    bean.setUserName(localUserName);

                    if (actType == 1) {
                        bean.setHiddenName(false);
                    } else if (actType == 2) {
                        bean.setHiddenName(true);
                    }

                    // Replying to another user: beChatIds lists the post owner's chat id and the
                    // target's. Example: local user 7, target 9 with chat 90, post owner 5 with
                    // chat 50 gives "50,90"; if both chat ids are 90 it gives "90"; if user 7 owns
                    // the post it gives "90".
                    if (clickType == 2 && localUserId != UserId) {
                        bean.setBeCommentuserId(UserId);
                        String str;
                        if (localUserId != dyanmicBean.getUserId()) {
                            if (dyanmicBean.getChatId() != ChatId) {
                                str = dyanmicBean.getChatId() + "," + ChatId;
                            } else {
                                str = ChatId + "";
                            }
                        } else {
                            str = ChatId + "";
                        }
                        bean.setBeChatIds(str);
                    } else if (clickType == 2 && localUserId == UserId) {
                        bean.setBeCommentuserId(0);
                        String str = null;
                        if (localUserId != dyanmicBean.getUserId()) {
                            str = dyanmicBean.getChatId() + "";
                        }
                        bean.setBeChatIds(str);
                    } else if (clickType == 1 && localUserId == UserId) {
                        bean.setBeCommentuserId(0);
                        String str = null;
                        if (localUserId != dyanmicBean.getUserId()) {
                            str = dyanmicBean.getChatId() + "";
                        }
                        bean.setBeChatIds(str);
                    } else if (clickType == 1 && localUserId != UserId) {
                        bean.setBeCommentuserId(0);
                        String str = null;
                        if (localUserId != dyanmicBean.getUserId()) {
                            str = ChatId + "";
                        }
                        bean.setBeChatIds(str);
                    }

                    // 编码回复内容
                    String reply = DynamicHexStrUtils.encode(replyedEditText.getText().toString().getBytes());
                    bean.setCommentContent(reply);

                    // The listener keeps the EditText so that, on success, it can read the raw
                    // text for the local comment and clear the field.
                    HttpListener<AddReplyResult> l = new ReplyRequestListner(UserName2, clickType, UserId, UserType,
                            replyedEditText, dyanmicBean, handler);

                    // The request runs asynchronously; the dialog below is dismissed without
                    // waiting for the result.
                    HttpProcessor.execute(context, "http://app.example:8007/Interface", bean, AddReplyResult.class, l);
                }
                replyInputDialog.dismiss();
            }
        };

        sendReplyBtn.setOnClickListener(click);

        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 使用一个监听器在 dialog 显示后调用弹出软键盘的方法
        replyInputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                // The soft keyboard is toggled 30 ms after the dialog shows, on a daemon Timer
                // thread rather than the UI thread.
                TimerTask task = new TimerTask() {
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                };
                Timer timer = new Timer(true);
                // 定义显示dialog 30毫秒后再调用显示软键盘
                timer.schedule(task, 30);

            }
        });

        // 当 dialog 消失的时候, 我们也要相应的关闭软键盘
        replyInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface arg0) {
                // Uses the EditText's window token to hide the keyboard the show listener opened.
                imm.hideSoftInputFromWindow(replyedEditText.getWindowToken(), 0);
                if (replyInputDialog == arg0) {
                    replyInputDialog = null;
                }
            }
        });

        // Showing the dialog fires the OnShowListener set above, which schedules the keyboard.
        replyInputDialog.show();
    }

}
