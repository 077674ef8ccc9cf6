/* Stand-in for the LeadBolt SDK's com.appfireworks.android.track.a_2, which no registry serves: its tracker starts when given a tracker id and shows nothing. */
package com.appfireworks.android.track;

import android.app.Activity;

import com.appfireworks.android.b.b;

public class a_2 {

	/** Starts the tracker, reporting to the listener. */
	public static void a(Activity activity, String trackerId, b listener) {
		if (trackerId == null || trackerId.isEmpty()) {
			listener.a();
		} else {
			listener.c();
			listener.b();
		}
	}

	/** Loads the module of a location. */
	public static void a(Activity activity, String locationCode) {
	}

	/** Shows the module of a location. */
	public static void b(Activity activity, String locationCode) {
	}

	/** Ends the tracker. */
	public static void a(Activity activity, boolean destroy) {
	}
}
