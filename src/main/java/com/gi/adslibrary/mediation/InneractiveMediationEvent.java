/*
 * Adapts an interstitial ad SDK to the Google mediation custom-event interface.
 * requestInterstitialAd parses the server parameter string and builds an
 * InneractiveInterstitialView from its appid entry, then starts loading. The inner
 * InneractiveInterstitialListener relays load, failure, show and dismiss events to the mediation
 * listener. Its constructor also stores that listener in the outer inneractiveInterstitialListener
 * field, which showInterstitial uses. showInterstitial reads mInterstitial without a null check,
 * so it needs a request that built the view first; destroy releases the view and clears the field.
 */
package com.gi.adslibrary.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.gi.adslibrary.common.Constants;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.inneractive.api.ads.sdk.InneractiveAdView;
import com.inneractive.api.ads.sdk.InneractiveInterstitialView;

import java.util.Map;

public class InneractiveMediationEvent extends BasicMediationEvent implements
		CustomEventInterstitial {

	/**
	 * Log tag used by destroy and showInterstitial; the other log lines use Constants.TAG.
	 */
	public static final String CONFIG_TAG = "Inneractive";

	/**
	 * Stays null until a request finds an appid, and is null again after destroy.
	 */
	public InneractiveInterstitialView mInterstitial;
    /**
     * Set only by the InneractiveInterstitialListener constructor, so it stays null until a
     * request has built the view, and showInterstitial then reports nothing.
     */
    private CustomEventInterstitialListener inneractiveInterstitialListener;
    
    /**
     * Activity from the last request; showInterstitial shows the ad only while this is non-null.
     */
    private Context context;
	
	/**
	 * Key looked up in the map parsed from serverParameter.
	 */
	private static final String APP_ID = "appid";

	@Override
	public void destroy() {
		Log.d(CONFIG_TAG, "InneractiveInterstitial - destroy");
		// The null check lets destroy run more than once, or before any request, without error.
		if (null != mInterstitial) {
			mInterstitial.destroy();
			mInterstitial = null;
		}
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
	public void requestInterstitialAd(CustomEventInterstitialListener listener,
			Activity context, String label, String serverParameter,
			MediationAdRequest mediationAdRequest,
			Object customEventExtra) {

    	Log.d(Constants.TAG, "INNERACTIVE -> Se pide interstitial");
    	
    	this.context = context;    	

        // A null map takes the last else branch and fails the request at once, without creating a
        // view.
        Map<String,String> hash = checkParameters(serverParameter);
        
        if(hash != null){          
            String appId = getParameterString( hash, APP_ID );
            Log.d(Constants.TAG, "INNERACTIVE -> appId: " + appId);
            // A missing appid key fails the request instead of building a view with a null id.
            if( null != appId ) {
			    mInterstitial = new InneractiveInterstitialView (
			    		this.context, appId);		    
			    // The listener is attached before loadAd so no load callback can arrive unheard;
			    // its constructor also records the mediation listener in
			    // inneractiveInterstitialListener.
			    mInterstitial
						.setInterstitialAdListener(new InneractiveInterstitialListener(
								listener));
			
				// Request an ad
				mInterstitial.loadAd();
				Log.d(Constants.TAG, "INNERACTIVE -> Loading inneractive interstitial");
            }
            else{
	            listener.onFailedToReceiveAd();
	            Log.d(Constants.TAG, "INNERACTIVE -> onFailed por appId nulo");
	        }
		} else{
            listener.onFailedToReceiveAd();
            Log.d(Constants.TAG, "INNERACTIVE -> onFailed por parameters nulo");
        }
	}

	@Override
	public void showInterstitial() {
		// Shows only when the SDK says the ad is ready and a context was stored; otherwise it
		// reports failure, but only if a mediation listener was recorded.
		if(mInterstitial.isReady() && this.context != null) {
			Log.d(Constants.TAG, "INNERACTIVE -> Show Interstitial");
			mInterstitial.showAd();
			Log.d(CONFIG_TAG, "InneractiveInterstitial - Interstitial is shown");			
            if( inneractiveInterstitialListener != null ) {
                // onPresentScreen is also sent by inneractiveInterstitialShown when the SDK
                // reports the show.
                inneractiveInterstitialListener.onPresentScreen();
                Log.d( CONFIG_TAG,"InneractiveInterstitial - onPresentScreen");
            }
		} else {
			if( inneractiveInterstitialListener != null ) {                   
                Log.d(Constants.TAG, "INNERACTIVE -> onFailed por parameters nulo");
				inneractiveInterstitialListener.onFailedToReceiveAd();
            }
		}
	}

	/**
	 * Forwards SDK interstitial events to one mediation listener. Click, default-load,
	 * external-app and browser-dismiss events are received but not passed on.
	 */
	public class InneractiveInterstitialListener
			implements InneractiveInterstitialView.InneractiveInterstitialAdListener {

        private CustomEventInterstitialListener listener;

		public InneractiveInterstitialListener(
                CustomEventInterstitialListener listener) {
            this.listener = listener;
            // Writes through to the enclosing instance so showInterstitial reports to the same
            // listener that receives load events.
            InneractiveMediationEvent.this.inneractiveInterstitialListener = listener;
		}

		@Override
		public void inneractiveAdWillOpenExternalApp(InneractiveAdView adView) {
		};

		@Override
		public void inneractiveInterstitialLoaded(InneractiveInterstitialView adView) {
			Log.d(Constants.TAG, "INNERACTIVE -> onIaInterstitialAdLoaded");
            if( listener != null ) {                   
                listener.onReceivedAd();
            }
		}
		
		@Override
		public void inneractiveDefaultInterstitialLoaded(InneractiveInterstitialView inneractiveInterstitial) {};

		@Override
		public void inneractiveInterstitialFailed(InneractiveInterstitialView adView, InneractiveAdView.InneractiveErrorCode errorCode) {
			Log.d(Constants.TAG, "INNERACTIVE -> onIaFailedToLoadInterstitialAd");
            if( listener != null ) {                   
                listener.onFailedToReceiveAd();
            }
		}

		@Override
		public void inneractiveInterstitialShown(InneractiveInterstitialView adView) {
			Log.d(Constants.TAG, "INNERACTIVE -> onPresentScreen");
            if( listener != null ) {                   
                listener.onPresentScreen();
            }
		}

		@Override
		public void inneractiveInterstitialClicked(InneractiveInterstitialView adView) {}

		@Override
		public void inneractiveInterstitialDismissed(InneractiveInterstitialView adView) {
			Log.d(Constants.TAG, "INNERACTIVE -> onIaDismissScreen");
            if( listener != null ) {                   
                listener.onDismissScreen();
            }
		};

		@Override
		public void inneractiveInternalBrowserDismissed(InneractiveAdView adView) {};

	}

}
