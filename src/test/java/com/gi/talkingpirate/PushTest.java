/*
 * Robolectric tests of the push and referrer paths. A RECEIVE broadcast is routed by the app's
 * receiver to its push service, C2DMReceiverPirate, which posts one notification whose tap opens
 * Splash. A REGISTRATION intent posts nothing. The INSTALL_REFERRER broadcast ends up in Flurry's
 * log.
 */
package com.gi.talkingpirate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.gi.talkingpirate.push.C2DMReceiverPirate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void aPushMessageBecomesANotificationThatOpensTheApp() {
		// Sent as a broadcast so the manifest's receiver, not the test, chooses where it goes.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("message", "Ahoy"));
		// Idling delivers the broadcast. The service intent the receiver started is then resolved
		// against the package manager to see which service it reaches.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(C2DMReceiverPirate.class.getName(),
				app.getPackageManager().resolveService(service, 0).serviceInfo.name);

		// Starts the resolved service with that intent, flags 0 and start id 1.
		Robolectric.buildService(C2DMReceiverPirate.class, service).create().startCommand(0, 1);

		assertEquals(1, shadowOf(notifications()).size());
		Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("Ahoy", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		// The notification opens the package's launch intent, which is Splash.
		assertEquals(Splash.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void aRegistrationPostsNothing() {
		Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "1");
		// The same service gets a REGISTRATION intent and must post no notification.
		Robolectric.buildService(C2DMReceiverPirate.class, registration).create().startCommand(0, 1);
		assertEquals(0, shadowOf(notifications()).size());
	}

	@Test
	public void theInstallReferrerReachesFlurry() {
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=friend"));
		shadowOf(android.os.Looper.getMainLooper()).idle();

		// The app's Flurry id is empty
		List<ShadowLog.LogItem> flurry = ShadowLog.getLogsForTag("FlurryAgent");
		// Flurry logs under its tag: first a session entry, then the referrer extras bundle as
		// text.
		assertEquals("session ", flurry.get(0).msg);
		assertEquals("Install referrer {referrer=utm_source=friend}", flurry.get(1).msg);
	}
}
