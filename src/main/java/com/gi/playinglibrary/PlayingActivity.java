/*
 * Base screen of a character, whose settings come from subclasses through abstract getters.
 * onCreate runs in a fixed order: splash parameters, plist loading when needed, the layout, the
 * button wiring, then the character view. The character view reads its first animation, frame rate
 * and image option from PlayingData, so it needs the plist loaded. The microphone is opened on
 * resume and released on pause, back opens the exit banner, and extras for child screens carry the
 * ads and market flags.
 */
package com.gi.playinglibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.gi.adslibrary.AdsManager;
import com.gi.playinglibrary.core.cacheo.PlayingData;
import com.gi.playinglibrary.core.utils.AnimationFactory;
import com.gi.playinglibrary.core.views.BasicView;
import com.gi.playinglibrary.extras.promo.PromoBannerDialog;

/**
 * Main screen of a character: the character in the middle, its buttons (hidden while it loads),
 * the info panel, the purchase button and the ads banner.
 */
public abstract class PlayingActivity extends Activity {

	/**
	 * Set in onCreate, before onResume and onPause use it.
	 */
	protected BasicView character;
	/** The UI mode shown; 0 while the character loads. */
	protected int lastUIMode;
	/**
	 * Read by initializeParams, which runs after initSplashParams, so it must hold the plist
	 * resource by then.
	 */
	protected int plistResId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSplashParams();
		initializeParams();
		// The layout must be set before initUIElements and before the character is added, since
		// both look up its views.
		setContentView(R.layout.playing);
		initUIElements();
		// Reads PlayingData, which initializeParams has just made sure is loaded.
		character = initCharacter(PlayingData.getFirstAnimation(), PlayingData.getMaxFps(),
				PlayingData.getOptimizeImages(), getDirectoryName());
		((ViewGroup) findViewById(R.id.layoutCharacter)).addView(character);
		// When ads are off, setAdsConfig is not called at all.
		if (getAdsEnabled()) {
			setAdsConfig();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume builds a new recorder, which is released again on pause, so the microphone
		// is held only while the screen is in front.
		character.startListening();
	}

	@Override
	protected void onPause() {
		super.onPause();
		character.stopListening();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and shows the exit banner instead of closing the screen; the banner
		// callback overrides nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitCollectionBanner(new PromoBannerDialog.AfterBanner() {
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Loads the plist into PlayingData when the process has lost it. */
	protected void initializeParams() {
		if (!PlayingData.isLoaded()) {
			PlayingData.load(this, plistResId);
		}
	}

	protected void initUIElements() {
		// The record button only hands over to resetUI.
		findViewById(R.id.imageButtonGrabar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetUI();
			}
		});
		findViewById(R.id.imageButtonInfo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 1 falls to the fade-in, and show keeps the panel visible; the character
				// stays frozen while the panel is up.
				AnimationFactory.startAnimation(findViewById(R.id.linearLayoutInfo), 1, true);
				character.setFreeze(true);
			}
		});
		ImageButton premium = (ImageButton) findViewById(R.id.imageButtonPremium);
		// Without a purchase button, the premium view is removed from the layout.
		if (showPurchaseButton()) {
			premium.setImageResource(getResIdImagePremium());
			premium.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getMarketUrlPremium())));
				}
			});
		} else {
			premium.setVisibility(View.GONE);
		}
		// The games menu button shows only when at least one of the three tab checks holds.
		boolean tabs = hasTapTapKidTab() || hasTalkingToysTab() || getWebTabUrl() != null;
		findViewById(R.id.imageButtonMenuGames).setVisibility(tabs ? View.VISIBLE : View.GONE);
	}

	/** Shows the buttons that are hidden while the character loads. */
	protected void showButtonsLoading() {
		findViewById(R.id.layoutButtons).setVisibility(View.VISIBLE);
	}

	protected void setAdsBanner() {
		// Passes the flag again, so the container is hidden when ads are off.
		AdsManager.shareAdsManager().configAds(this, findViewById(R.id.adsLayoutContainer), getAdsEnabled());
	}

	protected boolean thereIsConnection(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network counts as no connection.
		return network != null && network.isConnected();
	}

	/** What the activities opened from here are told: whether ads and market links are on. */
	public Bundle getPlayingExtras() {
		// Sent under playing_extras by OpenActivityListener to the screens it opens.
		Bundle extras = new Bundle();
		extras.putBoolean("Ads_enabled", getAdsEnabled());
		extras.putBoolean("Market_reference_enabled", getMarketReferencesEnabled());
		return extras;
	}

	public abstract void showExitCollectionBanner(PromoBannerDialog.AfterBanner after);

	public abstract void changeUI(int uiMode);

	protected abstract void resetUI();

	protected abstract void initSplashParams();

	protected abstract BasicView initCharacter(String firstAnimationName, int maxFps, boolean optimizeImages,
			String directoryName);

	protected abstract void setAdsConfig();

	protected abstract boolean showPurchaseButton();

	protected abstract String getMarketUrl();

	protected abstract String getMarketUrlPremium();

	protected abstract boolean getPushEnabled();

	protected abstract boolean hasCompressedFiles();

	protected abstract boolean hasExpansionApk();

	protected abstract String getDirectoryName();

	protected abstract boolean hasWakeLockEnabled();

	protected abstract Integer getMinAutoRecordAmplitude();

	protected abstract String getWebTabUrl();

	protected abstract Integer getDefaultDataFcID();

	protected abstract boolean hasTapTapKidTab();

	protected abstract boolean hasTalkingToysTab();

	protected abstract boolean getMarketReferencesEnabled();

	protected abstract boolean getAdsEnabled();

	protected abstract Integer getResIdImagePremium();

	protected abstract PlayingBaseSplash.Store getStore();
}
