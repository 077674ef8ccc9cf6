/* Stand-in for Flurry's analytics com.flurry.android.FlurryAgent, which no registry serves: writes its sessions and events to the log (tag FlurryAgent). */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Only writes to the log here; Flurry's agent sends sessions and events to Flurry's analytics
 * service.
 */
public class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session " + apiKey);
	}

	public static void logEvent(String event, Map<String, String> parameters) {
		Log.i(TAG, event + " " + parameters);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "end");
	}
}
