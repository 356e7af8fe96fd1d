/*
 * Response holder for a comment-list request: extends ResultBase and carries the returned
 * UserCommentBean entries in the datas list.
 */
package com.galdarix.hailifang.http.request.usermanageri.comment;

import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.module.resources.comment.UserCommentBean;

import java.util.ArrayList;

/**
 * 描述：获取项目他人和资源评论列表
 */
public class GetUserComListResult extends ResultBase {

    private ArrayList<UserCommentBean> datas;

    public ArrayList<UserCommentBean> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<UserCommentBean> datas) {
        this.datas = datas;
    }

}
