/*
 * Drives the character from one repeating handler task, which advances a frame, switches to the
 * plist's next animation at the end, reads the microphone and redraws. When an animation starts,
 * its frames are decoded from numbered PNG files in the data folder, its mode replaces the current
 * one if it names one, and its song plays through SoundManagerBase. Listening runs only while the
 * mode's idle animation shows, or its listen animation once a recording has started. A peak at or
 * above the threshold starts a recording, a second of quiet ends it, and playback runs faster
 * during the talk animation. startListening and stopListening bracket the recorder and come in
 * pairs.
 */
package com.gi.playinglibrary.core.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.View;

import com.gi.playinglibrary.core.cacheo.PlayingData;
import com.gi.playinglibrary.core.cacheo.PlayingData.PlayingMode;
import com.gi.playinglibrary.core.utils.SoundManagerBase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Locale;

/**
 * The character: plays the frames of its animations from the data directory over its background,
 * one after the other as the plist chains them. While it shows its mode's idle animation it
 * listens; what it hears is repeated at a higher pitch with the mode's talk animation.
 */
public class BasicView extends View {

	protected Activity activity;
	private final Handler handler;
	private final File directory;
	private final Drawable background;
	/**
	 * Milliseconds per frame, by integer division: maxFps 25 gives 40.
	 */
	private final int frameDelay;
	private final BitmapFactory.Options options = new BitmapFactory.Options();
	private final SoundManagerBase soundManager;
	/**
	 * Taken from PlayingData when the view is built; the recorder and playback rates follow it.
	 */
	private final int sampleRate = PlayingData.getRecorderSampleRate();
	private String currentAnimation;
	private PlayingMode currentPlayingMode;
	private Bitmap[] frames;
	private int frame;
	private boolean freeze;
	/**
	 * Compared with each frame's peak sample; it is 0 until set.
	 */
	private int minAutoRecordAmplitude;
	private AudioRecord recorder;
	private short[] samples;
	private ByteArrayOutputStream recording;
	/**
	 * Samples read in a row from frames that were all below the threshold.
	 */
	private int quietSamples;

	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			// While frozen, nothing advances or listens, but the task keeps reposting itself.
			if (!freeze) {
				// After the last frame the chained animation starts, and that resets frame to 0.
				if (++frame == frames.length) {
					playAnimation(getNextAnimation(currentAnimation));
				}
				// Listening happens once per frame, so the microphone is read at the frame rate.
				listen();
				invalidate();
			}
			handler.postDelayed(this, frameDelay);
		}
	};

	public BasicView(Activity context, Handler handler, String directoryName, String firstAnimationName,
			int backgroundResId, int maxFps, boolean optimizeImages) {
		super(context);
		this.activity = context;
		this.handler = handler;
		this.directory = new File(context.getFilesDir(), directoryName);
		this.background = context.getResources().getDrawable(backgroundResId);
		// A maxFps of 0 would divide by zero here.
		this.frameDelay = 1000 / maxFps;
		// A sample size of 2 decodes at half width and half height, a quarter of the pixels.
		options.inSampleSize = optimizeImages ? 2 : 1;
		soundManager = new SoundManagerBase(directory);
		playAnimation(firstAnimationName);
		// The frame loop runs on the thread of the given handler.
		handler.postDelayed(nextFrame, frameDelay);
	}

	/** Starts the animation from its first frame, with its mode and its song. */
	public void playAnimation(String animation) {
		PlayingMode mode = PlayingData.getAnimationMode(animation);
		// An animation without a mode keeps the current one.
		if (mode != null) {
			currentPlayingMode = mode;
		}
		// Replaying the same animation only rewinds it: its frames are reused and its song is not
		// restarted.
		if (!animation.equals(currentAnimation)) {
			String sound = PlayingData.getAnimationSound(animation);
			if (sound != null) {
				soundManager.playSong(sound);
			}
			frames = new Bitmap[PlayingData.getFrameCount(animation)];
			for (int i = 0; i < frames.length; i++) {
				// Frame files are named by animation and a five-digit index, so frame 3 of
				// animation a is a_00003.png.
				String name = String.format(Locale.US, "%s_%05d.png", animation, i);
				// A missing or unreadable file leaves null, which onDraw skips.
				frames[i] = BitmapFactory.decodeFile(new File(directory, name).getPath(), options);
			}
			currentAnimation = animation;
		}
		frame = 0;
		invalidate();
	}

	/** The animation that follows the one that has just ended. */
	protected String getNextAnimation(String currentAnimation) {
		return PlayingData.getNextAnimation(currentAnimation);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The background is stretched over the whole view on every draw.
		background.setBounds(0, 0, getWidth(), getHeight());
		background.draw(canvas);
		Bitmap bitmap = frames[frame];
		if (bitmap != null) {
			// Fits the frame inside the view, keeping its aspect, and centres it: a 500x1000 frame
			// in a 1000x1000 view scales by 1.0 and is drawn at left 250, top 0.
			float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
			int width = (int) (bitmap.getWidth() * scale);
			int height = (int) (bitmap.getHeight() * scale);
			int left = (getWidth() - width) / 2;
			int top = (getHeight() - height) / 2;
			canvas.drawBitmap(bitmap, null, new Rect(left, top, left + width, top + height), null);
		}
	}

	public void startListening() {
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, sampleRate * 2);
		// One frame's worth of samples: at 44100 Hz and 40 ms that is 1764.
		samples = new short[sampleRate * frameDelay / 1000];
		recorder.startRecording();
	}

	public void stopListening() {
		recorder.stop();
		recorder.release();
		recorder = null;
		// Any recording in progress is dropped.
		recording = null;
	}

	// Reads what the microphone heard in a frame's time: a loud sound starts a recording, which ends
	// after a second of quiet
	private void listen() {
		// While not recording only the idle animation listens; while recording only the listen
		// animation does.
		String expected = recording == null ? currentPlayingMode.getIdleAnimation() : currentPlayingMode.getListenAnimation();
		// With no recorder, or any other animation showing, a recording in progress is dropped.
		if (recorder == null || !currentAnimation.equals(expected)) {
			recording = null;
			return;
		}
		// Reads up to one frame's worth of samples.
		int read = recorder.read(samples, 0, samples.length);
		int peak = 0;
		for (int i = 0; i < read; i++) {
			// The peak is the largest absolute sample in the frame.
			peak = Math.max(peak, Math.abs(samples[i]));
		}
		if (recording == null) {
			// Quiet frames before a recording starts are discarded.
			if (peak < minAutoRecordAmplitude) {
				return;
			}
			recording = new ByteArrayOutputStream();
			quietSamples = 0;
			// Switching to the listen animation keeps the next calls recording.
			playAnimation(currentPlayingMode.getListenAnimation());
		}
		for (int i = 0; i < read; i++) {
			// Each sample is stored little-endian, low byte then high byte, the byte order of
			// 16-bit PCM that AudioTrack plays.
			recording.write(samples[i]);
			recording.write(samples[i] >> 8);
		}
		// A loud frame resets the count; a quiet frame adds its samples.
		quietSamples = peak < minAutoRecordAmplitude ? quietSamples + read : 0;
		// One second of quiet at 44100 Hz is 25 quiet frames of 1764 samples; that trailing quiet
		// is played back too.
		if (quietSamples >= sampleRate) {
			talk(recording.toByteArray());
		}
	}

	// Plays the recording back faster, so higher, while the talk animation runs
	private void talk(byte[] sound) {
		// Cleared first, so the next listen starts fresh.
		recording = null;
		// 1.5 times the rate, so 44100 becomes 66150; this raises the pitch and shortens playback
		// by a third.
		int rate = sampleRate * 3 / 2;
		// The buffer is exactly the size of the recording, played once in static mode.
		final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, sound.length, AudioTrack.MODE_STATIC);
		track.write(sound, 0, sound.length);
		track.play();
		final String talkAnimation = currentPlayingMode.getTalkAnimation();
		playAnimation(talkAnimation);
		// Runs after playback ends: the bytes divided by 2 give samples, divided by the rate in
		// ms, so 132300 bytes at 66150 Hz wait 1000 ms.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				track.release();
				// Returns to idle only if the talk animation is still showing; an animation chosen
				// meanwhile is left alone.
				if (talkAnimation.equals(currentAnimation)) {
					playAnimation(currentPlayingMode.getIdleAnimation());
				}
			}
		}, sound.length / 2 * 1000L / rate);
	}

	public SoundManagerBase getSoundManager() {
		return soundManager;
	}

	public PlayingMode getCurrentPlayingMode() {
		return currentPlayingMode;
	}

	public String getCurrentAnimation() {
		return currentAnimation;
	}

	public void setFreeze(boolean freeze) {
		// Freezing stops both frame advance and listening until it is released.
		this.freeze = freeze;
	}

	public void setMinAutoRecordAmplitude(int minAutoRecordAmplitude) {
		this.minAutoRecordAmplitude = minAutoRecordAmplitude;
	}
}
