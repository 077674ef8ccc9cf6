/*
 * Wraps two SoundPools over files in a data folder: a single-stream pool for a looping song, and a
 * piano pool built by createPiano whose sounds follow a list from PlayingData. SoundPool loads
 * asynchronously, so a song can be asked to play before its sample is ready; the load listener
 * then starts it. changePianoSoundList needs the piano pool, so createPiano must run first.
 */
package com.gi.playinglibrary.core.utils;

import android.media.AudioManager;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.gi.playinglibrary.core.cacheo.PlayingData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the character's sounds from its data directory: the song of an animation and the keys of
 * the piano, whose sounds come from the plist's piano lists.
 */
public class SoundManagerBase {

	private final File directory;
	/**
	 * One stream, so a new song never mixes with an old one.
	 */
	private final SoundPool songPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	private SoundPool pianoPool;
	private final List<Integer> pianoSoundIds = new ArrayList<Integer>();
	/**
	 * Ids of the current song; 0 means none, and SoundPool returns 0 for a stream that did not
	 * start.
	 */
	private int songSoundId;
	private int songStreamId;

	public SoundManagerBase(File directory) {
		this.directory = directory;
		// A song asked for before its sound was loaded starts once it is
		songPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				// Starts the song only if it is still the one wanted, did not start earlier, and
				// loaded with status 0, which means success.
				if (sampleId == songSoundId && songStreamId == 0 && status == 0) {
					// A loop value of -1 repeats the song forever.
					songStreamId = soundPool.play(sampleId, 1, 1, 1, -1, 1);
				}
			}
		});
	}

	/** Plays the song over and over until stopSongThread. */
	public void playSong(String soundFile) {
		// The previous song is stopped and unloaded first.
		stopSongThread();
		songSoundId = songPool.load(new File(directory, soundFile).getPath(), 1);
		// Usually 0, since the sample has only just begun loading; the load listener then starts
		// it.
		songStreamId = songPool.play(songSoundId, 1, 1, 1, -1, 1);
	}

	public void stopSongThread() {
		songPool.stop(songStreamId);
		songPool.unload(songSoundId);
		// Cleared, so a late load of the old sample no longer matches and is not started by the
		// listener.
		songSoundId = 0;
	}

	/**
	 * Makes each key play the sound of the same place in the sound list, at most maxStreams at
	 * once, and with the key animation when there is one.
	 */
	public void createPiano(String pianoName, ViewGroup layoutPiano, List<ImageView> keys, final Animation keyAnimation,
			int maxStreams, String soundList) {
		pianoPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
		changePianoSoundList(soundList);
		for (int i = 0; i < keys.size(); i++) {
			// The index is fixed per listener, so key i plays the i-th loaded sound.
			final int key = i;
			keys.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (keyAnimation != null) {
						v.startAnimation(keyAnimation);
					}
					// A loop value of 0 plays the sound once.
					pianoPool.play(pianoSoundIds.get(key), 1, 1, 1, 0, 1);
				}
			});
		}
	}

	public void changePianoSoundList(String soundList) {
		// Old sounds are unloaded before the new list is loaded, and the new ids stay in list
		// order.
		for (int soundId : pianoSoundIds) {
			pianoPool.unload(soundId);
		}
		pianoSoundIds.clear();
		for (String sound : PlayingData.getPianoSounds(soundList)) {
			pianoSoundIds.add(pianoPool.load(new File(directory, sound).getPath(), 1));
		}
	}
}
