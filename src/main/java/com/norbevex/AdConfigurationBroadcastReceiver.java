/*
 * Broadcast receiver that, for one matching action, reads the current value from its ConfigStore
 * and applies it only when it differs from the last value it applied.
 */
package com.norbevex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdConfigurationBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Starts at 0, so a first reading of 0 is not applied.
	 */
	private int lastValue;
	private ConfigStore config = new ConfigStore();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Actions.unscramble(""))){
			int currentValue = config.getCurrentValue();
			// only pass the value on when it changed
			if(currentValue != lastValue){
				lastValue = currentValue; config.applyValue(lastValue);
			}
		}
	}
}
