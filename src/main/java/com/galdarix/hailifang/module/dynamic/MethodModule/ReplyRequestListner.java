/*
 * Handles the add-comment response for the reply dialog. On code 1 it builds a DynamicCommentInfo
 * from the local-user statics in DynamicReplyDialogUtils, the server-assigned id and the target
 * user, and appends it to the post's comment list. In every onSuccess call it then clears the
 * input and sends message 3 to the handler. On failure it only shows a toast.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.module.dynamic.bean.AddReplyResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicBeanResult;
import com.galdarix.hailifang.module.dynamic.bean.DynamicCommentInfo;
import com.galdarix.hailifang.module.dynamic.bean.ReplyId;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

class ReplyRequestListner implements HttpListener<AddReplyResult> {

    private final int clickType;
    private final int userId;
    private final int userType;
    private final EditText replyedEditText;
    private final DynamicBeanResult dyanmicBean;
    private final Handler handler;
    /**
     * For clickType 2 this is always the target's real name; the "楼主" value only arrives with
     * clickType 1, where it goes unused.
     */
    private String UserName;
    
    public ReplyRequestListner(String UserName, int clickType, int userId, int userType, EditText replyedEditText,
            DynamicBeanResult dyanmicBean, Handler handler) {
        this.clickType = clickType;
        this.userId = userId;
        this.userType = userType;
        this.replyedEditText = replyedEditText;
        this.dyanmicBean = dyanmicBean;
        this.handler = handler;
        this.UserName = UserName;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(AddReplyResult bean) {
        if (bean.getCode() == 1) {
            ReplyId replId = bean.getData();
            DynamicCommentInfo info = new DynamicCommentInfo();
            info.setUserId(DynamicReplyDialogUtils.localUserId);
            info.setUserName(DynamicReplyDialogUtils.localUserName);
            info.setUserType(DynamicReplyDialogUtils.localUserType);
            info.setChatId(DynamicReplyDialogUtils.localChatId);
            info.setAvatar(DynamicReplyDialogUtils.localAvatar);
            info.setCommentId(replId.getId());
            // Stored in seconds, not milliseconds.
            info.setCommentTime(System.currentTimeMillis() / 1000);
            // A top-level comment records no commented user: an empty name and id 0.
            if (clickType == 1) {
                info.setBeCommentedUserName("");
                info.setBeCommentedUserId(0);
                info.setUserType(DynamicReplyDialogUtils.localUserType);
            } else if (clickType == 2) {
                // Replying to one's own comment also records no commented user, but the user type
                // comes from the clicked entry.
                if (DynamicReplyDialogUtils.localUserId == userId) {
                    info.setBeCommentedUserName("");
                    info.setBeCommentedUserId(0);
                    info.setUserType(userType);
                } else {
                    info.setBeCommentedUserName(UserName);
                    info.setBeCommentedUserId(userId);
                    info.setBeUserType(userType);
                }
            }
            // Stores the raw text typed, not the encoded form that was sent.
            info.setCommentContent(replyedEditText.getText().toString());
            // The first comment on a post with no list yet creates a new list for it.
            if (dyanmicBean.getComments() != null) {
                dyanmicBean.getComments().add(info);
            } else {
                List<DynamicCommentInfo> replyList = new ArrayList<DynamicCommentInfo>();
                replyList.add(info);
                dyanmicBean.setComments(replyList);
            }
        }

        // The clear and handler message run for any response code, including failures reported by
        // the server.
        replyedEditText.setText("");
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        Toast.makeText(replyedEditText.getContext(), "评论发表失败", Toast.LENGTH_SHORT).show();
    }

}
