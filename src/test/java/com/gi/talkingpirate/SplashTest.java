/*
 * Tests that Splash unpacks the app's data into .TalkingPirate under the files dir, loads the
 * animation table PlayingData serves, opens Playing and finishes, and that a later start skips
 * unpacking.
 */
package com.gi.talkingpirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gi.playinglibrary.core.cacheo.PlayingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void startUnpacksThePackReadsThePlistAndOpensPlaying() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent next = AppStart.splash(splash);

		assertEquals(Playing.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(new File(splash.getFilesDir(), ".TalkingPirate/Loading_00000.png").exists());
		assertTrue(new File(splash.getFilesDir(), ".TalkingPirate/skull_day_01.wav").exists());
		assertEquals("Loading", PlayingData.getFirstAnimation());
		// WelcomeNight is followed by IdleNight, which is what PlayingTest sees a second after
		// switching to night.
		assertEquals("IdleNight", PlayingData.getNextAnimation("WelcomeNight"));
	}

	@Test
	public void aSecondStartDoesNotUnpackAgain() throws Exception {
		Splash first = Robolectric.buildActivity(Splash.class).setup().get();
		AppStart.splash(first);
		File frame = new File(first.getFilesDir(), ".TalkingPirate/Loading_00000.png");
		// Deletes one unpacked frame before restarting; if Splash unpacked again the file would be
		// back, so its absence shows the skip.
		assertTrue(frame.delete());

		AppStart.splash(Robolectric.buildActivity(Splash.class).setup().get());

		assertFalse(frame.exists());
	}
}
