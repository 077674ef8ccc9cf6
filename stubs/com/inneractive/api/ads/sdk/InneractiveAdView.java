/* Stand-in for the Inneractive ad SDK's banner, com.inneractive.api.ads.sdk.InneractiveAdView, which no registry serves: a plain "Ad" box. */
package com.inneractive.api.ads.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A fixed grey "Ad" label here; Inneractive's view fetches and displays banner ads.
 */
public class InneractiveAdView extends TextView {

	public enum InneractiveErrorCode {
		NO_FILL
	}

	public InneractiveAdView(Context context, String appId) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
	}
}
