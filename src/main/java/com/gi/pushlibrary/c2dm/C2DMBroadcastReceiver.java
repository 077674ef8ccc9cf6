/*
 * Forwards each received broadcast to a service of this same app: the intent is copied, its
 * explicit target is cleared and it is limited to this package.
 */
package com.gi.pushlibrary.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each push intent to the app's push service, the one declared for the same action.
 */
public class C2DMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent);
		// Without clearing the component, the copy would still name this receiver; with it
		// cleared, the action plus package picks the app's service.
		service.setComponent(null);
		service.setPackage(context.getPackageName());
		context.startService(service);
	}
}
