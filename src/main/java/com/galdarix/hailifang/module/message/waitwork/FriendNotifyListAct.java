/*
 * Shows the user's pending work notifies in a list and acts on them. initView wires the adapter
 * and loads the stored notifies through refreshData, which also asks the main screen and the
 * session list to refresh. Agree taps come back from the adapter to one of two callbacks: friend
 * requests go through NotifyManager.processNotify, and team invitations go through a
 * ProjectNotifyAgreeRequest over HttpProcessor. Each success marks its row agreed in place without
 * reloading the list. Tapping a waiting request opens a confirm dialog, and the row index comes
 * back in onConfirmCommonPrompt.
 */
package com.galdarix.hailifang.module.message.waitwork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.bean.NotifyInfo;
import com.belritia.arrow.core.bean.NotifyStatus;
import com.belritia.arrow.core.bean.NotifyType;
import com.belritia.arrow.core.buf.NotifyManager;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.belritia.arrow.core.message.AddFriendsRequest;
import com.belritia.httprequest.ResultBase;
import com.galdarix.hailifang.MainAct;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.ActManager;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.base.listener.IRefreshDataListener;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.http.request.projectmanageri.edit.project.notify.ProjectNotifyAgreeRequest;
import com.galdarix.hailifang.module.message.MessageSessionFrag;
import com.galdarix.hailifang.module.message.friend.AddFriendRefusContentAct;
import com.galdarix.hailifang.module.message.friend.MessageFriendFrag;
import com.galdarix.hailifang.utils.DisplayUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.CommonPromptDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 待办事项: the friend requests, their results and the project team invitations of this user,
 * newest first. 同意 answers a request; tapping a waiting request offers to refuse it, with a
 * message, in AddFriendRefusContentAct.
 */
public class FriendNotifyListAct extends BaseActivity implements
		FriendNotifyListAdapter.IOnFriendNotifyListAgreeListener, IRefreshDataListener,
		CommonPromptDialog.ICommonPromptDialogListener {

	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.noData)
	private TextView noData;

	private FriendNotifyListAdapter adapter;

	@Override
	protected int getContentViewID() {
		// requestWindowFeature has to run before the content view is set, so it sits in the method
		// that hands back the layout id.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.f_new_friend_notify_act;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setActionTitle("待办事项");
		adapter = new FriendNotifyListAdapter(CTX);
		adapter.setFriendNotifyListAgreeListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		refreshData();
	}

	/**
	 * Reloads the list; loading marks the notifies read, so the badges are refreshed too.
	 */
	@Override
	public void refreshData() {
		adapter.setData(NotifyManager.instance().loadNotifies(CTX, chatId, 2, true));
		// adapter.getCount() > 0 tells setNoDataDisplay whether any notify was loaded.
		DisplayUtils.setNoDataDisplay(listView, noData, adapter.getCount() > 0);
		// The target method is named as a string here, so it must keep matching the
		// IRefreshDataListener method name.
		ActManager.refreshSpecifiedActOrFrag(MainAct.class, IRefreshDataListener.class, "refreshData");
		ActManager.refreshSpecifiedActOrFrag(MessageSessionFrag.class, IRefreshDataListener.class, "refreshData");
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes the adapter's data directly, which holds only while the list has no
			// header rows.
			NotifyInfo notify = adapter.getData().get(position);
			// Custom notifies count as requests only when customType is 0; other custom kinds fall
			// through, and the tap does nothing.
			boolean isRequest = notify.getMessage() instanceof AddFriendsRequest
					|| (notify.getNotifyType() == NotifyType.CUSTOM_NOTIFY && notify.getCustomType() == 0);
			if (isRequest && notify.getStatu() == NotifyStatus.WAITING) {
				CommonPromptDialog dialog = new CommonPromptDialog(CTX, "拒绝", "取消", FriendNotifyListAct.this);
				dialog.setTitleText("拒绝该请求?");
				// The row position rides on the dialog and comes back as index in
				// onConfirmCommonPrompt, since the dialog reports to this activity and not to the
				// row.
				dialog.setIndex(position);
				dialog.showDialog();
			}
		}
	};

	@Override
	public void onConfirmCommonPrompt(int index) {
		Intent intent = new Intent(CTX, AddFriendRefusContentAct.class);
		// The refusal screen gets IS_ADD_FRIEND false and the notify's id; this list is not
		// updated here.
		intent.putExtra(AddFriendRefusContentAct.IS_ADD_FRIEND, false);
		intent.putExtra("notifyId", adapter.getData().get(index).getId());
		startActivity(intent);
	}

	@Override
	public void onCancelCommonPrompt(int index) {
	}

	@Override
	public void setFriendNotifyAgreeDisplay(FriendNotifyListAdapter.FriendNotifyHolder holder, final NotifyInfo notify,
			final int position) {
		// The progress dialog is dismissed first thing in onResult, whatever the code.
		showProgressDialog();
		NotifyManager.instance().processNotify(CTX, notify.getId(), NotifyStatus.AGREE, "",
				new ArrowHttpProcessListener() {
					@Override
					public void onResult(BaseResBean result) {
						dismissProgressDialog();
						// Success for this call is code 0, while the team invitation request below
						// treats code 1 as success.
						if (result.getCode() == 0) {
							notify.setStatu(NotifyStatus.AGREE);
							// Only the agreed row's button is redrawn and MessageFriendFrag is
							// asked to refresh; this list is not reloaded.
							adapter.updateButtonStatus(position);
							ActManager.refreshSpecifiedActOrFrag(MessageFriendFrag.class,
									IRefreshDataListener.class, "refreshData");
						} else {
							ToastUtil.showShort(CTX, "操作失败!");
						}
					}
				});
	}

	@Override
	public void setProjectNotifyAgreeDisplay(FriendNotifyListAdapter.FriendNotifyHolder holder, final NotifyInfo notify,
			final int position) {
		showProgressDialog();
		// The invitation is answered by project: the notify's targetId is sent as the project id,
		// with agree set.
		ProjectNotifyAgreeRequest req = new ProjectNotifyAgreeRequest();
		req.setAgree(true);
		req.setProjectId(notify.getTargetId());
		HttpProcessor.execute(CTX, "http://interface.example:8007/Interface", req, ResultBase.class,
				new HttpListener<ResultBase>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResultBase bean) {
						dismissProgressDialog();
						if (bean.getCode() == 1) {
							// This request does not go through NotifyManager, so the stored notify
							// is marked agreed here before the row is updated.
							NotifyManager.instance().upDateNotify(CTX, notify.getId(), true, NotifyStatus.AGREE);
							notify.setStatu(NotifyStatus.AGREE);
							adapter.updateButtonStatus(position);
						} else {
							ToastUtil.showShort(CTX, "操作失败!");
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						dismissProgressDialog();
						ToastUtil.showShort(CTX, "操作失败!");
					}
				});
	}
}
