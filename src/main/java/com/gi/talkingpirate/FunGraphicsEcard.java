/*
 * Activity that sets no layout and only calls an empty assignClickListeners on creation.
 */
package com.gi.talkingpirate;

import android.app.Activity;
import android.os.Bundle;

public class FunGraphicsEcard extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		assignClickListeners();

	}

	public void assignClickListeners() {

	}
}
