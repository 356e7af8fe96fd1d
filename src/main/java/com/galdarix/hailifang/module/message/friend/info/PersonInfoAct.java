/*
 * Shows one user's profile and offers to add them as a friend or start a chat. initData reads a
 * PersonInfoBean from the launching Intent, getUserInfor asks ArrowClient for that single user,
 * and ArrowHttpListener fills the views and picks which buttons to show. The choice depends on the
 * bean's type (SEARCH, LOOK_UP or DEPARTMENT), the result's friend flag and whether the user id
 * equals chatId. The callback writes userBean; setContentDisplay and startChat read it, and
 * addFriend reads the id text it filled. The buttons get their click listener only when shown, so
 * both actions run only after a successful load.
 */
package com.galdarix.hailifang.module.message.friend.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.bean.ResultOfSearchUserResBean;
import com.belritia.arrow.core.bean.ResultOfSearchUserResBean.UserBean;
import com.belritia.arrow.core.buf.SessionManager;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.module.message.chat.ArrowChatBean;
import com.galdarix.hailifang.module.message.chat.ArrowChatIntent;
import com.galdarix.hailifang.module.message.chat.MessageChatAct;
import com.galdarix.hailifang.module.message.friend.AddFriendRefusContentAct;
import com.galdarix.hailifang.support.circleview.CircleImageView;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class PersonInfoAct extends BaseActivity implements
		OnClickListener {

	// UI 控件
	@ViewInject(R.id.ID)
	private TextView ID;
	@ViewInject(R.id.loginName)
	private TextView loginName;
	@ViewInject(R.id.Name)
	private TextView Name;
	@ViewInject(R.id.friendPic)
	private CircleImageView friendPic;
	@ViewInject(R.id.addFriend)
	private Button addFriend;
	@ViewInject(R.id.startChat)
	private Button startChat;
	@ViewInject(R.id.noData)
	private TextView noData;
	@ViewInject(R.id.main_Linear)
	private LinearLayout main_Linear;

	// 数据变量
	private UserBean userBean = new ResultOfSearchUserResBean().new UserBean();

	@Override
	protected int getContentViewID() {
		return R.layout.detail_person_info_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Called after super.initView, so the injected views already exist when initData and the
		// request callback use them.
		initData();
	}

	//控件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startChat:
			//关闭会话界面,开启私聊界面
			ActManager.finishActivity(MessageChatAct.class);
			startChat();
			// finish comes after startActivity, so this profile screen is closed once the chat
			// screen has been launched.
			finish();
			break;
		case R.id.addFriend:
			addFriend();
			break;

		default:
			break;
		}
	}

	private void initData() {
		// Reads the key that PersonInfoIntent writes; a missing or null extra ends the screen
		// below before any request is sent.
		PersonInfoBean personInfoBean = (PersonInfoBean) this.getIntent()
				.getSerializableExtra(PersonInfoIntent.PERSON_INFO_BEAN);
		if (personInfoBean == null) {
			ToastUtil.showShort(CTX, "参数错误!");
			this.finish();
			return;
		}
		// The title comes from the caller, for example one of the SEARCH_RESULT, PERSON_INFO or
		// CURRENT_ID strings on PersonInfoBean.
		super.setActionTitle(personInfoBean.getActionTitle());
		getUserInfor(personInfoBean);
	}

	private void getUserInfor(PersonInfoBean personInfoBean) {
		// Dismissed at the end of ArrowHttpListener.onResult on both the success and the failure
		// path.
		showProgressDialog();
		// The request takes a list of ids but only ever holds this one user's id.
		ArrayList<Integer> userList = new ArrayList<Integer>();
		userList.add(personInfoBean.getID());
		ArrowHttpListener listener = new ArrowHttpListener();
		// The listener keeps the bean so the callback can read its type and button flags.
		listener.setPersonInfoBean(personInfoBean);
		ArrowClient.getUsers(this, userList,chatId, listener);
	}

	/**
	 * Handles the user lookup result; it is the only place that sets userBean and decides the
	 * visibility of the two buttons and the no-data text.
	 */
	private class ArrowHttpListener implements ArrowHttpProcessListener {
		private PersonInfoBean personInfoBean;

		public void setPersonInfoBean(PersonInfoBean personInfoBean) {
			this.personInfoBean = personInfoBean;
		}

		@Override
		public void onResult(BaseResBean result) {
			// A non-zero code only shows a toast; the main layout, the buttons and the no-data
			// text keep whatever state they had.
			if (result.getCode() == 0) {
				ResultOfSearchUserResBean searchResult = ((ResultOfSearchUserResBean) result);
				if (searchResult.getUserList() != null
						&& searchResult.getUserList().size() > 0) {
					// Only the first user is used, even if more than one comes back.
					userBean = searchResult.getUserList().get(0);
					setMainLinearDisplay(true);
					setContentDisplay();
					// When the loaded id equals chatId, both buttons are hidden whatever the type.
					if (userBean.getUserId() != chatId) {
						// SEARCH shows exactly one button: add for a non-friend, chat for a
						// friend.
						if (personInfoBean.getType() == PersonInfoBean.SEARCH) {
							if (!userBean.getIsFriend()) {
								setAddFriendButtonDisplay(true);
							} else {
								setStartChatButtonDisplay(true);
							}
						} else if (personInfoBean.getType() == PersonInfoBean.LOOK_UP) {
							// LOOK_UP ignores the friend flag and uses the two flags the caller
							// put in the bean.
							setAddFriendButtonDisplay(personInfoBean
									.isDisplayAddBtn());
							setStartChatButtonDisplay(personInfoBean
									.isDisplayStartBtn());
						} else if (personInfoBean.getType() == PersonInfoBean.DEPARTMENT) {
							// DEPARTMENT shows chat in both cases and also shows add for a
							// non-friend; any other type leaves the buttons untouched.
							if (!userBean.getIsFriend()) {
								setAddFriendButtonDisplay(true);
								setStartChatButtonDisplay(true);
							} else {
								setStartChatButtonDisplay(true);
							}
						}
					} else {
						setAddFriendButtonDisplay(false);
						setStartChatButtonDisplay(false);
					}
				} else {
					// A success code with a null or empty list hides the profile and shows the
					// no-data text instead.
					setMainLinearDisplay(false);
					setNoDataDisplay(true);
				}
			} else {
				ToastUtil.showShort(CTX, "获取数据失败!");
			}
			dismissProgressDialog();
		}

	}

	private void setContentDisplay() {
		// addFriend later parses this text back into the target id.
		ID.setText(String.valueOf(userBean.getUserId()));
		String name = userBean.getLoginName();
		// Login names that StringUtils recognises as mobile numbers are passed through
		// getCoverMobile before being shown.
		if (StringUtils.isMobileNum(name)) {
			name = StringUtils.getCoverMobile(name);
		}
		loginName.setText(name);
		Name.setText(userBean.getUserName());
		DisplayUtils.setImageViewContent(CTX, friendPic,
				userBean.getUserIcon(), R.drawable.common_default_header);
	}

	private void setMainLinearDisplay(boolean show) {
		if (show) {
			main_Linear.setVisibility(View.VISIBLE);
		} else {
			main_Linear.setVisibility(View.GONE);
		}
	}

	/**
	 * The click listener is attached only on show; hiding does not detach it, but a gone button
	 * cannot be clicked.
	 */
	private void setAddFriendButtonDisplay(boolean show) {
		if (show) {
			addFriend.setVisibility(View.VISIBLE);
			addFriend.setOnClickListener(this);
		} else {
			addFriend.setVisibility(View.GONE);
		}
	}

	private void setStartChatButtonDisplay(boolean show) {
		if (show) {
			startChat.setVisibility(View.VISIBLE);
			startChat.setOnClickListener(this);
		} else {
			startChat.setVisibility(View.GONE);
		}

	}

	private void setNoDataDisplay(boolean show) {
		if (show) {
			noData.setVisibility(View.VISIBLE);
		} else {
			noData.setVisibility(View.GONE);
		}
	}

	//开始会话
	private void startChat() {
		// The chat target is built from userBean, so this must run after a successful lookup.
		int targetID = userBean.getUserId();
		String targetName = userBean.getUserName();
		String targetIcon = userBean.getUserIcon();
		// The session id is looked up by the pair chatId and target id.
		String chatSessionId = SessionManager.instance().getChatSessionId(
				chatId, targetID, false);
		ArrowChatBean bean = new ArrowChatBean(true);
		bean.setTargetId(targetID);
		bean.setTargetName(targetName);
		bean.setTargetIcon(targetIcon);
		bean.setSessionId(chatSessionId);
		ArrowChatIntent chatIntent = new ArrowChatIntent(CTX,
				MessageChatAct.class, bean);
		startActivity(chatIntent.getIntent());
	}

	private void addFriend() {
		// Depends on setContentDisplay having written the numeric user id into the ID view; the
		// add button only becomes visible after that.
		int targetID = Integer.parseInt(ID.getText().toString());
		UserBean mUserBean = new ResultOfSearchUserResBean().new UserBean();
		mUserBean.setUserId(chatId);
		//跳转界面
		Intent intent = new Intent(CTX, AddFriendRefusContentAct.class);
		// AddFriendRefusContentAct gets the add-friend flag plus the target id under the literal
		// key Target_ID.
		intent.putExtra(AddFriendRefusContentAct.IS_ADD_FRIEND, true);
		intent.putExtra("Target_ID", targetID);
		startActivity(intent);
	}

}
