package com.galdarix.hailifang;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.ArrowIMFriendListener;
import com.belritia.arrow.core.ArrowIMGroupListener;
import com.belritia.arrow.core.ArrowIMMessageListener;
import com.belritia.arrow.core.ArrowListener;
import com.belritia.arrow.core.MessageReceiver;
import com.belritia.arrow.core.ReceiverNotRegisterException;
import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.bean.NotifyInfo;
import com.belritia.arrow.core.bean.NotifyType;
import com.belritia.arrow.core.bean.ResultOfSearchUserResBean;
import com.belritia.arrow.core.buf.NotifyManager;
import com.belritia.arrow.core.buf.SessionManager;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.belritia.arrow.core.httprequest.ArrowIMConfig;
import com.belritia.arrow.core.message.AddFriendsRequest;
import com.belritia.arrow.core.message.AddFriendsResponse;
import com.belritia.arrow.core.message.AddGroupMemberRequest;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupRequest;
import com.belritia.arrow.core.message.AllowOrDisallowInvitedToGroupResponse;
import com.belritia.arrow.core.message.AllowOrDisallowUserAddedToGroupRequest;
import com.belritia.arrow.core.message.AllowOrDisallowUserAddedToGroupResponse;
import com.belritia.arrow.core.message.DeleteFriendsRequest;
import com.belritia.arrow.core.message.DeleteGroupMemberRequest;
import com.belritia.arrow.core.message.DeleteGroupRequest;
import com.belritia.arrow.core.message.GetGroupInfoResponse;
import com.belritia.arrow.core.message.GetUserInfoResponse;
import com.belritia.arrow.core.message.LoginResult;
import com.belritia.arrow.core.message.ModifyGroupInfoRequest;
import com.belritia.arrow.core.message.OtherMessageRequest;
import com.belritia.arrow.core.message.ResultOfAddFriendsRequest;
import com.belritia.arrow.core.message.ResultOfAddFriendsResponse;
import com.belritia.arrow.core.message.SendGroupMessageRequest;
import com.belritia.arrow.core.message.SendGroupMessageResponse;
import com.belritia.arrow.core.message.SendMessageRequest;
import com.belritia.arrow.core.message.SendMessageResponse;
import com.belritia.arrow.core.message.ServerErrorMessage;
import com.google.gson.Gson;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.base.listener.IRefreshDataWithParamsListener;
import com.galdarix.hailifang.module.dynamic.DynamicMainFrag;
import com.galdarix.hailifang.module.dynamic.demand.DynamicDemandNewFrag;
import com.galdarix.hailifang.module.loading.login.LoadingLoginAct;
import com.galdarix.hailifang.module.message.MessageSessionFrag;
import com.galdarix.hailifang.module.message.waitwork.ProjectTeamNotifyPushBean;
import com.galdarix.hailifang.module.mine.MineFrag;
import com.galdarix.hailifang.module.project.ProjectFrag;
import com.galdarix.hailifang.module.resources.ResourceFrag;
import com.galdarix.hailifang.utils.ArrowImConnUtil;
import com.galdarix.hailifang.utils.LogUtils;
import com.galdarix.hailifang.utils.NoticeUtil;
import com.galdarix.hailifang.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen with five tabs. It receives every IM callback through one MessageReceiver and passes
 * the events on to the session and contact listeners and to the message-tab badge.
 */
public class MainAct extends BaseActivity implements ArrowListener, ArrowIMFriendListener, ArrowIMGroupListener, ArrowIMMessageListener, IRefreshDataListener {
	/**
	 * Only one session listener is held at a time. While it is null, session refreshes are
	 * dropped.
	 */
	public interface ISessionListener {
		void refreshSessionData();
	}
	
	/**
	 * Only one contact listener is held at a time. While it is null, contact and notify refreshes
	 * are dropped.
	 */
	public interface IContactListener {
		void refreshContactData();
		void refreshFriendNotifyRedPoint();
		void refreshGroupNotifyRedPoint();
	}
	
	@ViewInject(R.id.dynamicRad)
	private RadioButton dynamicRad;
	@ViewInject(R.id.projectRad)
	private RadioButton projectRad;
	@ViewInject(R.id.resourceRad)
	private RadioButton resourceRad;
	@ViewInject(R.id.messageRad)
	private RadioButton messageRad;
	@ViewInject(R.id.mineRad)
	private RadioButton mineRad;
	@ViewInject(R.id.messageRedDot)
	private TextView messageRedDot;
	@ViewInject(R.id.fragment_container)
	private FrameLayout fragment_container;
	@ViewInject(R.id.messageRela)
	private RelativeLayout messageFrame;
	
	/**
	 * Keyed by radio view id. setRadioButtonChecked uses it to keep exactly one tab radio checked.
	 */
	private SparseArray<RadioButton>radioArray;
	private MessageReceiver receiver;
	private ISessionListener sessionListener;
	private IContactListener contactListener;
	private ArrayList<Fragment> fragList;
	
	/**
	 * Tapping the message area checks the message radio. radioButtonListener then switches to tab
	 * 3.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.messageRela:
					if(!messageRad.isChecked()){
						setRadioButtonChecked(messageRad.getId());
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected int getContentViewID() {
		return R.layout.main_act;
	}
	
	@Override
	protected void initView(Bundle savedInstanceState){
		super.initView(savedInstanceState);
		
		dynamicRad.setOnCheckedChangeListener(radioButtonListener);
		projectRad.setOnCheckedChangeListener(radioButtonListener);
		resourceRad.setOnCheckedChangeListener(radioButtonListener);
		messageRad.setOnCheckedChangeListener(radioButtonListener);
		mineRad.setOnCheckedChangeListener(radioButtonListener);
		
		radioArray = new SparseArray<RadioButton>();
		radioArray.put(dynamicRad.getId(), dynamicRad);
		radioArray.put(projectRad.getId(), projectRad);
		radioArray.put(resourceRad.getId(), resourceRad);
		radioArray.put(messageRad.getId(), messageRad);
		radioArray.put(mineRad.getId(),mineRad);
		
		messageFrame.setOnClickListener(listener);
		
		initSecretarySession();
		
		refreshSessionTabRedPoint();
		
		// Shows the first fragment directly. No radio is checked by this call.
		setCurrentTab(0);
		executeLogin();
	}

	/**
	 * 必须有一个私信会话
	 */
	private void initSecretarySession(){
		// Runs only when there is no session with user -101. Otherwise no network request is made.
		if(SessionManager.instance().getSessionNum(CTX, chatId, GlobalConfig.SecretaryId, false) <= 0){
			List<Integer> userIds = new ArrayList<Integer>();
			userIds.add(GlobalConfig.SecretaryId);
			// 查询好友信息
			ArrowClient.getUsers(CTX, userIds, chatId,new ArrowHttpProcessListener() {
				
				@Override
				public void onResult(BaseResBean baseBean) {
					if (baseBean instanceof ResultOfSearchUserResBean) {
						ResultOfSearchUserResBean result = (ResultOfSearchUserResBean) baseBean;
						// A null or empty result inserts nothing, so the lookup is repeated on the
						// next launch.
						if (result.getUserList() != null && result.getUserList().size() > 0) {
							ResultOfSearchUserResBean.UserBean info = (ResultOfSearchUserResBean.UserBean) result.getUserList().get(0);
							SessionManager.instance().insertSession(CTX, chatId, info.getUserId(), info.getUserName(), info.getUserIcon(), false);
						}
					}
				}
			});
		}
	}
	
	private CompoundButton.OnCheckedChangeListener radioButtonListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking fires this too and is ignored. setRadioButtonChecked below unchecks the
			// others without re-entering here, and re-checking the already-checked button fires no
			// change.
			if(isChecked){
				int id = buttonView.getId();
				switch (id) {
					case R.id.dynamicRad:
						setCurrentTab(0);
						break;
					case R.id.projectRad:
						setCurrentTab(1);
						break;
					case R.id.resourceRad:
						setCurrentTab(2);
						break;
					case R.id.messageRad:
						setCurrentTab(3);
						break;
					case R.id.mineRad:
						setCurrentTab(4);
						break;
					default:
						break;
				}
				setRadioButtonChecked(id);
			}
		}
	};
	
	/**
	 * Ids not in radioArray are ignored and leave every radio unchanged.
	 */
	private void setRadioButtonChecked(int id){
		int len = radioArray.size();
		if(radioArray.indexOfKey(id) >= 0){//包含该key对应的RadioButton实例
			for (int i = 0; i < len; i++) {
				int key = radioArray.keyAt(i);
				if(key == id){
					radioArray.get(key).setChecked(true);
				}else{
					radioArray.get(key).setChecked(false);
				}
			}
		}
	}
	/**
	 * -1 means no fragment shown yet, so the first setCurrentTab call always commits.
	 */
	private int currentTabIndex = -1;
	/**
	 * @param index 0动态， 1项目， 2资源， 3消息， 4我
	 */
	public void setCurrentTab(int index) {
		// Fragments are created once and reused. Their order must match the indices in
		// radioButtonListener, and an index outside 0..4 makes fragList.get throw.
		if(fragList == null || fragList.size() <= 0){
			fragList = new ArrayList<Fragment>();
			fragList.add(new DynamicMainFrag());//动态
			fragList.add(new ProjectFrag());//项目
			fragList.add(new ResourceFrag());//资源
			fragList.add(new MessageSessionFrag());//消息
			fragList.add(new MineFrag());//我
		}
		if(currentTabIndex != index){
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			invalidateOptionsMenu();
			
			// Only tab 0 hides the action bar.
			if (index == 0) {
				showActionBar(false);
			} else {
				showActionBar(true);
			}
			
			transaction.replace(R.id.fragment_container,
					fragList.get(index));
			// Every tab switch adds a back stack entry, so Back steps through earlier tabs before
			// leaving.
			transaction.addToBackStack(null);
			transaction.commit();
		}
		currentTabIndex = index;
	}
	
	/**
	 * 显示或隐藏ActionBar
	 * @param show
	 */
	private void showActionBar(boolean show){
		ActionBar actionBar = getActionBar();	
		if(actionBar != null){
			if (show) {
				actionBar.show();
			} else {
				actionBar.hide();
			}
		}
	}

	/**
	 * The receiver is registered before the status query, because that query can throw
	 * ReceiverNotRegisterException.
	 */
	private void executeLogin(){
		AppConfig config = new AppConfig();
		final int chatId = config.getChatId(CTX);
		final int appId = GlobalConfig.getAppId(CTX);
		ArrowIMConfig imconfig = new ArrowIMConfig(MainAct.this);
		imconfig.setAppId(appId);
		imconfig.setUserId(chatId);
		imconfig.setUserIcon(config.getAvatar(MainAct.this));

		final String passwd = imconfig.getUserPassword();

		receiver = new MessageReceiver(appId, chatId, passwd,this, this, this, this);
		ArrowClient.registerListener(this, receiver);
		//判断连接，进行登录
		 try {
			ArrowClient.getConnectionStatus(this, new ArrowIMConfig(this).getAppId(), new ArrowClient.ConnectionStatusListener() {

				@Override
				public void onStatus(int status) {
					// Any status other than 1 is taken as not connected and starts a connection.
					if(status != 1){
						// 没有连接，发起连接请求
						if (chatId <= 0 || StringUtils.isEmpty(passwd) || appId == 0) {
							Log.e("MainAct initView", "本地账号密码为空，请检查!");
							return;
						}
						ArrowImConnUtil.startConnectionWithUserId(CTX, appId, chatId, new ArrowIMConfig(CTX)
								.getUserPassword(), true);
					}
					
				}
			});
		} catch (ReceiverNotRegisterException e) {
			e.printStackTrace();
		}
	}
	
	private void refreshSessionList(){
		if(sessionListener != null){
			sessionListener.refreshSessionData();
		}
	}
	/**
	 *刷新会话状态，包含新消息，好友通知
	 */
	public void refreshSessionTabRedPoint(){
		// The badge shows unread messages plus unread friend notifications. For example, 3 + 2
		// shows "5", and 0 hides the badge and clears its text.
		long sessionUnReadedNum = SessionManager.instance().loadMessageSessionsUnReadNum(this,chatId);
		long notifyUnReadedNum = NotifyManager.instance().getUnReadFriendNotifyCount(CTX, chatId);
		
		long allNum = sessionUnReadedNum + notifyUnReadedNum;
		if(allNum != 0){
			messageRedDot.setText(String.valueOf(allNum));
			messageRedDot.setVisibility(View.VISIBLE);
		}else{
			messageRedDot.setVisibility(View.GONE);
			messageRedDot.setText("");
		}
	}
	
	
	private void refreshContactList() {
		if(contactListener != null){
			contactListener.refreshContactData();
		}
	}
	
	private void refreshFriendNotify(){
		if(contactListener != null){
			contactListener.refreshFriendNotifyRedPoint();
		}
	}

	/**
	 * Replaces the previous listener. Pass null to stop receiving session refreshes.
	 */
	public void setSessionListener(ISessionListener sessionListener) {
		this.sessionListener = sessionListener;
	}
	
	/**
	 * Replaces the previous listener. Pass null to stop receiving contact refreshes.
	 */
	public void setContactListener(IContactListener contactListener){
		this.contactListener = contactListener;
	}

	/**
	 * A group message refreshes the badge and the session list, as a single one does.
	 */
	@Override
	public void onReceiveGroupMessage(SendGroupMessageRequest content) {
		refreshSessionTabRedPoint();
		refreshSessionList();
	}

	@Override
	public void onReceiveMessage(SendMessageRequest content) {
		// Sound and notification fire only when the sender id equals our own chatId. The badge and
		// session list refresh for every message.
		if (chatId == content.getUserId()) {
			NoticeUtil.playVoice(CTX);
			NoticeUtil.showNotification(CTX, "您有一条新消息 ！");
		}
		refreshSessionTabRedPoint();
		refreshSessionList();
	}

	@Override
	public void onReceiveOtherMessage(OtherMessageRequest content) {
		// The content is parsed as JSON. Malformed JSON is only printed, and the badge and friend
		// notify are then not refreshed.
		String append = content.getMessageContent();
		LogUtils.e("MainAct", "onReceiveOtherMessage  " + append);
		try {
			JSONObject jObject = new JSONObject(append);
			// A custom notify is stored only when both projectId and projectName are present.
			// Other valid JSON still refreshes the badge.
			if (jObject.has("projectId")&&jObject.has("projectName")) {
				NotifyInfo info = new NotifyInfo();
				ProjectTeamNotifyPushBean pushBean  = new Gson().fromJson(append, ProjectTeamNotifyPushBean.class);
				info.setCustomType(pushBean.getNoticeType());
				// The notify is stored under our own chatId so that it counts toward this
				// account's notifications.
				info.setUserId(chatId);
				info.setUserName(pushBean.getUserName());
				info.setUserIcon(pushBean.getUserIcon());
				info.setContent(pushBean.getProjectName());
				info.setTargetId(pushBean.getProjectId());

				info.setNotifyType(NotifyType.CUSTOM_NOTIFY);
				info.setDatetime(new Date(System.currentTimeMillis()));
				//插入通知数据库
				NotifyManager.instance().insertNotify(CTX, info);
			}
			refreshSessionTabRedPoint();
			refreshFriendNotify();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregister before super.onDestroy. receiver is null if initView never reached
		// executeLogin.
		if(receiver != null){
			ArrowClient.unRegisteListener(this, receiver);
		}
		super.onDestroy();
	}

	@Override
	public void onSendGroupMessageResponse(SendGroupMessageResponse paramSendGroupMessageResponse) {}

	@Override
	public void onSendMessageResponse(SendMessageResponse paramSendMessageResponse) {}

	@Override
	public void onAddGroupMembersRequest(AddGroupMemberRequest paramAddGroupMemberRequest) {
		refreshContactList();
	}

	@Override
	public void onAllowOrDisallowInvitedToGroupRequest(
			AllowOrDisallowInvitedToGroupRequest paramAllowOrDisallowInvitedToGroupRequest) {
		refreshContactList();
	}

	@Override
	public void onAllowOrDisallowInvitedToGroupResponse(
			AllowOrDisallowInvitedToGroupResponse paramAllowOrDisallowInvitedToGroupResponse) {
		refreshContactList();
	}

	@Override
	public void onAllowOrDisallowUserAddedToGroupRequest(
			AllowOrDisallowUserAddedToGroupRequest paramAllowOrDisallowUserAddedToGroupRequest) {
		refreshContactList();
	}

	@Override
	public void onAllowOrDisallowUserAddedToGroupResponse(
			AllowOrDisallowUserAddedToGroupResponse paramAllowOrDisallowUserAddedToGroupResponse) {
		refreshContactList();
	}

	@Override
	public void onDeleteGroupMemberRequest(DeleteGroupMemberRequest paramDeleteGroupMemberRequest) {
		refreshSessionList();
		refreshContactList();
	}

	@Override
	public void onGetGroupInfoResponse(GetGroupInfoResponse paramGetGroupInfoResponse) {
		refreshSessionList();
		refreshContactList();
	}

	@Override
	public void onDeleteGroupRequest(DeleteGroupRequest paramDeleteGroupRequest) {
		refreshSessionList();
		refreshContactList();
	}

	@Override
	public void onModifyGroupInfoNotifyAllGroupMembers(ModifyGroupInfoRequest paramModifyGroupInfoRequest) {}

	@Override
	public void onResultOfAddFriendsRequest(ResultOfAddFriendsRequest paramResultOfAddFriendsRequest) {
		refreshSessionList();
		refreshFriendNotify();
		refreshSessionTabRedPoint();
	}

	@Override
	public void onResultOfAddFriendsResponse(ResultOfAddFriendsResponse paramResultOfAddFriendsResponse) {
		refreshSessionList();
		refreshFriendNotify();
		refreshSessionTabRedPoint();
	}

	@Override
	public void onAddFriendsRequest(AddFriendsRequest paramAddFriendsRequest) {
		refreshSessionList();
		refreshFriendNotify();
		refreshSessionTabRedPoint();
	}

	@Override
	public void onAddFriendsResponse(AddFriendsResponse paramAddFriendsResponse) {
		refreshFriendNotify();
		refreshSessionTabRedPoint();
	}

	@Override
	public void onDeleteFriendRequest(DeleteFriendsRequest paramDeleteFriendsRequest) {
		refreshSessionList();
		refreshFriendNotify();
		refreshSessionTabRedPoint();
	}

	@Override
	public void isConnected(int paramConnectionStatusInfo) {}

	@Override
	public void onGetUserInfoResponse(GetUserInfoResponse response) {}

	@Override
	public void onLoginResponse(LoginResult result) {
		// Any result other than success closes every activity and opens the login screen. The base
		// class is still notified afterwards.
		if (result != LoginResult.LOGIN_SUCCESS) {
			ActManager.close();
			skip(LoadingLoginAct.class, false);
		}
		super.onLoginResponse(result);
	}

	@Override
	public void onServerError(ServerErrorMessage errorMessage) {}

	@Override
	public void refreshData() {
		refreshSessionTabRedPoint();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The type filter DynamicDemandNewFrag started goes back to it with the tag "需求筛选".
		if (requestCode == DynamicDemandNewFrag.REQUEST_DEMAND && resultCode == RESULT_OK) {
			ActManager.refreshSpecifiedActOrFrag(DynamicDemandNewFrag.class, IRefreshDataWithParamsListener.class, "refreshDataWithParams", "需求筛选", intent);
		}
	}
}
