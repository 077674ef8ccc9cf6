/*
 * Robolectric tests of Playing's buttons once the Loading animation is over: day/night switching,
 * the skull and parrot pianos and their sound pools, dance, info, sharing, premium, the e-card
 * button and back. Each test starts a fresh app through AppStart.playing in the @Before method. It
 * then reads the character's current animation and mode, using AppStart.idle to advance the main
 * looper so timed animations move on.
 */
package com.gi.talkingpirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.gi.playinglibrary.core.views.BasicView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class PlayingTest {

	private Playing playing;
	private BasicView character;

	@Before
	public void start() throws Exception {
		playing = AppStart.playing();
		character = AppStart.character(playing);
	}

	/**
	 * Checks visibility before clicking, because performClick runs the listener even on a hidden
	 * view and would mask a layout bug.
	 */
	private void click(int id) {
		View view = playing.findViewById(id);
		assertEquals(View.VISIBLE, view.getVisibility());
		view.performClick();
	}

	@Test
	public void loadingEndsInTheDayModeWithTheButtonsShown() {
		assertEquals(View.VISIBLE, playing.findViewById(R.id.layoutButtons).getVisibility());
		// The games-menu button stays hidden in this app.
		assertEquals(View.GONE, playing.findViewById(R.id.imageButtonMenuGames).getVisibility());
		assertEquals("IdleDay", character.getCurrentAnimation());
		assertEquals("modeDay", character.getCurrentPlayingMode().getName());
	}

	@Test
	public void dayNightSwitchesTheMode() {
		click(R.id.imageButtonDayNight);
		// The switch plays WelcomeNight first; after 1000 ms the mode's idle animation follows.
		assertEquals("WelcomeNight", character.getCurrentAnimation());
		assertEquals("modeNight", character.getCurrentPlayingMode().getName());
		AppStart.idle(1000);
		assertEquals("IdleNight", character.getCurrentAnimation());

		click(R.id.imageButtonDayNight);
		assertEquals("modeDay", character.getCurrentPlayingMode().getName());
		AppStart.idle(1000);
		assertEquals("IdleDay", character.getCurrentAnimation());
	}

	@Test
	public void skullPianoPlaysItsSongAndTheDayKeysAndHidesOnLeaving() throws Exception {
		click(R.id.imageButtonPiano);
		assertEquals(View.VISIBLE, playing.findViewById(R.id.layoutPiano).getVisibility());
		assertEquals("PianoIdleBaileDay", character.getCurrentAnimation());
		// songPool and pianoPool are SoundManagerBase field names read by reflection; the played
		// paths are the unpacked data files.
		assertTrue(AppStart.soundPool(playing, "songPool").wasPathPlayed(AppStart.dataFile(playing, "song_skull_day.wav")));

		// Key 3 in day mode plays skull_day_03.wav: the name is instrument, mode and a two-digit
		// key number, so ibtTecla13 maps to _13.
		click(R.id.ibtTecla3);
		ShadowSoundPool piano = AppStart.soundPool(playing, "pianoPool");
		assertTrue(piano.wasPathPlayed(AppStart.dataFile(playing, "skull_day_03.wav")));

		// imageButtonGrabar leaves the piano; after a second the layout is gone and the day idle
		// animation is back.
		click(R.id.imageButtonGrabar);
		AppStart.idle(1000);
		assertEquals(View.GONE, playing.findViewById(R.id.layoutPiano).getVisibility());
		assertEquals("IdleDay", character.getCurrentAnimation());
	}

	@Test
	public void parrotPianoAtNightPlaysTheParrotNightKeys() throws Exception {
		click(R.id.imageButtonDayNight);
		AppStart.idle(1000);
		// Switching to night takes a second to settle before the parrot piano opens.
		click(R.id.imageButtonPianoLoro);
		assertEquals("PianoIdleLoroInNight", character.getCurrentAnimation());

		click(R.id.ibtTecla13);
		ShadowSoundPool piano = AppStart.soundPool(playing, "pianoPool");
		assertTrue(piano.wasPathPlayed(AppStart.dataFile(playing, "parrot_night_13.wav")));
		// The skull-day file for the same key must not play, which shows the keys switch with both
		// instrument and mode.
		assertFalse(piano.wasPathPlayed(AppStart.dataFile(playing, "skull_day_13.wav")));
	}

	@Test
	public void danceDimsTheButtonsAndRestoresThem() {
		click(R.id.imageButtonBaile);
		assertEquals("BaileIn", character.getCurrentAnimation());
		// Dancing animates the other buttons, checked here on imageButtonSend; stopping clears the
		// animation again.
		assertNotNull(playing.findViewById(R.id.imageButtonSend).getAnimation());

		click(R.id.imageButtonBaile);
		assertEquals("IdleDay", character.getCurrentAnimation());
		assertNull(playing.findViewById(R.id.imageButtonSend).getAnimation());
	}

	@Test
	public void infoFreezesTheCharacterUntilItIsClosed() {
		click(R.id.imageButtonDayNight);
		click(R.id.imageButtonInfo);
		assertEquals(View.VISIBLE, playing.findViewById(R.id.linearLayoutInfo).getVisibility());
		AppStart.idle(2000);
		// With info open, the character stays on WelcomeNight even after 2000 ms, twice the 1000
		// ms that otherwise moves it to IdleNight.
		assertEquals("WelcomeNight", character.getCurrentAnimation());

		click(R.id.imageButtonBackInfo);
		AppStart.idle(1000);
		assertEquals(View.GONE, playing.findViewById(R.id.linearLayoutInfo).getVisibility());
		assertEquals("IdleNight", character.getCurrentAnimation());
	}

	@Test
	public void tellAFriendSharesTheTextWithTheMarketUrl() {
		click(R.id.imageButtonTellAFriend);
		// The share goes through a chooser; the SEND intent itself is the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(playing).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The expected text is the tell_a_friend string, one space, then the market URL.
		assertEquals(playing.getString(R.string.tell_a_friend) + " " + playing.getMarketUrl(),
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void premiumOpensThePremiumApp() {
		click(R.id.imageButtonPremium);
		Intent market = shadowOf(playing).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(playing.getMarketUrlPremium(), market.getDataString());
	}

	@Test
	public void ecardButtonOpensEcardWithThePlayingExtras() {
		click(R.id.imageButtonSend);
		Intent ecard = shadowOf(playing).getNextStartedActivity();
		assertEquals(Ecard.class.getName(), ecard.getComponent().getClassName());
		Bundle extras = ecard.getBundleExtra("playing_extras");
		// Both flags arrive as true in the bundle that Playing sends to Ecard.
		assertTrue(extras.getBoolean("Ads_enabled"));
		assertTrue(extras.getBoolean("Market_reference_enabled"));
	}

	@Test
	public void backLeavesTheApp() {
		// onKeyDown is called directly with a BACK key-down event.
		playing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(playing.isFinishing());
	}
}
