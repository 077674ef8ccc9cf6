package com.gi.talkingpirate.ads;

import com.gi.playinglibrary.ads.PlayingBaseBroadcastReceiverReferrer;

/**
 * Clase que se ejecutara cuando la ap sea instalada desde el market, se usara para obtener datos de referencia
 */
public class BroadcastReceiverReferrer extends PlayingBaseBroadcastReceiverReferrer {

	/**
	 * Supplies the Flurry app id that the base referrer receiver reads.
	 */
	@Override
	protected String getFlurryAppId() {
		return "";
	}
}
