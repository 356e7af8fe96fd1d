/*
 * Records a video through a Camera preview on a SurfaceView and a MediaRecorder that borrows that
 * camera. The surface callbacks own the camera: surfaceCreated opens it, and surfaceDestroyed
 * stops any recording and releases it. startRecord unlocks the camera for the recorder and starts
 * a one-second timer. stopRecord ends both, relocks the camera through releaseRecorder and, when
 * the file is not empty, fills videoBean and shows its thumbnail, length and size. The preview and
 * send buttons pass videoBean on under "videoList".
 */
package com.galdarix.hailifang.module.message.chat.video;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.hailifang.FilePathConfig;
import com.galdarix.hailifang.R;
import com.galdarix.hailifang.base.BaseActivity;
import com.galdarix.hailifang.utils.FileUtils;
import com.galdarix.hailifang.utils.StringUtils;
import com.galdarix.hailifang.utils.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.IOException;

/**
 * 录制视频: records one video with the camera and MediaRecorder into FilePathConfig.sendVideo. It
 * can be watched in VideoPlayer, recorded again, or sent: result code 999 with the MediaVideoBean
 * (path, "分:秒" length, file size) under "videoList".
 */
public class VideoRecorder extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Returned as the result code with the recorded video.
	 */
	public static final int RECORD_VIDEO_CODE = 999;

	@ViewInject(R.id.surfaceview)
	private SurfaceView surfaceview;
	@ViewInject(R.id.video_time)
	private TextView video_time;
	@ViewInject(R.id.video_recording_btn)
	private Button video_recording_btn;
	@ViewInject(R.id.chage_camera_btn)
	private Button chage_camera_btn;
	@ViewInject(R.id.video_info_linear)
	private LinearLayout video_info_linear;
	@ViewInject(R.id.video_img)
	private ImageView video_img;
	@ViewInject(R.id.video_complete_time)
	private TextView video_complete_time;
	@ViewInject(R.id.video_complete_length)
	private TextView video_complete_length;
	@ViewInject(R.id.video_preview_btn)
	private Button video_preview_btn;
	@ViewInject(R.id.btn_sure)
	private Button btn_sure;

	private SurfaceHolder holder;
	private Camera camera;
	/**
	 * Starts on the back camera; the switch button flips between back and front and reopens the
	 * camera.
	 */
	private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
	private MediaRecorder recorder;
	/**
	 * Decides whether the record button starts or stops, and whether a destroyed surface must stop
	 * recording first.
	 */
	private boolean isRecording = false;
	private MediaVideoBean videoBean;

	/** Seconds recorded so far. */
	private int seconds;
	private Handler handler = new Handler();
	/**
	 * Ticks once a second while recording and reposts itself, so only stopRecord's removeCallbacks
	 * ends it; after 75 ticks the label reads 1:15.
	 */
	private Runnable timeRunnable = new Runnable() {
		@Override
		public void run() {
			seconds++;
			video_time.setText(getTimeText(seconds));
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected int getContentViewID() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return R.layout.chat_video_recoder;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		holder = surfaceview.getHolder();
		holder.addCallback(this);
		video_recording_btn.setOnClickListener(this);
		chage_camera_btn.setOnClickListener(this);
		video_preview_btn.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		// The switch button shows only on devices with more than one camera.
		chage_camera_btn.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
		video_info_linear.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_recording_btn:
			if (isRecording) {
				stopRecord();
			} else {
				startRecord();
			}
			break;
		case R.id.chage_camera_btn:
			cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT
					: Camera.CameraInfo.CAMERA_FACING_BACK;
			// The held camera is released before the other id is opened; switching is disabled
			// while recording, so the recorder never loses its camera here.
			releaseCamera();
			openCamera();
			break;
		case R.id.video_preview_btn:
			Intent intent = new Intent(CTX, VideoPlayer.class);
			intent.putExtra("videoList", videoBean);
			startActivity(intent);
			break;
		case R.id.btn_sure:
			Intent data = new Intent();
			data.putExtra("videoList", videoBean);
			setResult(RECORD_VIDEO_CODE, data);
			finish();
			break;
		}
	}

	private void openCamera() {
		try {
			camera = Camera.open(cameraId);
			// Turns the preview a quarter turn for portrait; the saved file gets its own hint in
			// startRecord.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShort(CTX, "摄像头不可用，无法录制!");
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startRecord() {
		// With no camera (open failed or surface not yet created) there is nothing to record with.
		if (camera == null) {
			return;
		}
		FileUtils.mkdirs(FilePathConfig.sendVideo);
		// Each take gets a new file named by the current time in milliseconds, so a retake does
		// not overwrite the previous file.
		String path = FilePathConfig.sendVideo + "/" + System.currentTimeMillis() + ".mp4";
		// unlock lets MediaRecorder drive the camera; releaseRecorder locks it back for the
		// preview.
		camera.unlock();
		recorder = new MediaRecorder();
		recorder.setCamera(camera);
		// Sources must be set before setProfile, which sets format and encoders, and everything
		// before prepare.
		recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW));
		// Players rotate the saved video by this hint: 90 degrees for the back camera, 270 for the
		// front one.
		recorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270);
		recorder.setOutputFile(path);
		recorder.setPreviewDisplay(holder.getSurface());
		try {
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			releaseRecorder();
			ToastUtil.showShort(CTX, "录制失败!");
			return;
		}
		isRecording = true;
		videoBean = new MediaVideoBean();
		videoBean.setFileAbsPath(path);
		// The timer restarts from zero, with its first tick one second after start.
		seconds = 0;
		video_time.setText(getTimeText(0));
		handler.postDelayed(timeRunnable, 1000);
		video_recording_btn.setText("停止");
		// Camera switching is blocked while the recorder holds the camera.
		chage_camera_btn.setEnabled(false);
		video_info_linear.setVisibility(View.GONE);
	}

	private void stopRecord() {
		// The timer stops first so seconds is final for the length text.
		handler.removeCallbacks(timeRunnable);
		isRecording = false;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stop right after start leaves no video
			e.printStackTrace();
			// Deleting the failed file makes its length read 0 below, so the too-short toast
			// shows.
			new File(videoBean.getFileAbsPath()).delete();
		}
		releaseRecorder();
		video_recording_btn.setText("重录");
		chage_camera_btn.setEnabled(true);
		String path = videoBean.getFileAbsPath();
		// Zero length covers both a deleted and an empty file; videoBean then keeps the path but
		// no time or size.
		if (new File(path).length() == 0) {
			ToastUtil.showShort(CTX, "录制时间太短!");
			return;
		}
		videoBean.setFileTime(getTimeText(seconds));
		videoBean.setFileLength(StringUtils.getFileLength(path));
		video_complete_time.setText(videoBean.getFileTime());
		video_complete_length.setText(videoBean.getFileLength());
		// MINI_KIND gives a small frame of the video; a null thumbnail just clears the image.
		video_img.setImageBitmap(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND));
		video_info_linear.setVisibility(View.VISIBLE);
	}

	private void releaseRecorder() {
		if (recorder != null) {
			// After release, lock returns the camera so preview and stopPreview work again.
			recorder.release();
			recorder = null;
		}
		if (camera != null) {
			camera.lock();
		}
	}

	/** e.g. 75 gives "1:15", the form VideoPlayer reads back. */
	private String getTimeText(int seconds) {
		// Minutes are not padded and seconds take two digits: 5 gives 0:05, 600 gives 10:00.
		return seconds / 60 + ":" + String.format("%02d", seconds % 60);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera opens only once the surface exists, since the preview draws on it.
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Leaving while recording ends the take through stopRecord before the camera is released.
		if (isRecording) {
			stopRecord();
		}
		releaseCamera();
	}
}
