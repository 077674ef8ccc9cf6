/* Stand-in for the LeadBolt SDK's com.norbevex.NetworkChecker, which no registry serves: checks nothing. */
package com.norbevex;

public class NetworkChecker {

	public void checkNetwork() {
	}
}
