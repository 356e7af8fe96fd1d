/*
 * Builds clickable rich text for a dynamic feed: like lists, comment replies, demand summaries
 * with a view-details link, and shared content. Each method first composes a plain string, then
 * attaches ClickableSpanListener objects over character ranges computed from the lengths of the
 * parts, each listener carrying a click type and the ids or beans it needs. The offsets depend on
 * the exact separators inserted between parts, so changing any literal text means changing the
 * matching span arithmetic as well.
 */
package com.galdarix.hailifang.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.galdarix.hailifang.module.dynamic.MethodModule.ClickableSpanListener;
import com.galdarix.hailifang.module.dynamic.bean.DynamicAgreeInfo;
import com.galdarix.hailifang.module.dynamic.bean.DynamicCommentInfo;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeamndBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicReplyDialogBean;
import com.galdarix.hailifang.module.dynamic.bean.DynamicReplyDialogListBean;
import com.galdarix.hailifang.module.dynamic.bean.UserInfo;
import com.galdarix.hailifang.module.dynamic.util.DynamicHexStrUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 点赞评论拼接
 * 
 */
public class ApprovalReplyUtils {

	/**
	 * 点赞拼接封装，actType为1时最多显示5个点赞人
	 * 
	 * @param actType
	 * @param approvaluserlist
	 * @param context
	 * @return
	 */
	public static SpannableStringBuilder AddApprovalUser(final int actType, List<DynamicAgreeInfo> approvaluserlist, Context context) {
		// 按agreeId倒序排序
		Collections.sort(approvaluserlist, new Comparator<DynamicAgreeInfo>() {

			// Sorts the caller's list in place by agreeId, largest first, so the newest likes come
			// first both in the text and in the span mapping below.
			@Override
			public int compare(DynamicAgreeInfo d1, DynamicAgreeInfo d2) {
				Long l1 = d1.getAgreeId();
				Long l2 = d2.getAgreeId();
				return l2.compareTo(l1);
			}

		});

		int namesize = approvaluserlist.size();
		StringBuilder zanbuilder = new StringBuilder();
		for (int i = 0; i < namesize; i++) {
			// With actType 1 only the first five sorted names are kept; any other actType keeps
			// every name. Each name gets a trailing comma, and a null name becomes the text null.
			if (i <5||actType!=1)
				zanbuilder.append(new StringBuilder(String.valueOf(approvaluserlist.get(i).getUserName())).append(",").toString());
		}
		// Drops the final comma; this needs at least one appended name, since lastIndexOf would
		// otherwise give -1.
		String zanname = zanbuilder.substring(0, zanbuilder.lastIndexOf(",")).toString();
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(zanname);
		// The split pieces are matched to list entries by position j, which lines up because the
		// names were appended in the same sorted order.
		String[] likeUsers = zanname.split(",");
		if (likeUsers.length > 0) {
			int j = 0;
			int from = 0;
			for (String name : likeUsers) {
				ClickableSpanListener clickablespanlistener = new ClickableSpanListener();
				clickablespanlistener.setUserId(approvaluserlist.get(j).getUserId());
				clickablespanlistener.setUserName(approvaluserlist.get(j).getUserName());
				clickablespanlistener.setUserType(approvaluserlist.get(j).getUserType());
				clickablespanlistener.setChatId(approvaluserlist.get(j).getChatId());
				clickablespanlistener.setClickType(1);// 1点击跳转到用户详情
				clickablespanlistener.setContext(context);
				// Searching from the end of the previous name keeps two identical names on
				// separate ranges. Example: "Li,Li" gives spans 0..2 and 3..5.
				int start = zanname.indexOf(name, from);
				ssb.setSpan(clickablespanlistener, start, start + name.length(), 0);
				from = start + name.length();
				j++;
			}
		}
		// Only the trimmed form gets the total suffix. Example: 7 likes with actType 1 show five
		// names followed by the count 7.
		if (approvaluserlist.size() >= 6&&actType==1) {
			ssb.append("等" + approvaluserlist.size() + "个人赞过");
		}

		return ssb;

	}

	/**
	 * 动态回复拼接
	 * 
	 * @param markId
	 * @param comment
	 * @param context
	 * @param showBean
	 * @return
	 */
	public static SpannableString AddReply(int markId, DynamicCommentInfo comment, Context context,
			DynamicReplyDialogListBean showBean) {
		SpannableString spannableString = null;
		String replyUserName = comment.getUserName();// 回复人的用户名
		String replyContent = comment.getCommentContent();// 回复内容
		// Any markId other than 1 or 2 leaves spannableString null, and null is returned.
		switch (markId) {// 1，拼接成 "用户名: 内容" 的形式 2，拼接成 "用户名回复被回复人: 内容" 的形式
			case 1:
				ClickableSpanListener onlyreply = new ClickableSpanListener();
				onlyreply.setUserId(comment.getUserId());
				onlyreply.setContext(context);
				onlyreply.setClickType(1);// 1点击跳转到用户详情
				onlyreply.setUserName(replyUserName);
				onlyreply.setUserType(comment.getUserType());
				onlyreply.setChatId(comment.getChatId());

			ClickableSpanListener onlyreplyContent = new ClickableSpanListener();
			onlyreplyContent.setClickType(4);
			onlyreplyContent.setShowBean(showBean);

			// When the comment is marked as transcoded, its content is Base64-decoded and rebuilt
			// as a String in the platform default charset before any lengths below are taken.
			if (comment.getIsTranscoding() == 1) {
				byte[] bt = DynamicHexStrUtils.decodeBase64(replyContent);
				replyContent = new String(bt);
			}

			spannableString = new SpannableString(new StringBuilder(String.valueOf(replyUserName)).append(": ")
					.append(replyContent).toString());// 拼接姓名内容
			// The name span covers the user name; the content span starts one past the colon, so
			// it covers the space and the content. Example: "Tom: hi" gives 0..3 for the user and
			// 4..7 for the content.
			spannableString.setSpan(onlyreply, 0, replyUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(onlyreplyContent, replyUserName.length() + 1, spannableString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;

		case 2:
			ClickableSpanListener reply = new ClickableSpanListener();
			reply.setUserId(comment.getUserId());
			reply.setUserName(replyUserName);
			reply.setContext(context);
			reply.setUserType(comment.getUserType());
			reply.setClickType(1);// 1点击跳转到用户详情
			reply.setChatId(comment.getChatId());

			ClickableSpanListener beReply = new ClickableSpanListener();
			beReply.setUserId(comment.getBeCommentedUserId());
			beReply.setUserType(comment.getBeUserType());// 被回复人类型
			beReply.setContext(context);
			beReply.setClickType(1);// 1点击跳转到用户详情
			beReply.setChatId(comment.getBeCommentedChatId());
			beReply.setUserName(comment.getBeCommentedUserName());

			String beReplyUserName = comment.getBeCommentedUserName();// 被回复人的用户名

			ClickableSpanListener beReplyContent = new ClickableSpanListener();
			beReplyContent.setClickType(4);
			beReplyContent.setShowBean(showBean);

			if (comment.getIsTranscoding() == 1) {
				byte[] bt = DynamicHexStrUtils.decodeBase64(replyContent);
				replyContent = new String(bt);
			}

			// 拼接回复内容
			spannableString = new SpannableString(new StringBuilder(String.valueOf(replyUserName)).append("回复")
					.append(beReplyUserName).append(": ").append(replyContent).toString());

			spannableString.setSpan(reply, 0, replyUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 按照起始点设置点击
			// The offset +2 skips the two characters of 回复 between the names. Example: "Tom回复Ann:
			// hi" puts the replying user at 0..3 and the replied user at 5..8.
			spannableString.setSpan(beReply, replyUserName.length() + 2, replyUserName.length() + 2
					+ beReplyUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The content span starts right after the replied name, so it also covers the colon:
			// 8..12 in that example.
			spannableString.setSpan(beReplyContent, replyUserName.length() + 2 + beReplyUserName.length(),
					spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		}
		return spannableString;

	}

	/**
	 * 动态详情回复拼接，actType为2时楼主显示为"楼主"
	 * 
	 * @param actType
	 * @param markId
	 * @param comment
	 * @param context
	 * @param showBean
	 * @param masterId
	 * @return
	 */
	public static SpannableString AddReply(final int actType, int markId, DynamicCommentInfo comment, Context context,
			DynamicReplyDialogBean showBean, final int masterId) {
		// Same text layout as the list version, but content spans use click type 5 with a
		// DynamicReplyDialogBean, and with actType 2 any party whose id equals masterId gets click
		// type 6 and the listener name 楼主.
		SpannableString spannableString = null;
		String replyUserName = comment.getUserName();// 回复人的用户名
		String replyContent = comment.getCommentContent();// 回复内容
		switch (markId) {// 1，拼接成 "用户名: 内容" 的形式 2，拼接成 "用户名回复被回复人: 内容" 的形式
		case 1:
			ClickableSpanListener onlyreply = new ClickableSpanListener();
			onlyreply.setUserId(comment.getUserId());
			onlyreply.setContext(context);
			// Only the listener's name changes here; the visible text below is still built from
			// the comment's own user name.
			if (actType == 2 && comment.getUserId() == masterId) {
				onlyreply.setClickType(6);
				onlyreply.setUserName("楼主");
			} else {
				onlyreply.setClickType(1);// 1点击跳转到用户详情
				onlyreply.setUserName(replyUserName);
			}

			onlyreply.setUserType(comment.getUserType());

			ClickableSpanListener onlyreplyContent = new ClickableSpanListener();
			onlyreplyContent.setClickType(5);
			onlyreplyContent.setDynamicShowBean(showBean);

			if (comment.getIsTranscoding() == 1) {
				byte[] bt = DynamicHexStrUtils.decodeBase64(replyContent);
				replyContent = new String(bt);
			}

			spannableString = new SpannableString(new StringBuilder(String.valueOf(replyUserName)).append(": ")
					.append(replyContent).toString());// 拼接姓名内容
			spannableString.setSpan(onlyreply, 0, replyUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(onlyreplyContent, replyUserName.length() + 1, spannableString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;

		case 2:
			ClickableSpanListener reply = new ClickableSpanListener();
			reply.setUserId(comment.getUserId());
			reply.setUserName(replyUserName);
			reply.setContext(context);
			reply.setUserType(comment.getUserType());

			// The masterId check runs separately for the replying and the replied user, so both
			// listeners can carry type 6.
			if (actType == 2 && comment.getUserId() == masterId) {
				reply.setClickType(6);
				reply.setUserName("楼主");
			} else {
				reply.setClickType(1);// 1点击跳转到用户详情
				reply.setUserName(replyUserName);
			}

			ClickableSpanListener beReply = new ClickableSpanListener();
			beReply.setUserId(comment.getBeCommentedUserId());
			beReply.setUserType(comment.getBeUserType());// 被回复人类型
			beReply.setContext(context);

			if (actType == 2 && comment.getBeCommentedUserId() == masterId) {
				beReply.setClickType(6);
				beReply.setUserName("楼主");
			} else {
				beReply.setClickType(1);// 1点击跳转到用户详情
				beReply.setUserName(comment.getBeCommentedUserName());
			}

			// Read back from the listener, so the visible replied name is 楼主 when the replied user
			// is the master; the offsets below use this display name.
			String beReplyUserName = beReply.getUserName();// 被回复人的显示名

			ClickableSpanListener beReplyContent = new ClickableSpanListener();
			beReplyContent.setClickType(5);
			beReplyContent.setDynamicShowBean(showBean);

			if (comment.getIsTranscoding() == 1) {
				byte[] bt = DynamicHexStrUtils.decodeBase64(replyContent);
				replyContent = new String(bt);
			}

			// 拼接回复内容
			spannableString = new SpannableString(new StringBuilder(String.valueOf(replyUserName)).append("回复")
					.append(beReplyUserName).append(": ").append(replyContent).toString());

			spannableString.setSpan(reply, 0, replyUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 按照起始点设置点击
			spannableString.setSpan(beReply, replyUserName.length() + 2, replyUserName.length() + 2
					+ beReplyUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(beReplyContent, replyUserName.length() + 2 + beReplyUserName.length(),
					spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		}
		return spannableString;

	}

	/**
	 * 添加说明及"查看详情"
	 * 
	 * @param dynamicId
	 * @param demand
	 * @param context
	 * @return
	 */
	public static SpannableString AddDemand(int dynamicId, String demand, Context context, DynamicDeamndBean demandBean) {
		// Appends two spaces and the four-character 查看详情 link. Example: demand "abc" gives a
		// 9-character string.
		SpannableString spannableString = new SpannableString(new StringBuilder(String.valueOf(demand)).append("  查看详情")
				.toString());
		ClickableSpanListener clickablespanlistener1 = new ClickableSpanListener();
		clickablespanlistener1.setContext(context);
		clickablespanlistener1.setClickType(2);
		clickablespanlistener1.setDemand(demand);// 需求简要内容
		clickablespanlistener1.setDynamicId(dynamicId);// 动态ID
		// The type 2 span covers the demand text itself, 0..3 in that example.
		spannableString.setSpan(clickablespanlistener1, 0, demand.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ClickableSpanListener clickablespanlistener2 = new ClickableSpanListener();
		clickablespanlistener2.setContext(context);
		clickablespanlistener2.setClickType(3);
		clickablespanlistener2.setDemand(demand);// 需求简要内容
		clickablespanlistener2.setDynamicId(dynamicId);// 动态ID
		clickablespanlistener2.setDemandBean(demandBean);
		// Starts after the two spaces, so the type 3 span, which also carries demandBean, covers
		// only the link: 5..9 in that example.
		spannableString.setSpan(clickablespanlistener2, demand.length() + 2, spannableString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableString;
	}

	/**
	 * 分享拼接封装 用于分享
	 * 
	 * @param userInfo
	 * @param content
	 * @param context
	 * @return
	 */
	public static SpannableString AddShareContent(UserInfo userInfo, String content, Context context) {
		// The whole content string is shown unchanged; only a leading range is made clickable.
		SpannableString spannableString = new SpannableString(content);

		ClickableSpanListener clickablespanlistener = new ClickableSpanListener();
		clickablespanlistener.setContext(context);
		clickablespanlistener.setUserId(userInfo.getUserId());
		clickablespanlistener.setUserType(userInfo.getUserType());
		clickablespanlistener.setUserName(userInfo.getUserName());
		// An anonymous user gets type 6 over the first four characters whatever the name's length,
		// so content must hold at least four characters.
		if (userInfo.isAnonymity()) {
			clickablespanlistener.setClickType(6);// 匿名用户
			spannableString.setSpan(clickablespanlistener, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			clickablespanlistener.setClickType(1);// 1点击跳转到用户详情
			// Otherwise the span covers the user name, so content is expected to begin with it.
			spannableString.setSpan(clickablespanlistener, 0, userInfo.getUserName().length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannableString;

	}

	/**
	 * 需求分享拼接 用于分享
	 * 
	 * @param userInfo
	 * @param demand
	 * @param context
	 * @return
	 */
	public static SpannableString AddShareDemand(UserInfo userInfo, String demand, Context context, DynamicDeamndBean demandBean) {
		// Same text layout as AddDemand, with the user name expected at the start of demand.
		SpannableString spannableString = new SpannableString(new StringBuilder(String.valueOf(demand)).append("  查看详情")
				.toString());

		ClickableSpanListener clickablespanlistener = new ClickableSpanListener();
		clickablespanlistener.setContext(context);
		clickablespanlistener.setUserId(userInfo.getUserId());
		clickablespanlistener.setUserName(userInfo.getUserName());
		clickablespanlistener.setUserType(userInfo.getUserType());
		clickablespanlistener.setClickType(1);// 1点击跳转到用户详情
		clickablespanlistener.setDemand(demand);// 需求简要内容
		// Type 1 span over the leading user name.
		spannableString.setSpan(clickablespanlistener, 0, userInfo.getUserName().length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ClickableSpanListener clickablespanlistener1 = new ClickableSpanListener();
		clickablespanlistener1.setContext(context);
		clickablespanlistener1.setClickType(2);
		clickablespanlistener1.setDemand(demand);// 需求简要内容
		// Starts one character after the name, skipping a single separator, and ends at the end of
		// demand, so demand must be at least the name length plus one long. Example: demand
		// "Ann:need" gives 0..3 for the user and 4..8 for the demand.
		spannableString.setSpan(clickablespanlistener1, userInfo.getUserName().length() + 1, demand.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ClickableSpanListener clickablespanlistener2 = new ClickableSpanListener();
		clickablespanlistener2.setContext(context);
		clickablespanlistener2.setClickType(3);
		clickablespanlistener2.setDemand(demand);// 需求简要内容
		clickablespanlistener2.setDemandBean(demandBean);
		// The link span again starts after the two spaces, 10..14 in that example.
		spannableString.setSpan(clickablespanlistener2, demand.length() + 2, spannableString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannableString;
	}

}
