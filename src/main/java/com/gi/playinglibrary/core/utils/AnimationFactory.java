/*
 * Builds one 400 ms view animation from a type number, starts it on the view and sets the view's
 * visibility. With show the view appears at once; otherwise a delayed post hides it when the
 * animation ends.
 */
package com.gi.playinglibrary.core.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * View animations by number: 2 fades out, 5 slides down, 10 slides up from below, any other fades
 * in.
 */
public class AnimationFactory {

	/**
	 * Used both as the animation length and as the delay before hiding, so the view disappears as
	 * the animation ends.
	 */
	private static final long DURATION = 400;

	/** Plays the animation, then hides the view. */
	public static void startAnimation(View view, int type) {
		startAnimation(view, type, false);
	}

	/** With show, the view is shown first and stays; without, it is hidden at the end. */
	public static void startAnimation(final View view, int type, boolean show) {
		Animation animation;
		switch (type) {
		case 2:
			animation = new AlphaAnimation(1, 0);
			break;
		case 5:
			// Moves the view from its place down by its own height.
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
			break;
		case 10:
			// Starts the view one own height below and moves it up into place.
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
			break;
		default:
			animation = new AlphaAnimation(0, 1);
		}
		animation.setDuration(DURATION);
		if (show) {
			// Made visible before starting, so a fade-in or slide-up is seen from its first frame.
			view.setVisibility(View.VISIBLE);
		} else {
			// Hiding is posted rather than done now, so the animation plays first: type 2 fades
			// over 400 ms, and then the view is GONE.
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					view.setVisibility(View.GONE);
				}
			}, DURATION);
		}
		view.startAnimation(animation);
	}
}
