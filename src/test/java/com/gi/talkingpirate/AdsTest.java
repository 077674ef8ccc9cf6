/*
 * Robolectric tests of the ad code. They cover the banner and the cached interstitial on the
 * e-card screen, how each mediation event handles its server parameter, falling through a list of
 * configured interstitials, the ad browser activity and the two ad broadcast receivers. The tests
 * share static state: InterstitialFlagManager.canshowAds, AdsLibBinding's private settings and the
 * shadow dialog list. Each test therefore sets or resets what it relies on.
 */
package com.gi.talkingpirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.adslibrary.mediation.InneractiveMediationEvent;
import com.gi.adslibrary.mediation.LeadBoltMediationEvent;
import com.gi.adslibrary.mediation.LeadBoltMediationEventCustom;
import com.gi.playinglibrary.core.manager.InterstitialFlagManager;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.inneractive.api.ads.sdk.InneractiveAdView;
import com.norbevex.AdBrowser;
import com.norbevex.AdConfigurationBroadcastReceiver;
import com.norbevex.AdNetworkBroadcastReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void playingShowsTheBannerAndCachesTheInterstitialThatEcardsBackShows() throws Exception {
		// The flag is static, so it is set before Ecard starts, whatever an earlier test left in
		// it.
		InterstitialFlagManager.canshowAds = true;
		Ecard ecard = EcardTest.openFromPlaying();
		ViewGroup banner = (ViewGroup) ecard.findViewById(R.id.adsLayoutContainer);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof InneractiveAdView);

		ecard.findViewById(R.id.imageButtonBackSelectMode).performClick();

		Dialog ad = ShadowDialog.getLatestDialog();
		// Back with no interstitial shows an AlertDialog, as EcardTest's no-ads case shows, so a
		// showing non-alert dialog here is the interstitial.
		assertFalse(ad instanceof AlertDialog);
		assertTrue(ad.isShowing());
		assertTrue(ecard.isFinishing());

		// Right after one interstitial, the next e-card's back shows none
		ShadowDialog.reset();
		// A fresh Ecard built with the same intent, so the different outcome can only come from
		// the interstitial that was just shown.
		Ecard next = Robolectric.buildActivity(Ecard.class, ecard.getIntent()).setup().get();
		next.findViewById(R.id.imageButtonBackSelectMode).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertTrue(next.isFinishing());
	}

	@Test
	public void anEventReportsAGoodParameterReceivedAndAMissingOrBadOneFailed() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Class<?>[] events = { InneractiveMediationEvent.class, LeadBoltMediationEvent.class, LeadBoltMediationEventCustom.class };
		// One-element arrays let the anonymous listener count, because captured locals must be
		// effectively final.
		final int[] failures = { 0 };
		final int[] received = { 0 };
		CustomEventInterstitialListener listener = new CustomEventInterstitialListener() {
			public void onReceivedAd() {
				received[0]++;
			}

			public void onFailedToReceiveAd() {
				failures[0]++;
			}

			public void onPresentScreen() {
			}

			public void onDismissScreen() {
			}
		};
		for (Class<?> event : events) {
			// A null parameter and a non-JSON string, both expected to fail: 3 events times 2
			// parameters gives the 6 failures asserted below.
			for (String parameter : new String[] { null, "appid=1" }) {
				((CustomEventInterstitial) event.newInstance()).requestInterstitialAd(listener, activity, "", parameter,
						new MediationAdRequest(), null);
			}
		}
		assertEquals(6, failures[0]);
		// A JSON object with appid, section_id and apptracker_id. Each event should succeed once,
		// leaving failures at 6 and received at 3.
		for (Class<?> event : events) {
			((CustomEventInterstitial) event.newInstance()).requestInterstitialAd(listener, activity, "",
					"{\"appid\": \"1\", \"section_id\": \"1\", \"apptracker_id\": \"1\"}", new MediationAdRequest(), null);
		}
		assertEquals(6, failures[0]);
		assertEquals(3, received[0]);
	}

	@Test
	public void whenAnEventFailsTheNextIsCached() throws Exception {
		// settings is a private static field. Reflection swaps in a test configuration, and the
		// finally block puts null back so later tests don't inherit it.
		Field settings = AdsLibBinding.class.getDeclaredField("settings");
		settings.setAccessible(true);
		String inneractive = "{\"class\": \"" + InneractiveMediationEvent.class.getName() + "\"";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		try {
			// Two entries of the same class: the first has no parameter and fails, and the second
			// carries an appid and gets cached, so showing opens a dialog.
			settings.set(null, new JSONObject("{\"interstitials\": [" + inneractive + "}, " + inneractive
					+ ", \"parameter\": {\"appid\": \"1\"}}]}"));
			AdsLibBinding.cacheInterstitial(activity);
			AdsLibBinding.showCachedInterstitial(activity);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());

			ShadowDialog.reset();
			// Only the entry without a parameter: nothing is cached, so showing opens no dialog.
			settings.set(null, new JSONObject("{\"interstitials\": [" + inneractive + "}]}"));
			AdsLibBinding.cacheInterstitial(activity);
			AdsLibBinding.showCachedInterstitial(activity);
			assertNull(ShadowDialog.getLatestDialog());
		} finally {
			settings.set(null, null);
		}
	}

	@Test
	public void adBrowserOpensTheUrlOfItsIntentAndCloses() {
		Intent intent = new Intent().putExtra("", "https://ads.example/offer");
		AdBrowser browser = Robolectric.buildActivity(AdBrowser.class, intent).setup().get();
		// Ids 101 and 100 are looked up as the web view AdBrowser builds and its enclosing layout;
		// that layout's fourth child is the close control clicked below.
		WebView web = browser.findViewById(101);
		assertEquals("https://ads.example/offer", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());

		((ViewGroup) browser.findViewById(100)).getChildAt(3).performClick();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void theAdReceiversRunTheirChecksOnTheirAction() {
		// No assertion: the test passes when neither receiver's onReceive throws on this intent.
		Intent action = new Intent("");
		new AdConfigurationBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), action);
		new AdNetworkBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), action);
	}
}
