/*
 * Sends a friend request or rejects a pending notification when the confirm menu item is picked,
 * using the text typed in editText. The IS_ADD_FRIEND extra picks the branch. Friend requests go
 * to the Target_ID user through ArrowClient.addFriend. Otherwise the notification named by the
 * notifyId extra is loaded: custom-type notifications are rejected through a project HTTP request,
 * and others are marked DISAGREE through NotifyManager. The progress dialog shown before each
 * request is dismissed in its callbacks, and a success sets RESULT_OK and closes the screen.
 */
package com.galdarix.hailifang.module.message.friend;

import android.view.MenuItem;

import com.belritia.arrow.core.ArrowClient;
import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.bean.NotifyInfo;
import com.belritia.arrow.core.bean.NotifyStatus;
import com.belritia.arrow.core.bean.NotifyType;
import com.belritia.arrow.core.buf.NotifyManager;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.projectmanageri.edit.project.notify.ProjectNotifyAgreeRequest;
import com.galdarix.hailifang.module.message.friend.info.PersonInfoAct;
import com.galdarix.hailifang.module.message.waitwork.FriendNotifyListAct;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;

/**
 * 申请添加好友验证及拒绝申请加入群界面
 * 
 * 包含两种功能 验证申请添加好友/拒绝入群申请
 * 
 * 传递参数 : IS_ADD_FRIEND 是否是添加好友申请 默认false Target_ID 被添加的好友chatId 默认0
 * 
 */
public class AddFriendRefusContentAct extends SendVerfiMsgAct {

	/**
	 * Intent extra key. When its boolean is true the confirm action sends a friend request; when
	 * it is absent or false it rejects a notification.
	 */
	public static String IS_ADD_FRIEND = "IS_ADD_FRIEND"; // 是否是添加申请

	// -------------------menu---------------------
	// 确定
	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		// Both Arrow calls share this listener. Arrow results report success as code 0, while the
		// project request below checks for 1.
		ArrowHttpProcessListener l = new ArrowHttpProcessListener() {
			@Override
			public void onResult(BaseResBean result) {
				// Reads the extra again so that the toast text matches the branch that made the
				// call.
				if (getIntent().getBooleanExtra(IS_ADD_FRIEND, false)) {
					if (result.getCode() == 0) {
						ToastUtil.showShort(CTX, "申请添加好友成功!");
						setResult(RESULT_OK); 
						// On a successful request, the PersonInfoAct screen is also closed through
						// ActManager before this one finishes.
						ActManager.finishActivity(PersonInfoAct.class);
						finish();
					} else {
						ToastUtil.showShort(CTX, "申请添加好友失败!");
					}
				} else {
					if (result.getCode() == 0) {
						ToastUtil.showShort(CTX, "操作成功!");
						// Asks FriendNotifyListAct to run its IRefreshDataListener refreshData
						// method, so the handled notification is shown again with its new state.
						ActManager.refreshSpecifiedActOrFrag(
								FriendNotifyListAct.class,
								IRefreshDataListener.class, "refreshData");
						setResult(RESULT_OK); 
						finish();
					} else {
						ToastUtil.showShort(CTX, "操作失败!");
					}
				}
				// Runs on both outcomes; on failure the screen stays open so the user can try
				// again.
				dismissProgressDialog();
			}
		};
		// Falls back to 0 when the caller passed no Target_ID.
		int targetID = getIntent().getIntExtra("Target_ID", 0);
		switch (menu.getItemId()) {

		// This is the only item handled here; all other menu items go to the superclass.
		case R.id.common_text:
			// The dialog is shown before either request starts, and each result callback dismisses
			// it.
			showProgressDialog();
			if (getIntent().getBooleanExtra(IS_ADD_FRIEND, false)) {
				// 是添加好友申请,则进入验证成功
				ArrowClient.addFriend(CTX, chatId, targetID,
						editText.getText().toString(), l);
			} else {
				// 是入群拒绝申请
				// 拒绝入群
				String notifyId = getIntent().getStringExtra("notifyId");
				// The stored notification is loaded only to check its type before choosing how to
				// reject it.
				NotifyInfo info = NotifyManager.instance().loadNotifyById(CTX, notifyId);
				// Custom notifications are project invitations, which are rejected on the server
				// instead of through NotifyManager.
				if(info.getNotifyType() == NotifyType.CUSTOM_NOTIFY){
					//项目通知的拒绝
					processDisAgreeProject(info);
				}else{
					// The typed text is passed along with the DISAGREE status.
					NotifyManager.instance().processNotify(CTX, notifyId,
							NotifyStatus.DISAGREE, editText.getText().toString(), l);
				}
			}
			// Every branch under common_text reports the menu event as handled.
			return true;
		default:
			return super.onOptionsItemSelected(menu);
		}
	}

	/**
	 * Rejects a project invitation by sending a ProjectNotifyAgreeRequest with agree set to false,
	 * using the notification's target id as the project id. Only after the server answers with
	 * code 1 is the local notification set to DISAGREE and the two lists refreshed, so a failed
	 * request leaves the notification as it was.
	 */
	private void processDisAgreeProject(final NotifyInfo info) {
		ProjectNotifyAgreeRequest req = new ProjectNotifyAgreeRequest();
		req.setAgree(false);
		req.setProjectId(info.getTargetId());
		HttpProcessor.execute(CTX, "http://interface.example:8007/Interface", req, ResultBase.class,
				new HttpListener<ResultBase>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResultBase bean) {
						dismissProgressDialog();
						// This interface reports success as code 1, not 0.
						if (bean.getCode() == 1) {
							ToastUtil.showLong(CTX, "操作成功!");
							NotifyManager.instance().upDateNotify(CTX, info.getId(), true, NotifyStatus.DISAGREE);
							ActManager.refreshSpecifiedActOrFrag(
									FriendNotifyListAct.class,
									IRefreshDataListener.class, "refreshData");
							// The friend list fragment is refreshed as well as the notification
							// list.
							ActManager.refreshSpecifiedActOrFrag(
									MessageFriendFrag.class,
									IRefreshDataListener.class, "refreshData");
							setResult(RESULT_OK); 
							finish();
						} else {
							ToastUtil.showShort(CTX, "操作失败!");
						}
					}
					@Override
					public void onFailure(HttpException e, String msg) {
						// A network failure also dismisses the dialog and keeps the screen open.
						dismissProgressDialog();
						ToastUtil.showShort(CTX, "操作失败!");
					}
				});
	}

}
