/*
 * Tests Playing's listen-and-repeat. A fake microphone feeds fixed sample levels, and an
 * audio-track listener records the format of each playback. hear installs both. The @After method
 * removes them, because ShadowAudioRecord and ShadowAudioTrack keep them statically across tests.
 */
package com.gi.talkingpirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.gi.playinglibrary.core.cacheo.PlayingData;
import com.gi.playinglibrary.core.views.BasicView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TalkTest {

	private final List<AudioFormat> played = new ArrayList<AudioFormat>();
	private final ShadowAudioTrack.OnAudioDataWrittenListener listener = new ShadowAudioTrack.OnAudioDataWrittenListener() {
		@Override
		public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
			played.add(format);
		}
	};

	@After
	public void clear() {
		ShadowAudioRecord.clearSource();
		ShadowAudioTrack.removeAudioDataListener(listener);
	}

	// The microphone hears each value in turn, one read each, then silence
	private void hear(final short... levels) {
		final ShadowAudioRecord.AudioRecordSource microphone = new ShadowAudioRecord.AudioRecordSource() {
			private int reads;

			@Override
			public int readInShortArray(short[] audioData, int offset, int size, boolean blocking) {
				// Each read fills the whole requested chunk with the next level, e.g. 25000 then
				// 20000, and with zeros for every later read.
				Arrays.fill(audioData, offset, offset + size, reads < levels.length ? levels[reads++] : 0);
				return size;
			}
		};
		ShadowAudioRecord.setSourceProvider(record -> microphone);
		ShadowAudioTrack.addAudioDataListener(listener);
	}

	@Test
	public void aLoudSoundIsRecordedAndPlayedBackHigherWhileTheCharacterTalks() throws Exception {
		Playing playing = AppStart.playing();
		BasicView character = AppStart.character(playing);
		// Two loud reads: the character first listens, then talks back once the following reads
		// fall silent.
		hear((short) 25000, (short) 20000);

		AppStart.idle(100);
		assertEquals("ListenDay", character.getCurrentAnimation());
		AppStart.idle(1200);
		assertEquals("TalkDay", character.getCurrentAnimation());
		assertEquals(1, played.size());
		// Playback runs at 1.5 times the recording rate by integer math, e.g. a 44100 Hz recording
		// plays at 66150 Hz.
		assertEquals(PlayingData.getRecorderSampleRate() * 3 / 2, played.get(0).getSampleRate());

		AppStart.idle(3000);
		// After playback ends the character returns to the day idle animation.
		assertEquals("IdleDay", character.getCurrentAnimation());
	}

	@Test
	public void aQuietSoundRecordsNothing() throws Exception {
		Playing playing = AppStart.playing();
		// Levels of magnitude 19999, one of them negative, start neither listening nor playback.
		hear((short) 19999, (short) -19999);

		AppStart.idle(3000);

		assertEquals("IdleDay", AppStart.character(playing).getCurrentAnimation());
		assertTrue(played.isEmpty());
	}
}
