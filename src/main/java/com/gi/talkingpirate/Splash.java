/*
 * Configures the pirate app's splash screen. After the base onCreate it loads the ads
 * configuration. Its overrides give the base splash the remote config address, the resource ids
 * for the splash image, compressed archive and plist, and the data directory name. It also names
 * Playing as the activity to open next.
 */
package com.gi.talkingpirate;

import android.os.Bundle;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.playinglibrary.PlayingBaseSplash;

public class Splash extends PlayingBaseSplash {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ads configuration is loaded only after the base splash setup has run.
		AdsLibBinding.loadAdsConfig(this);
	}

	@Override
	protected String getUrlConfigTalking() {
		return "https://s3.amazonaws.com/envivo.android/Playing/Config/Pirate/4.0/config_pirate.json";
	}

	@Override
	protected String getMarketUrl() {
		return "https://play.google.com/store/apps/details?id=com.gi.talkingpirate";
	}

	@Override
	protected boolean isVideoSplashEnabled() {
		return true;
	}

	@Override
	protected boolean getPushEnabled() {
		return false;
	}

	@Override
	protected boolean hasCompressedFiles() {
		return true;
	}

	@Override
	protected boolean hasExpansionApk() {
		return false;
	}

	@Override
	protected String getDirectoryName() {
		// Must match Playing.getDirectoryName so both screens use the same data directory.
		return ".TalkingPirate";
	}

	@Override
	protected Integer getExtensionApkVersionCode() {
		// The version comes from the build configuration rather than a constant here.
		return BuildConfig.EXPANSION_FILE_VERSION;
	}

	@Override
	protected int getSplashImageResId() {
		return R.drawable.player_00000;
	}

	@Override
	protected int get7ZipFileRawResId() {
		return R.raw.maincomgitalkingpirate;
	}

	@Override
	protected Integer getPlistResId() {
		return R.raw.plist;
	}

	@Override
	protected Class<?> getTalkingMainActivity() {
		return Playing.class;
	}
}
