/*
 * Asks the user to confirm deleting a reply and, on confirm, sends the delete request and reports
 * success to a listener. The constructor checks permission and opens the dialog at once; the
 * dialog's first button calls DeleteListData, whose success callback uses the listener set by
 * setDeleteReplyListener. Because the dialog opens during construction, the listener is read only
 * when the response arrives, so it can be set right after the constructor returns.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.content.Context;
import android.view.View;

import com.galdarix.hailifang.AppConfig;
import com.galdarix.hailifang.bean.BaseResponse;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.module.dynamic.bean.DynamicDeleteReplyRequest;
import com.galdarix.hailifang.view.CommonListDialog;
import com.lidroid.xutils.exception.HttpException;

/**
 * 
 * ClassName: DeleteDynamicReplyUtils
 * @Description: 删除回复
 */
public class DeleteDynamicReplyUtils {

	private Context context;

	// 动态ID
	private int dynamicId;

	private int userId;

	private DynamicDeleteReplyRequest request;

	private DeleteReplyListener deleteReplyListener;

	private DeleteReplyDialog cdeleteReplyDialog;

	/**
	 * Only the reply's author, whose id matches the stored user id, or a manager gets the dialog;
	 * for anyone else the constructor shows nothing and no request can be sent.
	 */
	public DeleteDynamicReplyUtils(Context mcontext,
			DynamicDeleteReplyRequest m, int dynamicIds) {
		this.context = mcontext;
		this.request = m;
		dynamicId = dynamicIds;
		userId = new AppConfig().getUserId(context);
		boolean canDel = false;
		if (userId == request.getCommentUserId()
				|| new AppConfig().getIsManager(context)) {
			canDel = true;
		}
		if (canDel) {
			cdeleteReplyDialog = new DeleteReplyDialog(context, null);
			cdeleteReplyDialog.showDialog();
		}
	}

	class DeleteReplyDialog {
		CommonListDialog dialog;
		Context context;
		/**
		 * Passing null for m keeps these default labels; a non-empty array replaces them while the
		 * two ids stay fixed.
		 */
		String[] dialogText = new String[] { "删除", "取消" };
		// 底部弹框的ID
		int[] dialogId = new int[] { 0x200, 0x201 };
		// head的text
		String dialogTitle = "是否确定删除评论？";

		public DeleteReplyDialog(Context c, String[] m) {
			this.context = c;
			if (m != null && m.length != 0) {
				dialogText = m;
			}
			dialog = new CommonListDialog(context, dialogId, dialogText,
					dialogListener);
			dialog.setTitleText(dialogTitle);

		}

		public void showDialog() {
			dialog.showDialog();
		}

		private View.OnClickListener dialogListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case 0x200:// 确定
					DeleteListData();
					dialog.dismissDialog();
					break;
				case 0x201:// 取消
					dialog.dismissDialog();
					break;
				default:
					break;
				}
			}
		};

	}

	/**
	 * 
	 * @Title: DeleteListData
	 * @Description: 删除回复
	 */
	private void DeleteListData() {
		HttpProcessor.execute(context, "http://api.example:8007/Interface", request,
				BaseResponse.class, new HttpListener<BaseResponse>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(BaseResponse bean) {
						// Only a response code of 1 counts as success; any other code and any
						// failure are dropped without telling the user.
						if (bean.getCode() == 1) {
							if (deleteReplyListener != null) {
								// Reports the dynamic id given to the constructor together with
								// the comment id taken from the request.
								deleteReplyListener.deleteReply(dynamicId,
										request.getCommentId());
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String error) {
					}
				});
	}

	/**
	 * 
	 * @Title: setDeleteReplyListener
	 * @Description: 设置删除回复监听
	 */
	public void setDeleteReplyListener(DeleteReplyListener m) {
		this.deleteReplyListener = m;
	}

	public interface DeleteReplyListener {
		public void deleteReply(int dynamicId, int replyId);
	}
}
