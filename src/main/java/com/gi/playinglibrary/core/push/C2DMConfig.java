/*
 * Declares what an app supplies for push setup: the activity and service class names, its name
 * resource and its sender identities.
 */
package com.gi.playinglibrary.core.push;

/**
 * What an app tells the push library about itself. Push registration is off in this app.
 */
public abstract class C2DMConfig {

	protected abstract String getPushActivityClassName();

	protected abstract String getPushServiceClassName();

	protected abstract int getAppName();

	public abstract String getC2DMSenderEmail();

	public abstract String getGCMSenderId();
}
