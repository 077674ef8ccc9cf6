/*
 * Subclasses C2DMBroadcastReceiver unchanged, inheriting all of its broadcast handling.
 */
package com.gi.talkingpirate.push;

import com.gi.pushlibrary.c2dm.C2DMBroadcastReceiver;

public class C2DMBroadcastReceiverPirate extends C2DMBroadcastReceiver {
	// No implementation needed.
}
