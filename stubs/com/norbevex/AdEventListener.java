/* Stand-in for the LeadBolt SDK's com.norbevex.AdEventListener, which no registry serves. */
package com.norbevex;

public interface AdEventListener {

	void onAdLoaded();

	void onAdShown();

	void onAdClosed();

	void onAdClicked();

	void onAdFailed();
}
