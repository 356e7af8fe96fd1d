/*
 * Shows the message tab: a pull-to-refresh list of chat sessions below a header with three entry
 * rows (recent visits, friends, to-do) and a badge counting unread friend notifications. The host
 * MainAct pushes updates through the listener callbacks, and onResume and pull-down reload the
 * sessions directly. Each reload fetches the sessions for chatId from SessionManager, moves the
 * first session with a negative target id to the top, and hands the list to the adapter. The list
 * field is shared by the click, long-click and delete handlers, which map list-view positions back
 * into it.
 */
package com.galdarix.hailifang.module.message;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.arrow.core.bean.SessionInfo;
import com.belritia.arrow.core.buf.NotifyManager;
import com.belritia.arrow.core.buf.SessionManager;
import com.belritia.arrow.core.message.MessageFormat;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseFragment;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.module.message.chat.ArrowChatBean;
import com.galdarix.hailifang.module.message.chat.ArrowChatIntent;
import com.galdarix.hailifang.module.message.chat.MessageChatAct;
import com.galdarix.hailifang.module.message.friend.MessageMyFriendAct;
import com.galdarix.hailifang.module.message.session.MessageSessionAdapter;
import com.galdarix.hailifang.module.message.visit.MessageRecentlyVisitAct;
import com.galdarix.hailifang.module.message.waitwork.FriendNotifyListAct;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.view.CommonPromptDialog;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 消息会话接口
 */
public class MessageSessionFrag extends BaseFragment implements MainAct.ISessionListener, MainAct.IContactListener, XListView.IXListViewListener, IRefreshDataListener
{

	@ViewInject(R.id.xlv)
	private XListView						xlv;
	private MessageSessionAdapter			adapter				= null;
	/**
	 * Sessions as last loaded; loadSessionData replaces the whole list. The item handlers index
	 * into it after subtracting the two header rows, so it must match what the adapter shows.
	 */
	private ArrayList<SessionInfo>			list;

	/** 消息会话的header头部显示方法 */
	// 最近访问
	private RelativeLayout					recentlyVisitRela	= null;
	// 我的好友
	private RelativeLayout					MineFriendsRela		= null;
	// 待办事项
	private RelativeLayout					waitThingsRela		= null;

	/** 待办事项数量 */
	private TextView						wait_red_point		= null;

	private View					currentItemView = null;
	
	@Override
	protected int getContentViewID()
	{
		setShowTopLeft(false);
		return R.layout.message_session_frag;
	}

	@Override
	protected void initView(View parent)
	{
		setActionTitle("消息");

		// Registration happens only when the host is MainAct; under another host the session and
		// contact callbacks are not wired up here, and the list updates through onResume and
		// pull-down.
		if (CTX instanceof MainAct)
		{
			((MainAct) CTX).setSessionListener(this);
			((MainAct) CTX).setContactListener(this);
		}

		// 隐藏左侧
		topBar.setLeftVisibility(View.GONE);

		// The adapter is created and attached only once, so a later initView keeps the existing
		// adapter and its rows.
		if (adapter == null)
		{
			adapter = new MessageSessionAdapter(CTX);
			xlv.setAdapter(adapter);
		}

		xlv.setXListViewListener(this);
		xlv.setPullRefreshEnable(true);
		// Load-more is off because the whole session list is read from SessionManager in one call,
		// and onLoadMore is left empty to match.
		xlv.setPullLoadEnable(false);
		xlv.setOnItemClickListener(itemClicklistener);
		xlv.setOnItemLongClickListener(itemLongClickListener);
		// The false selectable flag keeps the header from producing item clicks; its three rows
		// take their own clicks through headViewListener.
		xlv.addHeaderView(getHeadView(), null, false);
		// Must run after getHeadView, which assigns wait_red_point; called earlier, the badge view
		// would still be null.
		showWaitRedPoint();
	}

	private View getHeadView()
	{
		// 配置好 xlv要显示的东东
		View headView = getActivity().getLayoutInflater().inflate(R.layout.message_frag_head_layout, new LinearLayout(CTX));
		recentlyVisitRela = (RelativeLayout) headView.findViewById(R.id.recentlyVisitRela);
		MineFriendsRela = (RelativeLayout) headView.findViewById(R.id.MineFriendsRela);
		waitThingsRela = (RelativeLayout) headView.findViewById(R.id.waitThingsRela);
		wait_red_point = (TextView) headView.findViewById(R.id.wait_red_point);
		initHeadListener();
		return headView;
	}

	private void initHeadListener()
	{
		recentlyVisitRela.setOnClickListener(headViewListener);
		MineFriendsRela.setOnClickListener(headViewListener);
		waitThingsRela.setOnClickListener(headViewListener);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// 加载所有会话数据
		loadSessionData();
	}

	private void showWaitRedPoint()
	{
		// A count of 0 hides the badge, 1 to 99 show the number, and anything above 99 shows 99;
		// for example 150 displays as 99.
		long fNum = NotifyManager.instance().getUnReadFriendNotifyCount(CTX, chatId);
		if (fNum == 0)
		{
			wait_red_point.setVisibility(View.GONE);
		}
		else
		{
			wait_red_point.setVisibility(View.VISIBLE);
			if (fNum > 99)
			{
				wait_red_point.setText("99");
			}
			else
			{
				wait_red_point.setText(String.valueOf(fNum));
			}
		}
	}

	/**
	 * <p>
	 * 加载会话列表
	 */
	public void loadSessionData()
	{
		if (list == null)
		{
			list = new ArrayList<SessionInfo>();
		}
		// The cast assumes LoadMessageSessions returns an ArrayList; any other List type throws
		// ClassCastException here.
		list = (ArrayList<SessionInfo>) SessionManager.instance().LoadMessageSessions(CTX, chatId);
		// Finds the first session whose target id is negative; the loop breaks there, so only that
		// one session is moved.
		int oldIndex = -1;
		int i = 0;
		for (SessionInfo s : list)
		{
			if (s.getTargetId() < 0)
			{
				oldIndex = i;
				break ;
			}
			i++;
		}
		// Index 0 needs no move and -1 means none was found. Example: found at 3, it is inserted
		// at 0, which shifts the original to 4, and removing 4 leaves the other sessions in their
		// old order.
		if (oldIndex > 0)
		{ // 把原创会话置顶
			list.add(0, list.get(oldIndex));
			list.remove(oldIndex + 1);
		}
		adapter.setList(list);
		// Ends the pull-down refresh state whether the load came from a pull or from another
		// caller.
		xlv.onLoadFinish();
	}

	@Override
	protected Context initContext()
	{
		return getActivity();
	}

	@Override
	protected boolean isInvalidateView()
	{
		return false;
	}

	@Override
	public void onRefresh()
	{
		loadSessionData();
	}

	@Override
	public void onLoadMore()
	{
	}

	/**
	 * Unlike onRefresh, the session callbacks also refresh the to-do badge after reloading.
	 */
	@Override
	public void refreshSessionData()
	{
		loadSessionData();
		showWaitRedPoint();
	}

	@Override
	public void refreshData()
	{
		loadSessionData();
		showWaitRedPoint();
	}

	@Override
	public void refreshContactData()
	{
	}

	@Override
	public void refreshFriendNotifyRedPoint()
	{
		showWaitRedPoint();
	}

	/**
	 * <p>
	 * 群组邀请通知信息显示红点
	 */
	@Override
	public void refreshGroupNotifyRedPoint()
	{
	}

	/**
	 * Routes each header row to its own screen; clicks from views with other ids fall through the
	 * switch and do nothing.
	 */
	private View.OnClickListener	headViewListener		= new View.OnClickListener()
													{

														@Override
														public void onClick(View v)
														{
															switch (v.getId())
															{
																// 最近访问
																case R.id.recentlyVisitRela:
																	skip(MessageRecentlyVisitAct.class, false);
																	break;
												
																// 我的好友
																case R.id.MineFriendsRela:
																	skip(MessageMyFriendAct.class, false);
																	break;
																// 待办事项
																case R.id.waitThingsRela:
																	skip(FriendNotifyListAct.class, false);
																	break;
															}
														}
													};

	private AdapterView.OnItemLongClickListener	itemLongClickListener	= new AdapterView.OnItemLongClickListener()
													{

														@Override
														public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
														{
															//由于前面有个动态布局的占位滑块,并且去掉了HEADFOOT,item要开始必须把它排除掉
															//头部占两个
															int index = position - 2;
															SessionInfo si = list.get(index);
															// Example: the first session sits at position 2,
															// index 0. Only positive target ids get the delete
															// prompt, so the pinned negative-id session and id 0
															// are left alone; returning true consumes the long
															// press either way.
															if (si.getTargetId() > 0)
															{
																CommonPromptDialog dialog = new CommonPromptDialog(CTX, null, null, new PromptListener());
																dialog.setTitleText(si.getTargetName());
																dialog.setMessageText("确认删除?");
																// The list index travels with the dialog and comes
																// back in onConfirmCommonPrompt, which reads list at
																// that index again.
																dialog.setIndex(index);
																dialog.showDialog();
															}
															return true;
														}

													};

	/**
	 * Deletes the confirmed session; it relies on list keeping the same order as when the dialog
	 * opened, since the index is looked up afresh on confirm.
	 */
	private class PromptListener implements CommonPromptDialog.ICommonPromptDialogListener
	{
		@Override
		public void onConfirmCommonPrompt(int index)
		{
			SessionInfo si = list.get(index);
			int targetID = 0;
			boolean isSingle;
			// A group id of 0 marks a one-to-one session deleted by its target id; otherwise it is
			// deleted by group id with the group flag (!isSingle) set to true.
			if (si.getGroupId() == 0)
			{
				targetID = si.getTargetId();
				isSingle = true;
			}
			else
			{
				targetID = si.getGroupId();
				isSingle = false;
			}
			
			SessionManager.instance().deleteSessionAndAllChat(CTX,chatId, targetID, !isSingle);
			// si was read before the reload, so its unread count is still at hand after the
			// session is gone; the tab badge is refreshed only when the removed session held
			// unread messages.
			loadSessionData();
			// 刷新消息总红点
			if (si.getUnReadCount() > 0)
			{
				((MainAct) CTX).refreshSessionTabRedPoint();
			}
		}

		@Override
		public void onCancelCommonPrompt(int index)
		{

		}
	}

	/**
	 * 
	 * <p>
	 * 单条会话点击事件
	 */
	private AdapterView.OnItemClickListener	itemClicklistener	= new AdapterView.OnItemClickListener()
													{

														@Override
														public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
														{
															// The tapped row's badge is hidden right away,
															// before the chat opens; the row's tag must be the
															// adapter's SessionHolder.
															MessageSessionAdapter.SessionHolder holder = (MessageSessionAdapter.SessionHolder) view.getTag();
															holder.red_point.setVisibility(View.INVISIBLE);
															//由于前面有个动态布局的占位滑块,并且去掉了HEADFOOT,item要开始必须把它排除掉
															//头部占两个
															SessionInfo si = list.get(position -2);
															// 跳转到未读,刷新会话上红点
															ArrowChatIntent arrowChatIntent = null;
															// Notification-type sessions always open as
															// one-to-one chats built from the target fields,
															// whatever their group id; other sessions take the
															// single or group fields depending on whether group
															// id is 0.
															if(si.getMessageType() == MessageFormat.NOTIFYCATION){
																ArrowChatBean arrowChatBean = new ArrowChatBean(true);
																arrowChatBean.setTargetName(si.getTargetName());// 会话名称/用户名称
																arrowChatBean.setTargetId(si.getTargetId());// 会话人id/组群id
																arrowChatBean.setTargetIcon(si.getTargetIcon());// 会话或者组群icon
																arrowChatBean.setSessionId(si.getChatSessionId());// 会话人唯一标识
																System.out.println("修改会话为已读------");
																arrowChatIntent = new ArrowChatIntent(CTX, MessageChatAct.class, arrowChatBean);
																startActivity(arrowChatIntent.getIntent());
															}else{
																ArrowChatBean arrowChatBean = null;
																if (si.getGroupId() == 0)
																{
																	arrowChatBean = new ArrowChatBean(true);
																	arrowChatBean.setTargetName(si.getTargetName());// 会话名称/用户名称
																	arrowChatBean.setTargetId(si.getTargetId());// 会话人id/组群id
																	arrowChatBean.setTargetIcon(si.getTargetIcon());// 会话或者组群icon
																	arrowChatBean.setSessionId(si.getChatSessionId());// 会话人唯一标识
																}
																else
																{
																	arrowChatBean = new ArrowChatBean(false);
																	arrowChatBean.setTargetName(si.getGroupName());// 会话名称/用户名称
																	arrowChatBean.setTargetId(si.getGroupId());// 会话人id/组群id
																	arrowChatBean.setTargetIcon(si.getGroupIcon());// 会话或者组群icon
																	arrowChatBean.setSessionId(si.getChatSessionId());// 会话人唯一标识
																}
																arrowChatIntent = new ArrowChatIntent(CTX, MessageChatAct.class, arrowChatBean);
																startActivity(arrowChatIntent.getIntent());
															}
															
														}
													};

}
