/*
 * Group profile editing screen whose group-picture row opens a CameraDialog and shows the chosen
 * image in the round group icon. The activity acts as the dialog's callback and forwards every
 * activity result to it. A camera photo is decoded with its rotation corrected and saved on a
 * background thread. The Handler then brings it back to the main thread, which updates the icon
 * and closes the progress dialog. An album photo is decoded and shown at once.
 */
package com.galdarix.hailifang.module.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.arrow.core.bean.BaseResBean;
import com.belritia.arrow.core.bean.SearchGroupResBean;
import com.belritia.arrow.core.httprequest.ArrowHttpProcessListener;
import com.galdarix.hailifang.FilePathConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.support.circleview.CircleImageView;
import com.galdarix.hailifang.utils.ImageUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 * @Description:群聊要修改的页面
 */
public class UpdateGroupInfoAct extends BaseActivity implements CameraDialog.ICameraDialogCallBack {
	private final String TAG = "UpdateGroupInfoAct";
	@ViewInject(R.id.up_groupPic_relay)
	private RelativeLayout up_groupPic_relay;

	@ViewInject(R.id.up_groupName_lay)
	private LinearLayout up_groupName_lay;
	@ViewInject(R.id.up_groupName)
	private TextView up_groupName;
	@ViewInject(R.id.up_groupIntroduce_lay)
	private LinearLayout up_groupIntroduce_lay;
	@ViewInject(R.id.up_groupIntroduce)
	private TextView up_groupIntroduce;
	@ViewInject(R.id.up_groupID)
	private TextView up_groupID;
	@ViewInject(R.id.groupIcon)
	private CircleImageView groupIcon;

	private CameraDialog cameraDialog;

	@Override
	protected int getContentViewID() {
		return R.layout.detail_group_update_info;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		initIntentAndSetData();
	}

	@OnClick({ R.id.up_groupPic_relay, R.id.up_groupName_lay, R.id.up_groupIntroduce_lay })
	private void clickListener(View v) {
		switch (v.getId()) {
		// 修改群头像
		case R.id.up_groupPic_relay:
			// Created on the first tap and reused, so onActivityResult reaches the same instance
			// that holds the pending photo path; photos are stored under the head cache directory.
			if (cameraDialog == null) {
				cameraDialog = new CameraDialog(CTX, null, this);
				cameraDialog.setFileParentPath(FilePathConfig.headCache);
			}
			cameraDialog.showDialog();
			break;
		default:
			break;
		}
	}

	private String getGroupName() {
		String s = up_groupName.getText().toString().trim();
		return s;
	}

	private String getGroupIntroduce() {
		String s = up_groupIntroduce.getText().toString().trim();
		return s;
	}

	private void intentModify(String param, int requestCode) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Every result is forwarded once the dialog exists; CameraDialog decides by request and
		// result code whether it applies.
		if (cameraDialog == null) {
			return;
		}
		CameraDialogBean bean = new CameraDialogBean(requestCode, resultCode, intent);
		cameraDialog.setActivityForResult(bean);
	}

	private void initIntentAndSetData() {
	}

	// 设置几个标题内容的显示
	private void setContentDisplay(SearchGroupResBean bean) {
		String groupIconPath = bean.getGroupinfo().getGroupIcon();
	}

	/**
	 * The progress dialog stays open until the handler receives the saved bitmap.
	 */
	@Override
	public void onCallCamera(final String fileAbs, int tag) {
		// 显示一个dialog,告诉用户正在处理,防止回调的时候用户正在点击屏幕
		showProgressDialog("正在处理中", "正在处理中");
		// 1:先获取拍取到的图片bitmap对象:
		// ImageUtils.degreeBitmap(fileAbsolutePath)已经对角度矫正
		Bitmap bmp = ImageUtils.degreeBitmap(fileAbs);
		// 2:在后台线程保存图片,完成后更新UI控件
		ProcessImageThread thread = new ProcessImageThread();
		// The same bitmap is saved to the camera's file path by the worker and then shown.
		thread.setBitmap(bmp);
		thread.setFileAbs(fileAbs);
		thread.start();

		System.out.println(fileAbs);
	}

	/**
	 * Decodes and shows the image on the calling thread, with no progress dialog and no save step.
	 */
	@Override
	public void onCallAlbum(String fileAbs, int tag) {
		// 1:先获取获取相册的bitmap对象
		Bitmap bmp = ImageUtils.decodeFile(fileAbs);
		// 2:跟新UI控件
		groupIcon.setImageBitmap(bmp);

		System.out.println(fileAbs);
	}

	@Override
	public void onCallCrop(String fileAbs, int tag) { 
		 
	}

	// 处理图片的异步线程
	private class ProcessImageThread extends Thread {
		private Bitmap bitmap;
		private String fileAbs;

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		public void setFileAbs(String fileAbs) {
			this.fileAbs = fileAbs;
		}

		/**
		 * Both setters must be called before start; run saves the bitmap first and then posts it
		 * through handler, so the icon is only updated after saving.
		 */
		@Override
		public void run() {
			super.run();
			// 保存图片后通知主线程显示
			ImageUtils.savePhotoToSDCard(bitmap, fileAbs);
			Message message = handler.obtainMessage();
			message.obj = bitmap;
			handler.sendMessage(message);
		}
	}

	/**
	 * Created along with the activity instance and bound to that thread's looper, so handleMessage
	 * can touch views; returning false also lets Handler's own handleMessage run.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// 关闭进度条
			dismissProgressDialog();
			// 取出获取的Bitmap
			Bitmap bitmap = (Bitmap) msg.obj;
			// 设置图片背景
			groupIcon.setBackgroundResource(0);
			// Clearing the background first keeps any earlier background from showing behind the
			// new image.
			groupIcon.setImageBitmap(bitmap);
			return false;
		}
	});

	// 群头像是否可以修改
	private boolean checkGroupIconModify() {
		return true;
	}

	private void executeModify() {
	}

	private class ArrowHttpListener implements ArrowHttpProcessListener {
		@Override
		public void onResult(BaseResBean result) {
			result.getCode();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
