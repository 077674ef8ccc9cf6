/*
 * Holds a shared flag that is cleared when an interstitial is shown and set again by a timer one
 * minute later.
 */
package com.gi.playinglibrary.core.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * After an interstitial is shown, no other is shown for a while.
 */
public class InterstitialFlagManager {

	/**
	 * In milliseconds: 60000 is one minute.
	 */
	private static final long INTERVAL = 60000;

	public static boolean canshowAds = true;

	public static void AdInterstitialShowed() {
		canshowAds = false;
		// Posted to the main looper, so the reset runs on the main thread whichever thread calls
		// this.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				canshowAds = true;
			}
		}, INTERVAL);
	}
}
