/*
 * Lists phone contacts who are registered users. initView reads the phone book on a worker thread
 * and posts to handlerSetMob, which joins the 11-character numbers into one comma-separated string
 * and requests matching users. A successful reply fills data, and handlerSetData runs setData to
 * rebuild list with local names and initials, sort it and give it to the adapter. Tapping a row
 * opens PersonInfoAct. The adapter's add button calls back into refreshDataWithParams, which
 * fetches the user type before opening the detail screen.
 */
package com.galdarix.hailifang.module.message.friend.address;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.usermanageri.GetAddressFriendRequest;
import com.galdarix.hailifang.http.request.usermanageri.GetAddressFriendResult;
import com.galdarix.hailifang.http.request.usermanageri.GetUserTypeRequest;
import com.galdarix.hailifang.http.request.usermanageri.GetUserTypeResult;
import com.galdarix.hailifang.module.message.friend.info.PersonInfoAct;
import com.galdarix.hailifang.module.message.friend.info.PersonInfoBean;
import com.galdarix.hailifang.module.message.friend.info.PersonInfoIntent;
import com.galdarix.hailifang.module.message.utils.SpellHelper;
import com.galdarix.hailifang.module.resources.PersonDetailBean;
import com.galdarix.hailifang.module.resources.PersonDetailIntent;
import com.galdarix.hailifang.support.sidebar.SideBar;
import com.galdarix.hailifang.support.xlistview.XListView;
import com.galdarix.hailifang.utils.FirstLetterUtil;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MessageFriendAddressAct extends BaseActivity implements
		XListView.IXListViewListener, IRefreshDataWithParamsListener {
	@ViewInject(R.id.xlv)
	private XListView xlv;
	@ViewInject(R.id.sidebar)
	private SideBar sideBar;
	@ViewInject(R.id.dialog)
	private TextView dialog;
	/**
	 * Server rows from the last successful lookup; replaced wholesale in onSuccess and read by
	 * setData.
	 */
	List<MesageFriendAddressBean> data = new ArrayList<MesageFriendAddressBean>();
	private MessageFriendAddressAdapter adapter;
	/**
	 * Rows shown by the adapter. It first holds the phone contacts from the worker thread, then
	 * setData clears it and rebuilds it from the server rows.
	 */
	private List<ContactBean> list;
	/**
	 * Copy of the phone contacts, kept so setData can still find each number's local name after
	 * list has been cleared.
	 */
	private List<ContactBean> mobileList;
	/**
	 * The column order here fixes the index constants below: display name at 0, number at 1.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,
			Phone.CONTACT_ID };
	/** 联系人显示名称 **/
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;
	/** 电话号码 **/
	private static final int PHONES_NUMBER_INDEX = 1;
	/**
	 * Numbers sent to the server, built by appending each one plus a comma. For example, numbers a
	 * and b give "a,b," and then "a,b" once the last comma is cut.
	 */
	private String mobiles = "";
	/**
	 * Runs on the activity's thread after the contact thread has finished adding to list, so the
	 * loop reads a complete list.
	 */
	private Handler handlerSetMob = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message arg0) {
			for (ContactBean i : list) {
				mobiles += i.getMobile() + ",";
			}
			// Empty means no contact passed the filters in getPhoneContacts, so the dialog is
			// closed and no request is sent.
			if (mobiles.equals("")) {
				ToastUtil.showLong(CTX, "手机通讯录为空！");
				dismissProgressDialog();
				return true;
			}
			// Removes the trailing comma left by the loop.
			mobiles = mobiles.substring(0, mobiles.length() - 1);
			getFriendListData();
			return false;
		}
	});
	private Handler handlerSetAdap = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message arg0) {
			adapter.setData(list);
			dismissProgressDialog();
			return false;
		}
	});
	/**
	 * Moves the setData call onto the thread that owns this Handler by way of a posted message.
	 */
	private Handler handlerSetData = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message arg0) {

			setData();
			return false;
		}
	});
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			new Intent();
			// Builds the person-info arguments from the clicked row's chat id.
			PersonInfoBean bean = new PersonInfoBean();
			bean.setActionTitle("搜索结果");
			// 列表带有下拉头，位置需减一
			bean.setID(list.get(position - 1).getChatId());
			bean.setType(10002);
			PersonInfoIntent personInfoIntent = new PersonInfoIntent(CTX, PersonInfoAct.class, bean);
			startActivity(personInfoIntent.getIntent());
		}
	};

	@Override
	protected int getContentViewID() {
		return R.layout.message_f_contact_address_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("查看手机通讯录");
		// Both lists are created before the worker thread starts, because that thread and the
		// handlers write into them.
		list = new ArrayList<ContactBean>();
		mobileList = new ArrayList<ContactBean>();
		if(adapter==null){
			adapter = new MessageFriendAddressAdapter(CTX);
			xlv.setAdapter(adapter);
		}else{
			xlv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		
		showProgressDialog();
		// The contact query runs off the main thread. Completion is signalled by a message to
		// handlerSetMob rather than by touching views here.
		new Thread() {
			public void run() {
				super.run();
				getPhoneContacts();
				// Sets a process-wide system property selecting the legacy merge sort; it is set
				// only after the contacts have been read.
				System.setProperty("java.util.Arrays.useLegacyMergeSort",
						"true");
				Message msg = handlerSetMob.obtainMessage();
				handlerSetMob.sendMessage(msg);
			};
		}.start();

		xlv.setPullLoadEnable(true);
		xlv.setPullRefreshEnable(true);
		xlv.setXListViewListener(this);
		xlv.setOnItemClickListener(itemClickListener);
		sideBar.setTextView(dialog);
		// Touching a letter on the side bar jumps to the first row with that initial. XListView
		// positions count its header views, so their number is added. Example: 'B' found at
		// adapter row 3 selects list position 4 when there is one header.
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// A result of -1 means no row has that initial, and nothing scrolls.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					xlv.setSelection(position + xlv.getHeaderViewsCount());
				}
			}
		});

	}

	/**
	 * Sends the chat id and joined numbers to the server. Only code 1 with a non-empty list stores
	 * data and posts to handlerSetData; every other outcome shows a toast or simply closes the
	 * dialog.
	 */
	private void getFriendListData() {
		showProgressDialog();
		GetAddressFriendRequest r = new GetAddressFriendRequest();
		r.setChatId(chatId);
		r.setMobile(mobiles);
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r,
				GetAddressFriendResult.class,
				new HttpListener<GetAddressFriendResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(GetAddressFriendResult bean) {
						if (bean.getCode() == 1) {
							if (bean.getDatas() != null
									&& bean.getDatas().size() != 0) {
								data = bean.getDatas();
								Message msg = handlerSetData.obtainMessage();
								handlerSetData.sendMessage(msg);
							} else {
								ToastUtil.showLong(CTX, "通讯录中没有好友使用海立方！");
								dismissProgressDialog();
							}

						} else {
							ToastUtil.showLong(CTX, "数据返回异常！");
							dismissProgressDialog();
						}

					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// On failure the dialog is closed without any message.
						dismissProgressDialog();
					}
				});
	}

	/**
	 * Creates one ContactBean per server row and copies the server fields into it. It then looks
	 * in mobileList for the same mobile number to take the local name, plus an initial from the
	 * name's spelled form; j is the index of the bean just added.
	 */
	private void setData() {
		int j=0;
		list.clear();
		for (MesageFriendAddressBean i : data) {
			list.add(new ContactBean());
			list.get(j).setIcon(i.getAvatar());
			list.get(j).setAddStatus(i.getUserName());
			list.get(j).setFriend(i.isFriend());
			list.get(j).setMobile(i.getMobile());
			list.get(j).setUserId(i.getUserId());
			list.get(j).setChatId(i.getChatId());
			for (ContactBean k : mobileList) {
				if (k.getMobile().equals(i.getMobile())) {
					list.get(j).setName(k.getName());
					char[] nameChar = SpellHelper.converterToSpell(k.getName())
							.toCharArray();
					if (nameChar.length != 0) {
						// Subtracting 32 uppercases only a lowercase ASCII letter, e.g. 'z' (122)
						// becomes 'Z' (90); any other first character is shifted to a different
						// code.
						list.get(j).setInitial(
								String.valueOf((char) (nameChar[0] - 32)));
					}
					// Stops at the first local contact with that number. Because mobileList
					// follows the query's display-name order, a duplicate number takes the
					// alphabetically first name.
					break;
				}
			}
			j++;
		}
		// sort recomputes the initial for every row that has a name, overwriting the one set
		// above; unnamed rows keep whatever initial they already had.
		sort();
		adapter.setData(list);
		dismissProgressDialog();

	}

	/**
	 * Adds a phone contact only when both number and name are non-empty and the number is exactly
	 * 11 characters, so numbers stored with separators or a prefix are skipped. A null cursor
	 * leaves list and mobileList empty.
	 */
	private void getPhoneContacts() {
		ContentResolver resolver = CTX.getContentResolver();
		// 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, Phone.DISPLAY_NAME);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				// 得到手机号码
				ContactBean bean = new ContactBean();
				String phoneNumber = phoneCursor
						.getString(PHONES_NUMBER_INDEX);
				String contactName = phoneCursor
						.getString(PHONES_DISPLAY_NAME_INDEX);
				if (!(StringUtils.isEmpty(phoneNumber))
						&& !(StringUtils.isEmpty(contactName))) {
					if (phoneNumber.length() == 11) {
						bean.setMobile(phoneNumber);
						bean.setName(contactName);
						list.add(bean);
					}
				}

			}
			mobileList.addAll(list);
			phoneCursor.close();
		}
	}

	/**
	 * Gives each named row an initial, then sorts list in place by getInitial, which is passed to
	 * SortList by name. English names take their uppercased first character, names starting with a
	 * Chinese character take FirstLetterUtil's letter, and all others take "#".
	 */
	private void sort() {
		for (ContactBean b : list) {
			String name = b.getName();
			if (StringUtils.isEmpty(name))
				continue;
			char ch = name.toUpperCase(Locale.getDefault()).charAt(0);
			if (StringUtils.isEnglishLetter(name)) {
				b.setInitial(ch + "");
				continue;
			}
			if (StringUtils.isChinese(ch)) {
				b.setInitial(FirstLetterUtil.getFirstChar(name));
				continue;
			}
			b.setInitial("#");
		}
		com.belritia.arrow.utils.FirstLetterUtil.SortList<ContactBean> sortList = new com.belritia.arrow.utils.FirstLetterUtil.SortList<ContactBean>();
		sortList.Sort(list, "getInitial", "");
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh and load-more only close their indicators; no data is reloaded.
		xlv.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		xlv.stopLoadMore();
	}

	@Override
	public void refreshDataWithParams(Object... objects) {
		Object obj = objects[0];
		ContactBean bean = (ContactBean) objects[1];
		int postion = (Integer) objects[2];
		if (obj.toString().equals("跳转")) {
			getFriendOtherId(bean,postion);
		}
	}

	/**
	 * Requests the user type for friendInfo's chat id. On code 1 it opens the detail screen using
	 * the chat id and user id of the adapter row at postion; other codes do nothing.
	 */
	private void getFriendOtherId(final ContactBean friendInfo,final int postion) {
		GetUserTypeRequest r = new GetUserTypeRequest();
		r.setVisitorChatId(friendInfo.getChatId());
		HttpProcessor.execute(CTX, "http://api.example:8007/Interface", r, GetUserTypeResult.class,
				new HttpListener<GetUserTypeResult>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(GetUserTypeResult result) {
						if (result.getCode() == 1) {
							List<ContactBean> data = adapter.getData();
							PersonDetailBean bean = new PersonDetailBean();
							bean.setPersonChatId(data.get(postion).getChatId());
							bean.setPersonType(result.getData().getUserType());
							bean.setPersonUserId(data.get(postion).getUserId());
							new PersonDetailIntent(CTX,bean).executeSkip(false);
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						ToastUtil.showLong(CTX, "网络异常，请稍后重试！");
					}

				});
	}
}
