/*
 * Renders a post's comments as rows appended to a LinearLayout supplied by the caller, doing all
 * the work inside the constructor. The comments are first sorted in place by comment time, oldest
 * first, which reorders the caller's list. The first five become clickable ReplyTextView rows
 * whose text comes from ApprovalReplyUtils, and they all share one long-click listener. A sixth
 * comment adds a single "查看全部评论" label instead, and any further comments add nothing.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.module.dynamic.bean.DynamicCommentInfo;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeleteReplyRequest;
import com.galdarix.hailifang.module.dynamic.bean.DynamicReplyDialogListBean;
import com.galdarix.hailifang.module.dynamic.bean.UserInfo;
import com.galdarix.hailifang.support.linktextview.LinkTextView;
import com.galdarix.hailifang.utils.ApprovalReplyUtils;

import java.util.List;

public class ShowCommentsUtils {
	private List<DynamicCommentInfo> comments;
	private LinearLayout replyLinear;
	private LinearLayout.LayoutParams params;
	private  View.OnLongClickListener lisener;
	private Context context;
	private DynamicReplyDialogListBean dialogBean;
	private int dynamicIdl;
	public ShowCommentsUtils(Context context,List<DynamicCommentInfo> comments, LinearLayout replyLinear, View.OnLongClickListener lisener,DynamicReplyDialogListBean dialogBean,int dynamicId) {
		super();
		this.comments = comments;
		this.replyLinear = replyLinear;
		this.lisener=lisener;
		this.context =context;
		this.dialogBean=dialogBean;
		this.dynamicIdl = dynamicId;
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ShowComments();
	}


/**
 * 详情页，加载回复内容
 * 
 */
	private void ShowComments() {
		UpdateLocalDataUtils.replyComapre(comments);
		int textposition = 0;
		for (DynamicCommentInfo r : comments) {
			LinearLayout ll = new LinearLayout(context);
			ll.setLayoutParams(params);
			ll.setOrientation(LinearLayout.VERTICAL);//设置纵向方向
			ll.layout(3, 3, 3, 3);
			// Example: with 8 comments, positions 0 to 4 add reply rows, position 5 adds the
			// label, and positions 6 and 7 add no view.
			if(textposition < 5){
				ReplyTextView replyText = new ReplyTextView(context);
				int markId = 0;
				// markId ends as 2 when the comment targets another user and as 1 otherwise; the
				// else-if condition is always true when reached, since beCommentedUserId is then
				// 0.
				if(r.getBeCommentedUserId()!=0){
					markId =2;
				}
				else  if(r.getBeCommentedUserId()==0||r.getUserId()==new AppConfig().getUserId(context)){
					markId =1;
				}
				UserInfo userInfo = new UserInfo(r.getUserId(), r.getUserName(), r.getUserType(), r.getChatId(), r.getAvatar());
				// dialogBean is one shared object that is overwritten with each commenter's info
				// just before AddReply reads it, so afterwards it holds the last rendered
				// commenter.
				dialogBean.setUserInfo(userInfo);
				replyText.setText(ApprovalReplyUtils.AddReply(markId,r,
						context,dialogBean));
				replyText.setMovementMethod(LinkTextView.LocalLinkMovementMethod.getInstance_2());
				replyText.setFocusable(false);
				replyText.setClickable(true);
				replyText.setLayoutParams(params);
				replyText.setTextSize(14);
				// The commenter's id and the row position are stored on each view, while the
				// long-click listener set below is the same object for every row.
				replyText.setBeCommentedUserId(r.getUserId());
				replyText.setTextPosition(textposition);
				replyText.setLayoutParams(params);
			  	replyText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dynamic_listview_item_sel));
			  	ll.addView(replyText);
			  	DynamicDeleteReplyRequest request = new DynamicDeleteReplyRequest();
			  	// comments.get(textposition) is r here, because the loop walks the same sorted
			  	// list in order.
			  	request.setCommentId(comments.get(textposition).getCommentId());
			  	request.setCommentUserId(comments.get(textposition).getUserId());
			  	request.setDynamicUserId(dynamicIdl);
			  	replyText.setOnLongClickListener(lisener);
				replyLinear.addView(ll);
			}else if(textposition==5){
				TextView tv = new TextView(context);
				tv.setTextSize(14);
				tv.setTextColor(context.getResources().getColor(R.color.dynamic_name_blue));
				tv.setText("查看全部评论");
				ll.addView(tv);
				replyLinear.addView(ll);
			}
			textposition++;
		}
		
	} 
}
