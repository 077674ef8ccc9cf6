package com.gi.playinglibrary.extras.promo;

/**
 * The promotion banner shown on leaving; this app shows none.
 */
public class PromoBannerDialog {

	/** What follows the banner. */
	public interface AfterBanner {
	}
}
