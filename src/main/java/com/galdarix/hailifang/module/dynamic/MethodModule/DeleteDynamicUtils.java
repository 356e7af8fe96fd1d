/*
 * Confirms and performs deletion of a dynamic: the constructor stores the ids and opens a
 * confirmation dialog at once, confirming sends a delete request built from those ids, and a
 * success response is passed to the listener set by setDyanmicListener. No permission check runs
 * here, so every caller gets the dialog.
 */
package com.galdarix.hailifang.module.dynamic.MethodModule;

import android.content.Context;
import android.view.View;

import com.galdarix.hailifang.bean.BaseResponse;
import com.galdarix.hailifang.http.HttpListener;
import com.galdarix.hailifang.http.HttpProcessor;
import com.galdarix.hailifang.module.dynamic.bean.DyanmicDeleteRequest;
import com.galdarix.hailifang.view.CommonListDialog;
import com.lidroid.xutils.exception.HttpException;

/**
 * 
 * ClassName: DeleteDynamicUtils
 * 
 * @Description: 删除动态
 */
public class DeleteDynamicUtils {

	private Context context;

	// 动态ID
	private int dynamicId;

	private int dynamicUserId;

	private DeleteDyanmicListener dyanmicListener;

	private DeleteDynamicDialog cancleDialog;

	/**
	 * m is the dynamic id and personId the dynamic's user id; both go into the request only when
	 * the user confirms.
	 */
	public DeleteDynamicUtils(Context mcontext, int m, int personId) {
		this.context = mcontext;
		dynamicId = m;
		dynamicUserId = personId;
		cancleDialog = new DeleteDynamicDialog(context, null);
		cancleDialog.showDialog();
	}

	class DeleteDynamicDialog {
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
		String dialogTitle = "是否确定删除？";

		public DeleteDynamicDialog(Context c, String[] m) {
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
	 * @Description: 删除动态
	 */
	private void DeleteListData() {
		// A fresh request is built on each confirm from the ids fixed at construction.
		DyanmicDeleteRequest request=new DyanmicDeleteRequest();
		request.setDynamicId(dynamicId);
		request.setDynamicUserId(dynamicUserId);
		HttpProcessor.execute(context, "http://api.example:8007/Interface", request,
				BaseResponse.class, new HttpListener<BaseResponse>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(BaseResponse bean) {
						// Code 1 is the only success; any other code, and any failure, reports
						// nothing.
						if (bean.getCode() == 1) {
							// The listener is read when the response arrives, so setting it after
							// the dialog opens still works as long as it happens before then.
							if (dyanmicListener != null) {
								dyanmicListener
										.deleteDyanmic(dynamicId);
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
	 * @Title: setDyanmicListener
	 * @Description: 设置删除动态监听
	 */
	public void setDyanmicListener(DeleteDyanmicListener m) {
		this.dyanmicListener = m;
	}

	public interface DeleteDyanmicListener {
		public void deleteDyanmic(int dyanmicId);
	}
}
