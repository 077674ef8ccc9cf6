/*
 * Click listener that sends a plain-text share with the subject and text given at construction. It
 * appends the market link when asked and can go through a chooser.
 */
package com.gi.playinglibrary.core.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Shares the app's text, with its market link when market references are enabled.
 */
public class TellAFriendListener implements View.OnClickListener {

	private final Activity activity;
	private final String title;
	private final String subject;
	private final String text;
	private final boolean withChooser;
	private final boolean marketReferencesEnabled;
	private final String marketUrl;

	public TellAFriendListener(Activity activity, String title, String subject, String text, boolean withChooser,
			boolean marketReferencesEnabled, String marketUrl) {
		this.activity = activity;
		this.title = title;
		this.subject = subject;
		this.text = text;
		this.withChooser = withChooser;
		this.marketReferencesEnabled = marketReferencesEnabled;
		this.marketUrl = marketUrl;
	}

	@Override
	public void onClick(View v) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		// With market references on, the text and link are joined by one space: text Try it and
		// link L give Try it L.
		share.putExtra(Intent.EXTRA_TEXT, marketReferencesEnabled ? text + " " + marketUrl : text);
		// The title is used only as the chooser's title.
		activity.startActivity(withChooser ? Intent.createChooser(share, title) : share);
	}
}
