/*
 * Shows a list dialog offering camera, album or cancel, and turns the system's results into image
 * file paths for a caller. Choosing an option starts the camera or the gallery from the host
 * Activity. The host must pass its onActivityResult data back through setActivityForResult, which
 * routes each result by request code to camera or album handling. A found file goes straight to
 * ICameraDialogCallBack, or to ImageClipAct when cropping is on. The camera target path is kept in
 * a field between the click and the result.
 */
package com.galdarix.hailifang.module.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.belritia.arrow.im.common.log.ArrowImLog;
import com.google.gson.Gson;
import com.galdarix.hailifang.module.ImageClipAct;
import com.galdarix.hailifang.utils.FileUtils;
import com.galdarix.hailifang.utils.Size;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.galdarix.hailifang.view.CommonListDialog;

import java.io.File;

public class CameraDialog {
	private final String TAG = "CameraDialog";
	private Context context;
	private CommonListDialog dialog;
	/**
	 * Request code for the camera intent, which setActivityForResult checks first; if it were set
	 * to 3001, album results would be handled as camera shots.
	 */
	private int requestCode = 7001;

	// 自定义dialog选项
	private String[] dialogText = new String[] { "拍照", "相册", "取消" };
	private int[] dialogId = new int[] { 15001, 15002, 15003 };
	private String dialogTitle = "选择照片";

	/**
	 * Directory for camera shots and crop outputs; it must be set before the camera option is
	 * clicked, or the camera never starts.
	 */
	private String fileParentPath;
	// 文件名
	private String fileName = "";

	// 源文件绝对路径
	private String sourceFileAbs = "";
	// 裁剪文件绝对路径
	private String cropFileAbs;

	/**
	 * When true, a found camera or album file is sent to ImageClipAct instead of the matching
	 * callback.
	 */
	private boolean isCallCrop = false;

	private int tag = 0;

	private Size cropSize;

	private ICameraDialogCallBack callBack;

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setCropSize(Size size) {
		this.cropSize = size;
	}

	public CameraDialog(Context context, String[] dialogText, ICameraDialogCallBack callBack) {
		this.context = context;
		// A null or empty array keeps the default three labels.
		if (dialogText == null || dialogText.length == 0) {
			// 如果为null或则长度为0，则使用默认的dialogText
		} else {
			// 如果不为空，就使用当前设置的dialogText
			this.dialogText = dialogText;
		}
		this.callBack = callBack;

		dialog = new CommonListDialog(context, dialogId, this.dialogText, dialogListener);
		dialog.setTitleText(dialogTitle);
	}

	public CameraDialog(Context context, String[] dialogText, String fileParentPath, ICameraDialogCallBack callBack) {
		this(context, dialogText, callBack);
		this.fileParentPath = fileParentPath;
	}

	public void setFileParentPath(String fileParentPath) {
		this.fileParentPath = fileParentPath;
	}

	/**
	 * 是否在进行完拍照或者相册回调后，进行裁剪的回调，默认不回调，想要进行裁剪，请确保已经手动在AndroidManifest中添加ImageClipAct的Activity
	 * 
	 * @param isCallCrop
	 */
	public void setCallCrop(boolean isCallCrop) {
		this.isCallCrop = isCallCrop;
	}

	private View.OnClickListener dialogListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 拍照
			case 15001:
				// A new random file name for each shot, stored in sourceFileAbs because
				// processCamera reads it later when the result comes back.
				fileName = FileUtils.getRandomPNG();
				sourceFileAbs = fileParentPath + "/" + fileName;
				dialog.dismissDialog();
				// With no parent path the dialog still closes, but only an error is logged.
				if (StringUtils.isEmpty(fileParentPath)) {
					Log.e(TAG, "---------------请设置文件保存路径---------------");
				} else {
					callCamera();
				}
				break;

			// 相册
			case 15002:
				dialog.dismissDialog();
				callAlbum();
				break;

			// 取消
			case 15003:
				dialog.dismissDialog();
				break;
			}
		}
	};

	/**
	 * Context is cast to Activity, so the dialog must be built with an Activity; the camera writes
	 * the photo to the EXTRA_OUTPUT file, which processCamera then looks for.
	 */
	private void callCamera() {
		// 调用系统照相
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 相片质量0-1 MediaStore.EXTRA_VIDEO_QUALITY
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		// URI地址 MediaStore.EXTRA_OUTPUT
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(sourceFileAbs)));
		// 启动意图，等待其返回结果
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	private void callAlbum() {
		// 相册
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity) context).startActivityForResult(intent, 3001);
	}

	/**
	 * Call this from the host's onActivityResult with every result. Example: requestCode 7001 (the
	 * default) with resultCode -1 (RESULT_OK) goes to processCamera, and requestCode 3001 goes to
	 * processAlbum; resultCode 0 (RESULT_CANCELED) skips both.
	 */
	public void setActivityForResult(CameraDialogBean cameraDialogBean) {
		if (cameraDialogBean == null || callBack == null)
			return;

		int requestCode = cameraDialogBean.getRequestCode();
		int resultCode = cameraDialogBean.getResultCode();
		Intent intent = cameraDialogBean.getIntent();
		if (resultCode == 0) {
			// 取消了
		} else {
			// Only results tagged with the camera request code are treated as camera shots.
			if (requestCode == this.requestCode) {
				processCamera();
			} else if (requestCode == 3001) {
				processAlbum(intent);
			}
		}

		// This check is separate from the branch above: a result with this specific result code is
		// read as the crop reply, and its cropFileAbs extra goes to onCallCrop.
		if (resultCode == 10478963) {
			String cropResultAbs = intent.getStringExtra("cropFileAbs");
			if (callBack != null) {
				callBack.onCallCrop(cropResultAbs, tag);
			}
		}
	}

	/**
	 * If no file exists at the stored path, for example because the camera wrote nothing, this is
	 * only logged and no callback runs.
	 */
	private void processCamera() {
		File file = new File(sourceFileAbs);
		if (file.exists()) {
			if (!isCallCrop) {
				callBack.onCallCamera(sourceFileAbs, tag);
			} else {
				callCrop(sourceFileAbs);
			}
		} else {
			ArrowImLog.e(TAG, "---------------文件不存在---------------");
		}
	}

	private void processAlbum(Intent intent) {
		// 从相册中查询所选照片的路径
		Uri uri = intent.getData(); // 获得用户选择的图片的URI
		if (uri != null) {
			String path = null;
			// 方法一：通过内容提供器
			if (!StringUtils.isEmpty(uri.getAuthority())) {
				String[] path1 = { MediaStore.Images.Media.DATA };
				Cursor cursor = context.getContentResolver().query(uri, path1, null, null, null);
				if (cursor == null) {
					ToastUtil.showShort(context, "no found");
					return;
				}
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (columnIndex >= 0) {
						path = cursor.getString(columnIndex);
					}
				}
				cursor.close();
			}
			// 方法二：直接返回URI路径
			else {
				Log.d("may", "path=" + uri.getPath());
				path = uri.getPath();
			}
			// 得到图片的真实路径
			if (!StringUtils.isEmpty(path)) {
				// 检测到文件存在
				File file = new File(path);
				if (file.exists()) {
					if (!isCallCrop) {
						callBack.onCallAlbum(path, tag);
					} else {
						callCrop(path);
					}
				} else {
					ArrowImLog.e(TAG, "---------------文件不存在---------------");
				}
			}
		}
	}

	/**
	 * Each crop gets a new random output file under fileParentPath, and the activity is started
	 * with request code 0.
	 */
	private void callCrop(String sourceFilePath) {
		cropFileAbs = fileParentPath + "/" + FileUtils.getRandomPNG();
		Intent it = new Intent(context, ImageClipAct.class);
		// 源文件绝对路径
		it.putExtra("sourceFileAbs", sourceFilePath);
		// 裁剪文件绝对路径
		it.putExtra("cropFileAbs", cropFileAbs);
		// 裁剪类型
		it.putExtra("cropType", 987);

		// 如果设定了固定裁剪大小，则把大小放入cropSize
		if (cropSize != null) {
			Gson gson = new Gson();
			it.putExtra("size", gson.toJson(cropSize));
		}

		((Activity) context).startActivityForResult(it, 0);
	}

	public interface ICameraDialogCallBack {
		/**
		 * 相机拍照后回调，fileAbs为拍取到的源图文件的绝对路径
		 * 
		 * @param fileAbs
		 *            文件的绝对路径
		 * @param tag
		 *            标记照片用途，你可以自定义
		 */
		public void onCallCamera(String fileAbs, int tag);

		/**
		 * 从相册中选完照片回调，fileAbs为相册中选中的源图文件的绝对路径
		 * 
		 * @param fileAbs
		 *            文件的绝对路径
		 * @param tag
		 *            标记照片用途，你可以自定义
		 */
		public void onCallAlbum(String fileAbs, int tag);

		/**
		 * 裁剪完成后回调，fileAbs为裁剪图片的绝对路径
		 * 
		 * @param fileAbs
		 *            文件的绝对路径
		 * @param tag
		 *            标记照片用途，你可以自定义
		 */
		public void onCallCrop(String fileAbs, int tag);
	}

	public void showDialog() {
		dialog.showDialog();
	}

}
