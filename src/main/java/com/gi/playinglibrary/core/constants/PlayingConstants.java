/*
 * Holds the folder on external storage where e-cards are written.
 */
package com.gi.playinglibrary.core.constants;

import android.os.Environment;

/**
 * The path is built once, when the class loads, from the external storage path at that moment.
 */
public class PlayingConstants {

	/** Where the e-cards are saved, to be shared from. */
	public static final String PATH_ECARD = Environment.getExternalStorageDirectory().getPath() + "/Playing/Ecards/";
}
