/* Stand-in for the LeadBolt SDK's com.norbevex.ConfigStore, which no registry serves: keeps the configuration value in memory. */
package com.norbevex;

public class ConfigStore {

	private int value;

	public int getCurrentValue() {
		return value;
	}

	public void applyValue(int value) {
		this.value = value;
	}
}
