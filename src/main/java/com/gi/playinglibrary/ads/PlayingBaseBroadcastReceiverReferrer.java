/*
 * Listens for the install referrer broadcast and logs its referrer value as one Flurry event,
 * under the app id a subclass gives.
 */
package com.gi.playinglibrary.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the referrer that the store gives on install to Flurry.
 */
public abstract class PlayingBaseBroadcastReceiverReferrer extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored.
		if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
			Map<String, String> parameters = new HashMap<String, String>();
			// A broadcast without the extra logs a null referrer.
			parameters.put("referrer", intent.getStringExtra("referrer"));
			// The session is opened and closed around this one event, all within onReceive.
			FlurryAgent.onStartSession(context, getFlurryAppId());
			FlurryAgent.logEvent("Install referrer", parameters);
			FlurryAgent.onEndSession(context);
		}
	}

	protected abstract String getFlurryAppId();
}
