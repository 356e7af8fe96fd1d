/*
 * Records microphone audio as AMR into a file under FilePathConfig.sendAudio. start creates and
 * starts the recorder, stop ends and releases it, and getAmplitude reads the level while
 * recording.
 */
package com.galdarix.hailifang.utils.media.audio;

import android.media.MediaRecorder;

import com.galdarix.hailifang.FilePathConfig;

import java.io.IOException;

/**
 * Records a voice message as AMR into FilePathConfig.sendAudio.
 */
public class AudioRecorder {
	private MediaRecorder recorder;

	/** starts recording into FilePathConfig.sendAudio/name */
	public void start(String name) {
		// A second start while a recorder exists is ignored, so only one recording runs at a time.
		if (recorder == null) {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(FilePathConfig.sendAudio + "/" + name);
			try {
				recorder.prepare();
				recorder.start();
			} catch (IOException e) {
				e.printStackTrace();
				// After a failed prepare or start the recorder is released and nulled, so a later
				// start can try again.
				recorder.release();
				recorder = null;
			}
		}
	}

	public void stop() {
		if (recorder != null) {
			try {
				// stop throws a RuntimeException when nothing usable was recorded; it is caught so
				// the recorder is still released.
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}

	/** the loudness since the last call, about 0 (quiet) to 12 (loud) */
	public double getAmplitude() {
		if (recorder != null) {
			// getMaxAmplitude gives 0 to 32767, and 32767 / 2700 is about 12.1, hence the 0 to 12
			// range.
			return recorder.getMaxAmplitude() / 2700.0;
		}
		return 0;
	}
}
