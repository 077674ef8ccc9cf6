/*
 * Subclasses C2DMReceiver unchanged; C2DMConfigPirate names this class as the push service.
 */
package com.gi.talkingpirate.push;

import com.gi.pushlibrary.c2dm.C2DMReceiver;

public class C2DMReceiverPirate extends C2DMReceiver {
	// No implementation needed.
}
