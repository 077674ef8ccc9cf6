package com.gi.talkingpirate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the app as its launcher does: Splash, then the activity it opens. */
final class AppStart {

	static Intent splash(Splash splash) throws InterruptedException {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(splash).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Splash opened nothing");
	}

	/** Playing after its Loading animation. */
	static Playing playing() throws InterruptedException {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Splash splash = Robolectric.buildActivity(Splash.class, launcher).setup().get();
		Playing playing = Robolectric.buildActivity(Playing.class, splash(splash)).setup().get();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return playing;
	}
}
