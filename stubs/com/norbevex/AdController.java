/* Stand-in for the LeadBolt SDK's com.norbevex.AdController, which no registry serves: loads when given a section id, reports its loading and its showing and shows nothing. */
package com.norbevex;

import android.app.Activity;

public class AdController {

	private final String sectionId;
	private final AdEventListener listener;
	private boolean loaded;

	public AdController(Activity activity, String sectionId, AdEventListener listener) {
		this.sectionId = sectionId;
		this.listener = listener;
	}

	public void forceRefresh() {
		loaded = sectionId != null && !sectionId.isEmpty();
		if (loaded) {
			listener.onAdLoaded();
		} else {
			listener.onAdFailed();
		}
	}

	public void onResume() {
		if (loaded) {
			listener.onAdShown();
		}
	}

	/** Decodes nothing: gives the text back as it is. */
	public static String unscramble(String text) {
		return text;
	}
}
