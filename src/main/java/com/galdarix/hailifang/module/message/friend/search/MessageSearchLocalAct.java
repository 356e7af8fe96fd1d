/*
 * Filters the friend list locally as the user types. getFriendList loads friends through
 * ArrowClient into list and builds two parallel name lists: a spelled form from SpellHelper
 * (nameList) and the raw name (nameListHZ). The TextWatcher matches the input against both and
 * copies hits into searchList, which backs the adapter; all click, long-press, chat and delete
 * handlers index searchList. Long-press opens ContactDialog, which calls back onStartChat or
 * onDeleteFriend with the index it was given. A successful delete removes the row, deletes the
 * stored session and chats, and reloads the friends.
 */
package com.galdarix.hailifang.module.message.friend.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.bean.ResultOfGetFriends;
import com.belritia.arrow.core.bean.ResultOfGetFriends.FriendInfo;
import com.belritia.arrow.core.buf.SessionManager;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.module.message.MessageSessionFrag;
import com.galdarix.hailifang.module.message.chat.ArrowChatBean;
import com.galdarix.hailifang.module.message.chat.ArrowChatIntent;
import com.galdarix.hailifang.module.message.chat.MessageChatAct;
import com.galdarix.hailifang.module.message.friend.MessageFriendAdapter;
import com.galdarix.hailifang.module.message.utils.SpellHelper;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.support.xlistview.XListView.IXListViewListener;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.ContactDialog;
import com.galdarix.hailifang.view.ContactDialog.IContactDialogListener;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MessageSearchLocalAct extends BaseActivity implements
		IXListViewListener,IContactDialogListener {

	// UI 控件
	@ViewInject(R.id.labelInput)
	private EditText labelInput;
	@ViewInject(R.id.cancelTxt)
	private TextView cancelTxt;
	@ViewInject(R.id.xlv)
	private XListView xlv;
	// Dialog
	private ContactDialog contactDialog;
	
	/**
	 * list, nameList and nameListHZ must keep the same length and order, because matching index i
	 * in a name list takes list.get(i).
	 */
	private List<FriendInfo> list = new ArrayList<FriendInfo>();
	private List<FriendInfo> searchList = new ArrayList<FriendInfo>();
	private List<String> nameList = new ArrayList<String>();  //所有人的名字中的拼音昵称集合
	private List<String> nameListHZ  = new ArrayList<String>();  //所有人的名字中的汉字昵称集合
	private MessageFriendAdapter adapter;

	@Override
	protected int getContentViewID() {
		return R.layout.message_search_local_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// The dialog is created once and reused; this activity receives its start-chat and delete
		// callbacks.
		if (contactDialog == null) {
			contactDialog = new ContactDialog(CTX, this);
			contactDialog.setCanceledOnTouchOutside(true);
		}
		cancelTxt.setOnClickListener(clickListener);
		labelInput.addTextChangedListener(watcher);

		xlv.setXListViewListener(this);
		// Pull refresh and load-more are both turned off, which is why onRefresh and onLoadMore do
		// nothing.
		xlv.setPullRefreshEnable(false);
		xlv.setPullLoadEnable(false);
		adapter = new MessageFriendAdapter(CTX);
		xlv.setAdapter(adapter);
		xlv.setOnItemClickListener(itemClickListener);
		xlv.setOnItemLongClickListener(itemLongListener);
		getFriendList();
	}

	private OnClickListener clickListener = new OnClickListener() {
		public void onClick(View view) {
			int ID = view.getId();
			switch (ID) {
			case R.id.cancelTxt:
				MessageSearchLocalAct.this.finish();
				break;

			default:
				break;
			}

		}
	};
	
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Results are rebuilt from scratch on every edit, so they always reflect the whole
			// current input.
			searchList.clear();
			String input = editable.toString().trim();
			// Blank or whitespace-only input shows an empty list rather than every friend.
			if (!input.equals("")) {
				editable.toString().trim().toCharArray();
				searchList.clear();
				// With three friends, if only the name list entry at index 1 contains the input,
				// searchList ends up holding just list.get(1); before friends load the loop finds
				// nothing.
				for (int i = 0; i < nameList.size(); i++) {
					if (nameList.get(i).contains(input)) {
						searchList.add(list.get(i));
					} else if (nameListHZ.get(i).contains(input)) {
						searchList.add(list.get(i));
					}
				}
			
				adapter.setData(searchList);
			} else {
				searchList.clear();
				adapter.setData(searchList);
			}
		}
	};

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 获取好友数据
	 */
	private void getFriendList() {
		ArrowClient.getFriends(CTX, chatId, new ArrowHttpProcessListener() {
			@Override
			public void onResult(BaseResBean result) {
				// On a failure code the earlier friend and name lists stay as they were.
				if (result.getCode() == 0) {
					ResultOfGetFriends bean = (ResultOfGetFriends) result;
					list = bean.getUsers();
					List<String> temp = new ArrayList<String>();
					List<String> tempHZ = new ArrayList<String>();
					nameList.clear();
					// The raw names are gathered first, then converted, so both new lists follow
					// list's order.
					for (int i = 0; i < list.size(); i++) {
						nameList.add(list.get(i).getUserName());
					}
					for(String name:nameList){
		            	temp.add(SpellHelper.converterToSpell(name));
		            	tempHZ.add(name);
		            }
					// The lists are swapped in whole, keeping them in step with the new list.
					nameList = temp;
					nameListHZ = tempHZ;
				}
			}
		});
		xlv.onLoadFinish();
	}

	//条目点击事件
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Adapter positions are one ahead of searchList, so tapping position 1 opens
			// searchList.get(0).
			FriendInfo friendInfo = searchList.get(position - 1);
			String chatSessionId = SessionManager.instance().getChatSessionId(
					chatId, friendInfo.getUserId(), false);
			ArrowChatBean bean = new ArrowChatBean(true);
			bean.setTargetId(friendInfo.getUserId());
			bean.setTargetName(friendInfo.getUserName());
			bean.setTargetIcon(friendInfo.getUserIcon());
			bean.setSessionId(chatSessionId);
			ArrowChatIntent chatIntent = new ArrowChatIntent(CTX,
					MessageChatAct.class, bean);
			startActivity(chatIntent.getIntent());
		}
	};
		
	//条目长点击事件
	private OnItemLongClickListener itemLongListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			contactDialog.setTitleText(searchList.get(position - 1).getUserName());
			// The dialog stores the index already shifted back by one, so the callbacks index
			// searchList directly.
			contactDialog.setIndex(position - 1);
			contactDialog.showDialog();
			return true;
		}
	};


	@Override
	public void onStartChat(int index) {
		startChat(index);
	}

	@Override
	public void onDeleteFriend(int index) {
		deleteFriends(index);
	}
	
	private void startChat(int index){
		FriendInfo info = searchList.get(index);
		ArrowChatBean bean = new ArrowChatBean(true);
		bean.setTargetId(info.getUserId());
		bean.setTargetName(info.getUserName());
		bean.setTargetIcon(info.getUserIcon());
		bean.setSessionId(SessionManager.instance().getChatSessionId(chatId, info.getUserId(), false));
		ArrowChatIntent chatIntent = new ArrowChatIntent(CTX, MessageChatAct.class, bean);
		startActivity(chatIntent.getIntent());
	}

	private void deleteFriends(final int position) {
		// The friend id and position are captured now, so the callback removes the row that was
		// long-pressed.
		final int friendId = searchList.get(position).getUserId();
		List<Integer> friends = new ArrayList<Integer>();
		friends.add(friendId);
		ArrowClient.delFriend(CTX, chatId, friends, new ArrowHttpProcessListener() {

			@Override
			public void onResult(BaseResBean result) {
				if(result.getCode()==0){
					ToastUtil.showLong(CTX, "操作成功!");
					// The row is removed locally and the adapter refreshed before the full friend
					// reload below.
					searchList.remove(position);
					adapter.setData(searchList);
					// Deletes the stored session and all chat with this friend.
					SessionManager.instance().deleteSessionAndAllChat(CTX, chatId, friendId,false);
					// Passes MessageSessionFrag, IRefreshDataListener and the method name
					// refreshData to ActManager to refresh the session list.
					ActManager.refreshSpecifiedActOrFrag(MessageSessionFrag.class, IRefreshDataListener.class,"refreshData");
					// Reloads friends so the name lists match the server after the delete;
					// searchList is not rebuilt until the input changes.
					MessageSearchLocalAct.this.getFriendList();
				}else{
					ToastUtil.showLong(CTX, "操作失败!");
				}
			}
		});
	}
	
}
