/*
 * Base for interstitial events that parse their server parameter into a string map, leaving
 * cleanAds and getPublisher to subclasses.
 */
package com.gi.adslibrary.mediation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An interstitial mediation event, configured by its server parameter: a JSON object of strings.
 */
public abstract class BasicMediationEvent {

	/** The parameters of the server parameter, or null when it is missing or bad. */
	protected Map<String, String> checkParameters(String serverParameter) {
		if (serverParameter == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(serverParameter);
			Map<String, String> parameters = new HashMap<String, String>();
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				// If getString rejects any one value, the whole result becomes null, not just that
				// entry.
				parameters.put(key, json.getString(key));
			}
			return parameters;
		} catch (JSONException e) {
			return null;
		}
	}

	protected String getParameterString(Map<String, String> parameters, String key) {
		// Expects a non-null map, so a null from checkParameters must be handled first; a missing
		// key gives null.
		return parameters.get(key);
	}

	public abstract boolean cleanAds();

	public abstract String getPublisher();
}
