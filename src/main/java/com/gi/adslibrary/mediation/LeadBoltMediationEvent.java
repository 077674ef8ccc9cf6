/*
 * Connects an interstitial ad controller to the Google mediation custom-event interface.
 * requestInterstitialAd reads section_id and apptracker_id from the parsed server parameters and
 * passes the tracker id to a_2.a together with a callback whose methods are all empty. It then
 * builds an AdController whose listener forwards load, show and failure to the mediation listener,
 * and calls forceRefresh. showInterstitial calls onResume on that controller, and destroy does
 * nothing.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;

import com.norbevex.AdController;
import com.norbevex.AdEventListener;
import com.appfireworks.android.b.b;
import com.appfireworks.android.track.a_2;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.Map;

public class LeadBoltMediationEvent extends BasicMediationEvent implements
		CustomEventInterstitial {

	private static final String INTERSTITIAL_ID = "section_id";
	private static final String APP_TRACKER_ID = "apptracker_id";
	/**
	 * Either id is null when its key is missing; both are passed on without a check.
	 */
	private String interstitialId;
	private String apptrackerId;
	private AdController interstitial;
	private Activity act;

	@Override
	public void destroy() {

	}

	@Override
	public boolean cleanAds() {
		return false;
	}

	@Override
	public String getPublisher() {
		return null;
	}

	@Override
	public void requestInterstitialAd(final CustomEventInterstitialListener listener,
			Activity activity, String label, String serverParameter,
			MediationAdRequest mediationAdRequest, Object customEventExtra) {
		// Stored before parsing, so it is set even when the request fails.
		act = activity;
		Map<String, String> hash = checkParameters(serverParameter);

		if (hash != null) {
			interstitialId = getParameterString(hash, INTERSTITIAL_ID);
			apptrackerId = getParameterString(hash, APP_TRACKER_ID);
			a_2.a(act, apptrackerId, new b(){

				@Override
				public void b() {
				}

				@Override
				public void a() {
				}

				@Override
				public void d() {
				}

				@Override
				public void c() {
				}

			});
			interstitial = new AdController(act,
					interstitialId, new AdEventListener() {

						// Only load, show and failure reach the mediation listener; close and
						// click events stop here.
						@Override
						public void onAdLoaded() {
							listener.onReceivedAd();
						}

						@Override
						public void onAdShown() {
							listener.onPresentScreen();
						}

						@Override
						public void onAdClosed() {

						}

						@Override
						public void onAdClicked() {

						}

						@Override
						public void onAdFailed() {
							listener.onFailedToReceiveAd();

						}
					});
			interstitial.forceRefresh();
		} else {
			listener.onFailedToReceiveAd();
		}

	}

	@Override
	public void showInterstitial() {
		// The guard makes a call before any request, or after a request with a null parameter map,
		// do nothing.
		if (interstitial != null) {
			interstitial.onResume();
		}
	}

}
