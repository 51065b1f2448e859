/*
 * Records audio from the default source into a file named by the start time under the voice
 * directory. While recording, a Handler polls the recorder's peak amplitude every 200 ms and
 * reports it to an optional listener as a raw value, decibels and a level. start must come before
 * stop, and stop ends the polling and releases the recorder. The Handler is created with the
 * constructing thread's Looper, so polling runs on that thread.
 */
package com.test.app.common;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;

import com.test.pkgd.app.AppConstants;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class AudioRecorder {
	private String voiceDir = AppConstants.VOICE_DIR;
	private File file;
	private MediaRecorder recorder;

	private final Handler handler = new Handler();
	private Runnable amplitudeRunnable = new Runnable() {
		private int divisor = 600;
		private int levelDivisor = 5;
		private int delayMillis = 200;

		public void run() {
			// Example: a peak of 60000 gives 60000/600 = 100, 20*log10(100) = 40 dB and level 40/5
			// = 8. A scaled value of 0 makes log10 return negative infinity, which casts to
			// Integer.MIN_VALUE and is clamped to level 0 below.
			int amplitude = recorder.getMaxAmplitude() / divisor;
			int decibel = (int) (20 * Math.log10(Math.abs(amplitude)));
			int level = decibel/levelDivisor;
			if(level<0){level = 0;}
			if(amplitudeListener!=null){
				amplitudeListener.onAmplitude(amplitude,decibel,level);
			}
			// The runnable reschedules itself, so polling continues until stop removes it.
			handler.postDelayed(amplitudeRunnable, delayMillis);
		}
	};

	public void start() throws IOException {
		String state = Environment.getExternalStorageState();
		// Without mounted external storage, start returns quietly and leaves recorder null, so a
		// later stop does nothing.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}

		// The name uses the date and time to the second, so two starts within one second map to
		// the same path.
		String fileName = voiceDir + new DateFormat().format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".amr";
		file = new File(fileName);
		File dir = new File(voiceDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			recorder.setOutputFile(file.getAbsolutePath());
			file.createNewFile();
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			// Any failure while configuring or starting releases the recorder and rethrows, so
			// polling never starts on a half-built recorder.
			recorder.release();
			recorder = null;
			throw e;
		}
		handler.post(amplitudeRunnable);
	}

	public void stop() {
		if (recorder != null) {
			try {
				recorder.stop();
			} finally {
				// The finally block stops polling and releases the recorder even when
				// MediaRecorder.stop throws.
				handler.removeCallbacks(amplitudeRunnable);
				recorder.release();
				recorder = null;
			}
		}
	}

	/**
	 * This is the path of the latest recording, and it stays set after stop.
	 */
	public File getFile() {
		return file;
	}

	public MediaRecorder getRecorder() {
		return this.recorder;
	}

	public void setAmplitudeListener(AmplitudeListener amplitudeListener) {
		this.amplitudeListener = amplitudeListener;
	}

	private AmplitudeListener amplitudeListener;

	public interface AmplitudeListener {
		void onAmplitude(int amplitude, int decibel,int level);
	}
}
