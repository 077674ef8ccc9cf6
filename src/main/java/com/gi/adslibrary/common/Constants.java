/*
 * Holds the log tag shared by the ads library.
 */
package com.gi.adslibrary.common;

public class Constants {

	public static final String TAG = "AdsLibrary";
}
