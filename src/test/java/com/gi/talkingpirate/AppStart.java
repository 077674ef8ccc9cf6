/*
 * Test helpers that drive the app the way its launcher does under Robolectric. Splash is started
 * and polled until it opens its next activity. That intent then builds Playing, and the main
 * looper is advanced past the Loading animation. The other helpers reach into a started Playing:
 * its character view, a sound pool taken by reflection from the character's sound manager, and the
 * path of an unpacked data file.
 */
package com.gi.talkingpirate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.ViewGroup;

import com.gi.playinglibrary.core.utils.SoundManagerBase;
import com.gi.playinglibrary.core.views.BasicView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.lang.reflect.Field;

import java.util.concurrent.TimeUnit;

/** Starts the app as its launcher does: Splash, then the activity it opens. */
final class AppStart {

	static Intent splash(Splash splash) throws InterruptedException {
		// Polls up to 600 times with a 50 ms sleep, about 30 s of real time, because Splash needs
		// wall-clock time as well as looper time. Each pass idles the looper so posted work runs.
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		// Reached only if no activity was started in the whole polling window.
		throw new AssertionError("Splash opened nothing");
	}

	/** Playing after its Loading animation. */
	static Playing playing() throws InterruptedException {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
		Playing playing = Robolectric.buildActivity(Playing.class, splash(splash)).setup().get();
		// 3000 ms of looper time lets Loading run out, as PlayingTest's day-mode checks expect.
		idle(3000);
		return playing;
	}

	static void idle(long milliseconds) {
		ShadowLooper.idleMainLooper(milliseconds, TimeUnit.MILLISECONDS);
	}

	static BasicView character(Playing playing) {
		// The character view is the first child of layoutCharacter.
		return (BasicView) ((ViewGroup) playing.findViewById(R.id.layoutCharacter)).getChildAt(0);
	}

	/** The sound pool that the character's sound manager keeps in the field of that name. */
	static ShadowSoundPool soundPool(Playing playing, String field) throws Exception {
		Field pool = SoundManagerBase.class.getDeclaredField(field);
		pool.setAccessible(true);
		// The pool is read from the sound manager instance of the current character, so it must be
		// fetched after the sound has been set up.
		return shadowOf((SoundPool) pool.get(character(playing).getSoundManager()));
	}

	static String dataFile(Playing playing, String name) {
		// Data files live under .TalkingPirate in the app's files dir, where SplashTest shows
		// Splash unpacking them.
		return new File(playing.getFilesDir(), ".TalkingPirate/" + name).getPath();
	}
}
