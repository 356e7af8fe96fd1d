/*
 * Base activity for video playback. onCreate loads the subclass layout and reads the intent data;
 * only if that succeeds does it build the views, hook the surface and give a MediaPlayer the file
 * path. Playback starts when the surface is created, and the protected play, pause, stop and reset
 * methods move the player between states using isPause and isStopped. A stopped player must be
 * prepared again, so pause and reset fall back to startPlay when isStopped is set.
 */
package com.galdarix.hailifang.module.message.chat.video;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galdarix.hailifang.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public abstract class VideoPlayerParent extends Activity {

	private static final String TAG = "VideoPlayerParent";
	
	private SurfaceView mSurfaceView;
	
	protected MediaPlayer mediaPlayer;
	
	protected boolean isPause = false;
	
	private boolean isStopped = false;
	
	protected MediaVideoBean mediaVideoBean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A layout id of 0 skips all setup and leaves an empty activity.
		if(getLayoutResID() != 0){
			setContentView(getLayoutResID());
			initIntentData();
			if(initIntentData()){
				initView();
				setSurfaceView();
				initMediaPlayer();
			}
		}
	}

	/**
	 * Must follow initView, because getSurfaceView returns the view the subclass found there;
	 * surfaceCreated on this callback is what starts playback.
	 */
	private void setSurfaceView(){
		mSurfaceView = getSurfaceView();
		SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setKeepScreenOn(true);
		surfaceHolder.addCallback(surfaceCallback);
	}

	private void initMediaPlayer() {
		try {
			if(mediaPlayer == null){
				mediaPlayer = new MediaPlayer();
			}
			// reset returns a reused player to the idle state, where setDataSource is allowed;
			// errors are only logged, which leaves the player without a source.
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			File file = new File(mediaVideoBean.getFileAbsPath());
			mediaPlayer.setDataSource(file.getAbsolutePath());
			mediaPlayer.setOnCompletionListener(getOnCompletionListener());
			mediaPlayer.setOnErrorListener(getOnErrorListener());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}
	}
	
	protected void startPlay() {
		isPause = false;
		try {
			// prepare runs synchronously; isStopped is cleared only after it succeeds, so a failed
			// prepare keeps the stopped state for the next press.
			mediaPlayer.prepare();
			isStopped = false;
			mediaPlayer.start();
			
			/**
			 * surfaceview 对应的 surface 在 surfaceCreated 回调后才可用，
			 * 所以本函数由 surfaceCreated 调用，再通过 setDisplay 绑定显示
			 */
			mediaPlayer.setDisplay(mSurfaceView.getHolder());
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected void pausePlay() {
		// Set before branching, so any press of pause, including one that resumes, makes resetPlay
		// treat the player as paused.
		isPause = true ;
		if(mediaPlayer.isPlaying()){
			mediaPlayer.pause();
		}else if(isStopped){
			startPlay();
		}else{
			mediaPlayer.start();
		}
	}
	
	protected void resetPlay() {
		if(mediaPlayer.isPlaying()){
			mediaPlayer.seekTo(0);
		}else if(isPause && !isStopped){
			mediaPlayer.seekTo(0);
			mediaPlayer.start();
		}else{
			startPlay();
		}
	}
	
	protected void stopPlay() {
		// Stopping a paused player does nothing, so isStopped stays false.
		if(mediaPlayer.isPlaying()){
			mediaPlayer.stop();
			isStopped = true;
		}
	}

	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			System.out.println("-----------surfaceCreated-----------");
			startPlay();
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			System.out.println("-----------surfaceChanged-----------");
		}
	};
	
	/**
	 * Size text of the file named by the subclass's bean, or null when the path is empty or the
	 * file is missing.
	 */
	protected String getFileLength() {
		String temp = null;
		String fileAbsPath = getMediaVideoBean().getFileAbsPath();
		if(!StringUtils.isEmpty(fileAbsPath)){
			File file = new File(fileAbsPath);
			if(file.exists()){
				temp = StringUtils.getFormatSize(file.length());
			}
		}
		return temp;
	}
	
	protected abstract boolean initIntentData();
	
	protected abstract int getLayoutResID();
	
	protected abstract void initView();
	
	protected abstract SurfaceView getSurfaceView();
	
	protected abstract MediaVideoBean getMediaVideoBean();
	
	protected abstract MediaPlayer.OnCompletionListener getOnCompletionListener();
	
	protected abstract MediaPlayer.OnErrorListener getOnErrorListener();

}
