/*
 * Click listener that starts a given activity class from the main activity and attaches that
 * activity's extras bundle.
 */
package com.gi.playinglibrary.core.listeners;

import android.content.Intent;
import android.view.View;

import com.gi.playinglibrary.PlayingActivity;

/**
 * Opens an activity with the "playing_extras" bundle of the main activity.
 */
public class OpenActivityListener implements View.OnClickListener {

	private final PlayingActivity activity;
	private final Class<?> activityClass;

	public OpenActivityListener(PlayingActivity activity, Class<?> activityClass) {
		this.activity = activity;
		this.activityClass = activityClass;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, activityClass);
		// The extras are rebuilt on each click, so they follow the current ads and market flags.
		intent.putExtra("playing_extras", activity.getPlayingExtras());
		activity.startActivity(intent);
	}
}
