/*
 * Holds one shared instance that either adds a new banner view, built with the banner id from
 * AdsLibBinding, and shows the container, or hides the container.
 */
package com.gi.adslibrary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.inneractive.api.ads.sdk.InneractiveAdView;

/**
 * Puts the banner in its container when ads are enabled.
 */
public class AdsManager {

	private static final AdsManager INSTANCE = new AdsManager();

	public static AdsManager shareAdsManager() {
		return INSTANCE;
	}

	/**
	 * The container must be a ViewGroup; every call with ads enabled adds another banner view to
	 * it.
	 */
	public void configAds(Activity activity, View container, boolean adsEnabled) {
		if (adsEnabled) {
			((ViewGroup) container).addView(new InneractiveAdView(activity, AdsLibBinding.getBannerId(activity)));
			container.setVisibility(View.VISIBLE);
		} else {
			container.setVisibility(View.GONE);
		}
	}
}
