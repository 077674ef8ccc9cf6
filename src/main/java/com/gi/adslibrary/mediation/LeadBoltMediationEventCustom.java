/*
 * Mediation custom event that reads section_id, apptracker_id and location_code from the server
 * parameters and builds no AdController. It passes the tracker id and a callback to a_2.a. The
 * callback's b() reports success and then passes the stored activity and location code to a_2.a,
 * a() reports failure, and c() sets moduleCached. showInterstitial and destroy pass the stored
 * activity to a_2.b and a_2.a, so both rely on a request having set act.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;

import com.norbevex.AdController;
import com.appfireworks.android.b.b;
import com.appfireworks.android.track.a_2;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.Map;

public class LeadBoltMediationEventCustom extends BasicMediationEvent implements
CustomEventInterstitial {

	
	private static final String LOCATION_CODE = "location_code";

	private static final String INTERSTITIAL_ID = "section_id";
	private static final String APP_TRACKER_ID = "apptracker_id";
	private String interstitialId;
	private String apptrackerId;
	private AdController interstitial;
	private Activity act;
	private String locationCode;
	private boolean moduleCached;
	private boolean moduleLoaded;

	@Override
	public void destroy() {
		a_2.a(act, true);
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
		// Both flags are reset at the start of each request, so values from an earlier request do
		// not carry over.
		moduleCached = false;
		moduleLoaded = false;
		act = activity;
		Map<String, String> hash = checkParameters(serverParameter);

		if (hash != null) {
			interstitialId = getParameterString(hash, INTERSTITIAL_ID);
			apptrackerId = getParameterString(hash, APP_TRACKER_ID);
			locationCode = getParameterString(hash, LOCATION_CODE);
			a_2.a(act, apptrackerId, new b(){
				@Override
				public void b() {
					listener.onReceivedAd();
					// Reads act and locationCode from the instance when the callback runs, so if a
					// newer request ran in between, its values are used.
					a_2.a(LeadBoltMediationEventCustom.this.act, LeadBoltMediationEventCustom.this.locationCode);
				}

				@Override
				public void a() {
					listener.onFailedToReceiveAd();
				}

				@Override
				public void d() {
				}

				@Override
				public void c() {
					// Set here and reset to false at the start of each request.
					moduleCached = true;
				}

			});		

		} else {
			listener.onFailedToReceiveAd();
		}

	}

	@Override
	public void showInterstitial() {
		// Uses the locationCode from the last request, which is null if that key was missing.
		a_2.b(act, locationCode);
	}

}
