/*
 * Shows the user's friends in a pull-to-refresh XListView with a letter side bar, and sends taps,
 * long presses and dialog actions to profile, chat and delete. getFriendList fetches friends
 * through ArrowClient into the list field and the adapter. Pull refresh, refreshData, the MainAct
 * contact callbacks and a completed delete all reload through it. List view positions are shifted
 * by one before list is indexed, and the long-press dialog carries that shifted index back into
 * onStartChat and onDeleteFriend. Through ActManager the fragment also asks MessageMyFriendAct to
 * hide its top bar.
 */
package com.galdarix.hailifang.module.message.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.bean.ResultOfGetFriends;
import com.belritia.arrow.core.bean.ResultOfGetFriends.FriendInfo;
import com.belritia.arrow.core.buf.SessionManager;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseFragment;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.usermanageri.GetUserTypeRequest;
import com.galdarix.hailifang.http.request.usermanageri.GetUserTypeResult;
import com.galdarix.hailifang.module.message.MessageSessionFrag;
import com.galdarix.hailifang.module.message.chat.ArrowChatBean;
import com.galdarix.hailifang.module.message.chat.ArrowChatIntent;
import com.galdarix.hailifang.module.message.chat.MessageChatAct;
import com.galdarix.hailifang.module.message.friend.address.MessageFriendAddressAct;
import com.galdarix.hailifang.module.message.friend.search.MessageSearchLocalAct;
import com.galdarix.hailifang.module.message.utils.SpellHelper;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.support.sidebar.SideBar;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.ContactDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人好友界面
 * 
 * 
 */
public class MessageFriendFrag extends BaseFragment implements ContactDialog.IContactDialogListener,
		MainAct.IContactListener, XListView.IXListViewListener, IRefreshDataListener {

	/**
	 * Delay in milliseconds before asking the host activity to hide its top bar after the search
	 * screen opens.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 200; // 延迟200ms

	@ViewInject(R.id.xlv)
	private XListView xlv;
	@ViewInject(R.id.sidebar)
	private SideBar sideBar; // 右侧的快速滑动条
	@ViewInject(R.id.dialog)
	private TextView dialog;
	@ViewInject(R.id.searchFrame)
	private FrameLayout searchFrame;
	@ViewInject(R.id.addressLinear)
	private LinearLayout addressLinear;
	/**
	 * Kept across view rebuilds; initView reuses it instead of creating a new one.
	 */
	private MessageFriendAdapter adapter;
	private ContactDialog contactDialog; // 长按出现的对话框
	/**
	 * Replaced on each successful fetch and passed to the adapter as its data. Click and dialog
	 * indexes point into this list, so it must stay in step with what the adapter shows.
	 */
	private List<FriendInfo> list = new ArrayList<FriendInfo>();
	private SpellHelper helper = new SpellHelper();
	/**
	 * Request code for the search screen. The result reaches MessageMyFriendAct.onActivityResult,
	 * which shows the top bar again whatever the code.
	 */
	public static final int SEARCH_LOACL_FRIEND_CODE = 5;

	@Override
	protected int getContentViewID() {
		return R.layout.message_session_list_frag;
	}

	@Override
	protected void initView(View view) {
		// Registers as MainAct's contact listener only when hosted there, so MainAct can trigger
		// the refresh callbacks below.
		if (CTX instanceof MainAct) {
			((MainAct) CTX).setContactListener(this);
		}
		// The dialog is created once and reused; this fragment receives its chat and delete
		// choices.
		if (contactDialog == null) {
			contactDialog = new ContactDialog(CTX, this);
			contactDialog.setCanceledOnTouchOutside(true);
		}
		searchFrame.setOnClickListener(clickListener);
		addressLinear.setOnClickListener(clickListener);
		xlv.setXListViewListener(this);
		// Pull refresh is on and load-more is off, because one getFriends call returns the whole
		// list.
		xlv.setPullRefreshEnable(true);
		xlv.setPullLoadEnable(false);
		// When the view is rebuilt, the existing adapter is attached again and redrawn, so its
		// data survives.
		if (adapter == null) {
			adapter = new MessageFriendAdapter(CTX);
			xlv.setAdapter(adapter);
		} else {
			xlv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		xlv.setOnItemClickListener(itemListener);
		xlv.setOnItemLongClickListener(itemLongListener);

		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Uses the letter's char value as the section. Header views are added because
				// setSelection counts them as positions.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					xlv.setSelection(position + xlv.getHeaderViewsCount());
				}
			}
		});
		// 隐藏添加好友
		ActManager.refreshSpecifiedActOrFrag(MessageMyFriendAct.class, IRefreshDataWithParamsListener.class,
				"refreshDataWithParams", new Object[] { "隐藏添加好友", false });

		// Loads the friend list every time the view is built.
		getFriendList();
	};

	/**
	 * On result code 0, replaces list with the returned users and hands the same list to the
	 * adapter.
	 */
	private void getFriendList() {
		ArrowClient.getFriends(CTX, chatId, new ArrowHttpProcessListener() {
			@Override
			public void onResult(BaseResBean result) {
				if (result.getCode() == 0) {
					ResultOfGetFriends bean = (ResultOfGetFriends) result;
					list = bean.getUsers();
					adapter.setData(list);
				}
				// Ends the pull-refresh indicator whether or not the fetch succeeded.
				xlv.onLoadFinish();
			}
		});
	}

	/**
	 * Asks the server for the user type of the friend's chat id. On code 1 it opens the person
	 * detail screen with that chat id, the returned type and the friend's otherId. Any other code
	 * or a network failure shows a failure toast.
	 */
	private void getFriendOtherId(final FriendInfo friendInfo) {
		GetUserTypeRequest req = new GetUserTypeRequest();
		req.setVisitorChatId(friendInfo.getUserId());
		HttpProcessor.execute(CTX, "http://interface.example:8007/Interface", req, GetUserTypeResult.class,
				new HttpListener<GetUserTypeResult>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(GetUserTypeResult result) {
						if (result.getCode() == 1) {
							PersonDetailBean personBean = new PersonDetailBean();
							personBean.setPersonChatId(friendInfo.getUserId());
							personBean.setPersonType(result.getData().getUserType());
							personBean.setPersonUserId(friendInfo.getOtherId());
							new PersonDetailIntent(CTX, personBean).executeSkip(false);
						} else {
							ToastUtil.showLong(CTX, "操作失败!");
						}
					}
					@Override
					public void onFailure(HttpException e, String msg) {
						ToastUtil.showLong(CTX, "操作失败!");
					}
				});
	}

	/**
	 * 开始聊天
	 * 
	 * @param index
	 *            ListView中该项的下标
	 */
	private void startChat(int index) {
		// The index has already had the header offset removed; it comes from the long-press
		// dialog.
		FriendInfo info = list.get(index);
		ArrowChatBean bean = new ArrowChatBean(true);
		bean.setTargetId(info.getUserId());
		bean.setTargetName(info.getUserName());
		bean.setTargetIcon(info.getUserIcon());
		// The session id comes from SessionManager, using the current chatId and the friend's id.
		bean.setSessionId(SessionManager.instance().getChatSessionId(chatId, info.getUserId(), false));
		ArrowChatIntent chatIntent = new ArrowChatIntent(CTX, MessageChatAct.class, bean);
		startActivity(chatIntent.getIntent());
	}

	/**
	 * 删除好友
	 * 
	 * @param position
	 *            ListView中该项的下标
	 */
	private void deleteFriends(final int position) {
		final int friendId = list.get(position).getUserId();
		// delFriend takes a list of ids, so the single id is wrapped in one.
		List<Integer> friends = new ArrayList<Integer>();
		friends.add(friendId);
		ArrowClient.delFriend(CTX, chatId, friends, new ArrowHttpProcessListener() {
			@Override
			public void onResult(BaseResBean result) {
				if (result.getCode() == 0) {
					ToastUtil.showLong(CTX, "操作成功!");
					int targetId = list.get(position).getUserId();
					// After the server delete, the local session and chat history with that friend
					// are removed, MessageSessionFrag is refreshed, and then the friend list is
					// reloaded.
					SessionManager.instance().deleteSessionAndAllChat(CTX, chatId, targetId, false);
					ActManager.refreshSpecifiedActOrFrag(MessageSessionFrag.class, IRefreshDataListener.class,
							"refreshData");
					getFriendList();
				} else {
					ToastUtil.showLong(CTX, "操作失败!");
				}

			}
		});
	}

	@Override
	protected Context initContext() {
		return getActivity();
	}

	@Override
	protected boolean isInvalidateView() {
		return false;
	}

	/**
	 * Called from ContactDialog with the index stored by the long-press handler.
	 */
	@Override
	public void onStartChat(int index) {
		startChat(index);
	}

	@Override
	public void onDeleteFriend(int index) {
		deleteFriends(index);
	}

	@Override
	public void onRefresh() {
		getFriendList();
	}

	/**
	 * Left empty because load-more is disabled in initView.
	 */
	@Override
	public void onLoadMore() {
	}

	// listener------------------------------------------------------------------------
	private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Subtracts the XListView header row, which is at position 0. Example: tapping the
			// first friend gives position 1, which is list index 0.
			FriendInfo friendInfo = list.get(position - 1);
			getFriendOtherId(friendInfo);
		}
	};

	// 长按联系人列表显示联系人的对话框
	private AdapterView.OnItemLongClickListener itemLongListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			// Applies the same header offset. The index is stored in the dialog for a later chat
			// or delete choice.
			int i = position - 1;
			contactDialog.setTitleText(list.get(i).getUserName());
			contactDialog.setIndex(i);
			contactDialog.showDialog();
			// Returning true consumes the long press, so the item click does not also fire.
			return true;
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent;
			int ID = view.getId();
			switch (ID) {
			case R.id.searchFrame:
				intent = new Intent(CTX, MessageSearchLocalAct.class);
				startActivityForResult(intent, SEARCH_LOACL_FRIEND_CODE);
				// Opening search also hides the host top bar after the delay; it is shown again
				// when the search screen returns a result.
				executeDelayedSkip();
				break;
			case R.id.addressLinear:
				intent = new Intent(CTX, MessageFriendAddressAct.class);
				startActivity(intent);
				break;
			}
		}
	};

	/**
	 * 延迟隐藏topBar
	 * 
	 */
	private void executeDelayedSkip() {
		// Posts to the looper of the click thread. After 200 ms it sends the key "隐藏topBar" with
		// true, which MessageMyFriendAct turns into setTopBar(true).
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 隐藏“导航栏”
				ActManager.refreshSpecifiedActOrFrag(MessageMyFriendAct.class, IRefreshDataWithParamsListener.class,
						"refreshDataWithParams", new Object[] { "隐藏topBar", true });
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

	@Override
	public void refreshContactData() {
		getFriendList();
	}

	/**
	 * Left empty; this list has no group notification marker.
	 */
	@Override
	public void refreshGroupNotifyRedPoint() {

	}

	/**
	 * A friend notification change can alter the friends, so the list is reloaded.
	 */
	@Override
	public void refreshFriendNotifyRedPoint() {
		getFriendList();
	}

	@Override
	public void refreshData() {
		getFriendList();
	}
}
