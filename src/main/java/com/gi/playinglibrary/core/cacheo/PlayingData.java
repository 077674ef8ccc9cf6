/*
 * Parses the character's plist from a raw resource into a static dictionary and answers lookups on
 * it. Top-level keys give the first animation, frame rate and image option. An animations
 * dictionary, keyed by name, holds frames, next, mode and sound; a modes dictionary, keyed by mode
 * name, holds idle, listen and talk; and a pianos dictionary holds sound lists. Every getter
 * assumes load has run and fails on the null dictionary before that. It also finds a microphone
 * sample rate once.
 */
package com.gi.playinglibrary.core.cacheo;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What the plist says of the character: its first animation and frame rate, its modes, its
 * animations and the piano sound lists. It lasts as long as the process.
 */
public class PlayingData {

	/**
	 * Null until load succeeds; isLoaded tests this.
	 */
	private static NSDictionary plist;
	private static int recorderSampleRate;

	public static void load(Context context, int plistResId) {
		try (InputStream in = context.getResources().openRawResource(plistResId)) {
			// The root must be a dictionary; any other root, like a parse error, ends in the
			// IllegalStateException.
			plist = (NSDictionary) PropertyListParser.parse(in);
		} catch (Exception e) {
			throw new IllegalStateException("The plist can't be read", e);
		}
	}

	public static boolean isLoaded() {
		return plist != null;
	}

	public static String getFirstAnimation() {
		return string(plist, "firstAnimation");
	}

	public static int getMaxFps() {
		// A missing key fails with a NullPointerException rather than falling back to a default.
		return ((NSNumber) plist.get("maxFps")).intValue();
	}

	public static boolean getOptimizeImages() {
		return ((NSNumber) plist.get("optimizeImages")).boolValue();
	}

	public static int getFrameCount(String animation) {
		return ((NSNumber) animation(animation).get("frames")).intValue();
	}

	public static String getNextAnimation(String animation) {
		return string(animation(animation), "next");
	}

	/** The mode that playing the animation sets, or null when it keeps the current one. */
	public static PlayingMode getAnimationMode(String animation) {
		String mode = string(animation(animation), "mode");
		// The mode's dictionary is looked up in modes by the name the animation gives.
		return mode == null ? null : new PlayingMode(mode, (NSDictionary) ((NSDictionary) plist.get("modes")).get(mode));
	}

	/** The sound file that the animation plays, or null. */
	public static String getAnimationSound(String animation) {
		return string(animation(animation), "sound");
	}

	public static List<String> getPianoSounds(String soundList) {
		List<String> sounds = new ArrayList<String>();
		for (NSObject sound : ((NSArray) ((NSDictionary) plist.get("pianos")).get(soundList)).getArray()) {
			// Each entry is kept as its string form, in list order.
			sounds.add(sound.toString());
		}
		return sounds;
	}

	/** A sample rate that the microphone accepts, looked for once. */
	public static int getRecorderSampleRate() {
		// Zero means not found yet; if no rate is accepted it stays zero, and the search runs
		// again on the next call.
		if (recorderSampleRate == 0) {
			// Rates are tried from highest to lowest. getMinBufferSize returns a negative error
			// code for a rate the device rejects, so a failing 44100 moves on to 22050.
			for (int rate : new int[] { 44100, 22050, 16000, 11025, 8000 }) {
				if (AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) > 0) {
					recorderSampleRate = rate;
					break;
				}
			}
		}
		return recorderSampleRate;
	}

	private static NSDictionary animation(String name) {
		// Null when no animation has that name.
		return (NSDictionary) ((NSDictionary) plist.get("animations")).get(name);
	}

	private static String string(NSDictionary dictionary, String key) {
		NSObject value = dictionary.get(key);
		// Null for a missing key, so optional keys such as mode or sound may be left out.
		return value == null ? null : value.toString();
	}

	/** A mode of the character, with the animations it idles, listens and talks with. */
	public static class PlayingMode {

		private final String name;
		private final NSDictionary animations;

		PlayingMode(String name, NSDictionary animations) {
			this.name = name;
			this.animations = animations;
		}

		public String getName() {
			return name;
		}

		public String getIdleAnimation() {
			return string(animations, "idle");
		}

		public String getListenAnimation() {
			return string(animations, "listen");
		}

		public String getTalkAnimation() {
			return string(animations, "talk");
		}
	}
}
