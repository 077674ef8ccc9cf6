/*
 * Loads the ads settings JSON from a raw resource once and keeps it in a static field, which
 * supplies the banner id and an ordered list of interstitial events. Caching starts at the first
 * event, builds it by class name through reflection and asks it for an ad. Each failure report
 * destroys that event and tries the next one, until one does not fail or the list runs out. Only
 * one event instance is held at a time, and showing uses whichever one is held.
 */
package com.gi.adslibrary;

import android.app.Activity;
import android.content.Context;

import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import org.apache.commons.compress.utils.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * Reads the ads settings and caches interstitials through their mediation events, in the order
 * the settings give, moving on to the next event when one fails.
 */
public class AdsLibBinding {

	/**
	 * Parsed settings, null until loadAdsConfig succeeds; settings(Context) loads them on first
	 * use.
	 */
	private static JSONObject settings;
	private static CustomEventInterstitial cachedInterstitial;

	public static void loadAdsConfig(Context context) {
		try (InputStream in = context.getResources().openRawResource(R.raw.ads_settings)) {
			// The whole resource is read into memory and decoded as UTF-8 before parsing, so any
			// read or parse error ends in the single exception below.
			settings = new JSONObject(new String(IOUtils.toByteArray(in), "UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException("The ads settings can't be read", e);
		}
	}

	static String getBannerId(Context context) {
		// A missing banner key does not throw here; optString returns a default instead.
		return settings(context).optString("banner");
	}

	public static void cacheInterstitial(Activity activity) {
		// Always restarts from the first event, so each call drops whatever was cached before.
		requestInterstitial(activity, 0);
	}

	public static void showCachedInterstitial(Activity activity) {
		// Does nothing when no event is held, for example after every event has failed.
		if (cachedInterstitial != null) {
			cachedInterstitial.showInterstitial();
		}
	}

	// Replaces the cached event with the one at index of the settings
	private static void requestInterstitial(final Activity activity, final int index) {
		// The previous event is destroyed before a new one is built, so at most one event is alive
		// at a time.
		if (cachedInterstitial != null) {
			cachedInterstitial.destroy();
			cachedInterstitial = null;
		}
		JSONArray events = settings(activity).optJSONArray("interstitials");
		// Past the end of the list nothing is cached and the chain stops.
		if (index >= events.length()) {
			return;
		}
		JSONObject event = events.optJSONObject(index);
		try {
			// The named class must be a CustomEventInterstitial with a public no-argument
			// constructor; otherwise caching fails with an exception.
			cachedInterstitial = (CustomEventInterstitial) Class.forName(event.getString("class")).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("Bad interstitial event in the ads settings", e);
		}
		cachedInterstitial.requestInterstitialAd(new CustomEventInterstitialListener() {
			@Override
			public void onReceivedAd() {
			}

			@Override
			public void onFailedToReceiveAd() {
				// Falls through to the next event: a failure at index 0 tries index 1, and so on.
				requestInterstitial(activity, index + 1);
			}

			@Override
			public void onPresentScreen() {
			}

			@Override
			public void onDismissScreen() {
			}
		}, activity, event.optString("label"), event.optString("parameter", null), new MediationAdRequest(), null);
	}

	private static JSONObject settings(Context context) {
		// Loads the settings lazily, so callers need not call loadAdsConfig first.
		if (settings == null) {
			loadAdsConfig(context);
		}
		return settings;
	}
}
