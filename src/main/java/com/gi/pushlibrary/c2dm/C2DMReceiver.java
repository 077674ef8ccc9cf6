/*
 * Service that turns a RECEIVE intent's "message" extra into a notification titled with the app
 * label, whose tap opens the app's launch activity and which disappears once tapped. Every start,
 * whether its action matches or not, ends by stopping the service for that start id.
 */
package com.gi.pushlibrary.c2dm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;

/**
 * The app's push service: a push message becomes a notification that opens the app.
 */
public class C2DMReceiver extends Service {

	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Any other action is skipped and goes straight to stopSelf, so it posts nothing.
		if (ACTION_RECEIVE.equals(intent.getAction())) {
			Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
			ApplicationInfo app = getApplicationInfo();
			// The notification id passed to notify is the start id, so each push posts its own
			// notification rather than replacing the last one.
			Notification notification = new Notification.Builder(this)
					.setSmallIcon(app.icon)
					.setContentTitle(getString(app.labelRes))
					.setContentText(intent.getStringExtra("message"))
					.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT))
					.setAutoCancel(true)
					.build();
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(startId, notification);
		}
		// stopSelf with the start id stops the service only when no later start is pending, so
		// overlapping pushes are each handled.
		stopSelf(startId);
		// Not sticky: a killed service is not restarted to redo a lost message.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}
}
