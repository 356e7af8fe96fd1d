/*
 * TextView for one comment line that carries the data needed to reply to it: the replier's name,
 * the list item and line position it belongs to, and the commented user's name and id. It adds no
 * drawing or behaviour of its own, so callers set these fields after creating or inflating it and
 * read them back in click handlers.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 评论回复
 */
public class ReplyTextView extends TextView {
    private String replyName;// 回复名字
    /**
     * Index of the enclosing row in the list view, used to find the post a reply belongs to.
     */
    private int itemPosition;// listview位置
    private int textPosition;// 评论条目内TextView在list中的位置
	/**
	 * Name of the user this comment answered, if any.
	 */
	private String beCommentedUserName; 
	private int beCommentedUserId; 

    public String getBeCommentedUserName() {
		return beCommentedUserName;
	}

	public void setBeCommentedUserName(String beCommentedUserName) {
		this.beCommentedUserName = beCommentedUserName;
	}

	public int getBeCommentedUserId() {
		return beCommentedUserId;
	}

	public void setBeCommentedUserId(int beCommentedUserId) {
		this.beCommentedUserId = beCommentedUserId;
	}

	public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getTextPosition() {
        return textPosition;
    }

    public void setTextPosition(int position) {
        this.textPosition = position;
    }

    public ReplyTextView(Context context) {
        super(context);
    }

    public ReplyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
