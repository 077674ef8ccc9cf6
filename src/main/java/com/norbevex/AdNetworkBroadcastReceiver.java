/*
 * Broadcast receiver that runs its NetworkChecker's checkNetwork whenever an intent with the
 * matching action arrives; other actions are ignored.
 */
package com.norbevex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdNetworkBroadcastReceiver extends BroadcastReceiver {

	private NetworkChecker nc = new NetworkChecker();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Actions.unscramble(""))){
			nc.checkNetwork();
		}			
	}

}
