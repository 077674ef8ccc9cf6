/* Stand-in for the LeadBolt SDK's com.norbevex.Actions, which no registry serves: decodes nothing. */
package com.norbevex;

public class Actions {

	/** Gives the text back as it is. */
	public static String unscramble(String text) {
		return text;
	}
}
