/* Stand-in for the Inneractive ad SDK's com.inneractive.api.ads.sdk.InneractiveInterstitialView, which no registry serves: loads when given an app id and shows a plain "Ad" dialog. */
package com.inneractive.api.ads.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class InneractiveInterstitialView {

	public interface InneractiveInterstitialAdListener {

		void inneractiveAdWillOpenExternalApp(InneractiveAdView adView);

		void inneractiveInterstitialLoaded(InneractiveInterstitialView adView);

		void inneractiveDefaultInterstitialLoaded(InneractiveInterstitialView adView);

		void inneractiveInterstitialFailed(InneractiveInterstitialView adView, InneractiveAdView.InneractiveErrorCode errorCode);

		void inneractiveInterstitialShown(InneractiveInterstitialView adView);

		void inneractiveInterstitialClicked(InneractiveInterstitialView adView);

		void inneractiveInterstitialDismissed(InneractiveInterstitialView adView);

		void inneractiveInternalBrowserDismissed(InneractiveAdView adView);
	}

	private final Context context;
	private final String appId;
	private InneractiveInterstitialAdListener listener;
	private boolean ready;

	public InneractiveInterstitialView(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public void setInterstitialAdListener(InneractiveInterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		// Decides at once from whether the app id is empty, calling the listener before returning;
		// Inneractive's SDK requests an ad over the network and reports later.
		ready = !appId.isEmpty();
		if (ready) {
			listener.inneractiveInterstitialLoaded(this);
		} else {
			listener.inneractiveInterstitialFailed(this, InneractiveAdView.InneractiveErrorCode.NO_FILL);
		}
	}

	public boolean isReady() {
		return ready;
	}

	public void showAd() {
		ready = false;
		// A plain dialog here, where Inneractive shows a full-screen ad.
		Dialog dialog = new Dialog(context);
		dialog.setContentView(new InneractiveAdView(context, appId));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				listener.inneractiveInterstitialDismissed(InneractiveInterstitialView.this);
			}
		});
		dialog.show();
		listener.inneractiveInterstitialShown(this);
	}

	public void destroy() {
		ready = false;
	}
}
