/*
 * Video screen built on VideoPlayerParent, which it supplies with the layout, the SurfaceView, the
 * bean from the "videoList" extra and listeners that release the player and close the screen. The
 * four buttons route to the parent's play, pause, stop and reset methods, but only when an SD card
 * is usable and the bean holds a path. getMediaVideoBean returns a fresh bean whose time is the
 * shown "m:s" text converted to seconds.
 */
package com.galdarix.hailifang.module.message.chat.video;

import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.hailifang.R;
import com.galdarix.hailifang.utils.SDCardUtils;
import com.galdarix.hailifang.utils.StringUtils;

/**
 * 界面主要用于视频播放器<br>
 * 继承框架{@link VideoPlayerParent}
 * 需要实现以下功能<br>
 * 视频播放<br>
 *
 */
public class VideoPlayer extends VideoPlayerParent{

	private SurfaceView surfaceView;

	private EditText filenamEditText;
	private TextView time_Tv;
	private TextView fileLength_Tv;


	@Override
	protected int getLayoutResID() {
		return R.layout.chat_video_player;
	}

	@Override
	protected void initView() {
		// init must run before the text is filled because it looks up the views; the parent calls
		// this before setSurfaceView, which needs surfaceView set here.
		getActionBar().hide();
		init();
		filenamEditText.setText(mediaVideoBean.getFileAbsPath());
		time_Tv.setText(mediaVideoBean.getFileTime());
		fileLength_Tv.setText(mediaVideoBean.getFileLength());
	}

	@Override
	protected boolean initIntentData() {
		// Returning false makes the parent skip view setup, the surface and the player, leaving
		// only the bare layout.
		mediaVideoBean = (MediaVideoBean) getIntent().getSerializableExtra("videoList");
		if(mediaVideoBean != null){
			return true;
		}
		return false;
	}

	private void init() {
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		ButtonOnClikListiner listener = new ButtonOnClikListiner();

		Button playButton = (Button) this.findViewById(R.id.play);
		Button pauseButton = (Button) this.findViewById(R.id.pause);
		Button stopButton = (Button) this.findViewById(R.id.stop);
		Button replay = (Button) this.findViewById(R.id.reset);
		playButton.setOnClickListener(listener);
		pauseButton.setOnClickListener(listener);
		stopButton.setOnClickListener(listener);
		replay.setOnClickListener(listener);

		filenamEditText = (EditText) this.findViewById(R.id.filename);
		time_Tv = (TextView) this.findViewById(R.id.fileTime);
		fileLength_Tv = (TextView) this.findViewById(R.id.fileLength);
	}

	@Override
	protected SurfaceView getSurfaceView() {
		return surfaceView != null ? surfaceView : null;
	}

	private class ButtonOnClikListiner implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (!SDCardUtils.IsCanUseSdCard()) {
				Toast.makeText(VideoPlayer.this, "sd卡不存在", Toast.LENGTH_SHORT).show();
				return;
			}
			if(StringUtils.isEmpty(mediaVideoBean.getFileAbsPath())){
				return;
			}
			// Ids other than the four buttons fall through the switch and do nothing.
			switch (v.getId()) {
			case R.id.play:
				startPlay();
				break;
			case R.id.pause:
				pausePlay();
				break;
			case R.id.stop:
				stopPlay();
				break;
			case R.id.reset:
				resetPlay();
				break;
			}
		}
	}
	
	/**
	 * 把 "分:秒" 格式的时长换算成秒数
	 */
	private String getFileTime(){
		// Example: "2:05" gives 2*60+5 = 125, returned as "125". Empty text returns null, and so
		// does text without a colon or with non-numbers, because the exception it throws is
		// caught.
		try {
			String time = String.valueOf(time_Tv.getText());
			if(!StringUtils.isEmpty(time)){
				String[] temp = time.split(":");
				int m = Integer.parseInt(temp[0]);
				int s = Integer.parseInt(temp[1]);
				return String.valueOf(m * 60 + s);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected MediaVideoBean getMediaVideoBean() {
		// A new bean is built, so the field from the intent keeps its original time text; the
		// length comes from StringUtils.getFileLength on the same path.
		MediaVideoBean mediaVideoBean = new MediaVideoBean();
		mediaVideoBean.setFileAbsPath(this.mediaVideoBean.getFileAbsPath());
		mediaVideoBean.setFileTime(getFileTime());
		mediaVideoBean.setFileLength(StringUtils.getFileLength(this.mediaVideoBean.getFileAbsPath()));
		return mediaVideoBean;
	}
	
	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			// releaseMediaPlayer nulls the field, so the later call from onDestroy does nothing.
			releaseMediaPlayer();
			finish();
		}
	};

	private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
		
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			releaseMediaPlayer();
			finish();
			// Any playback error ends the screen the same way as completion.
			return false;
		}
	};
	
	@Override
	protected MediaPlayer.OnCompletionListener getOnCompletionListener() {
		return onCompletionListener;
	}
	
	@Override
	protected MediaPlayer.OnErrorListener getOnErrorListener() {
		return onErrorListener;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player if completion or an error has not already done so.
		releaseMediaPlayer();
		surfaceView = null;
	}
	
	private void releaseMediaPlayer(){
		if(mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
}
