/*
 * Shows a just-taken photo whose path arrives in the "path" intent extra, and lets the user either
 * discard it or hand the path back to the caller. initView sets up the action bar and calls init,
 * which reads the path, wires both buttons and loads the image. A photo with a nonzero rotation
 * reading is turned on the UI thread and rewritten to the same path by ReSaveImageThread. The
 * handler then shows it and closes the progress dialog.
 */
package com.galdarix.hailifang.module.message.chat.photo;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.utils.ImageUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 照相机拍照成功界面，这个界面主要有一个ImageView和2个Button（撤销/使用）
 * 撤销：直接关闭界面
 * 使用：把图片路径作为结果返回并关闭界面
 */
public class TakePhotoSuccessAct extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.imageView)
	private ImageView imageView;
	
	@ViewInject(R.id.saveBtn)
	private Button saveBtn;
	
	@ViewInject(R.id.cancelBtn)
	private Button cancelBtn;
	
	/**
	 * Path of the photo, read in init; the resave thread writes to it and the use button returns
	 * it.
	 */
	private String fileAbs = "";
	
	private String TAG = "CropImageActivity";
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch the
	 * ImageView; msg.obj is the corrected bitmap.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		public boolean handleMessage(Message msg) {
			dismissProgressDialog();
			Bitmap bitmap = (Bitmap)msg.obj;
			imageView.setImageBitmap(bitmap);
			return false;
		}
	});
	
	@Override
	protected int getContentViewID() {
		return R.layout.c_pic_take_photo_success;
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("图片");
		init();
	}
	
	private void init() {
		fileAbs = getIntent().getStringExtra("path");
		Log.i(TAG, "得到的图片的路径是 = " + fileAbs);
		
		saveBtn = (Button)findViewById(R.id.saveBtn);
		cancelBtn = (Button)findViewById(R.id.cancelBtn);
		
		saveBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		
		setImageDisplay();
	}
	
	private void setImageDisplay() {
		Bitmap bitmap;
		// An empty path only shows a toast and leaves the image blank; the use button still
		// returns that empty path.
		if(StringUtils.isEmpty(fileAbs)){
			ToastUtil.showShort(CTX, "照片路径错误!");
		}else{
			int degree = ImageUtils.readPictureDegree(fileAbs);
			if(degree != 0){
				// 图片有旋转角度时先纠正，再在子线程中重新保存
				showProgressDialog(null, "正在处理图片，请稍后");
				bitmap = ImageUtils.degreeBitmap(fileAbs);
				ReSaveImageThread thread = new ReSaveImageThread();
				thread.setBitmap(bitmap);
				thread.start();
			}else{
				// A zero reading needs no turning, so the file is decoded and shown directly, with
				// no dialog or thread.
				bitmap = ImageUtils.decodeFile(fileAbs);
				imageView.setImageBitmap(bitmap);
			}
		}
		
	}
	
	private class ReSaveImageThread extends Thread{
		
		private Bitmap bitmap;

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			super.run();
			// Overwrites the original file with the turned bitmap, so the path returned by the use
			// button points at the corrected image.
			ImageUtils.savePhotoToSDCard(bitmap, fileAbs);
			Message message = handler.obtainMessage();
			message.obj = bitmap;
			handler.sendMessage(message);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelBtn:
			finish();
			break;
		case R.id.saveBtn:
			// The result uses the same "path" key the photo arrived under; cancelling finishes
			// without setResult, so the caller gets the default canceled result.
			Intent intent = new Intent();
			intent.putExtra("path", fileAbs);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
	
}
