/* Stand-in for the ad SDK's com.google.ads.mediation.customevent.CustomEventInterstitialListener, which no registry serves: what an interstitial network reports. */
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {

	void onReceivedAd();

	void onFailedToReceiveAd();

	void onPresentScreen();

	void onDismissScreen();
}
