/*
 * Writes a bitmap as a PNG file named after the title, then opens a send intent carrying the
 * file's Uri, subject and text.
 */
package com.gi.playinglibrary.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DrawableManager {

	/**
	 * Saves the bitmap as title.png under path and shares it with the subject and text, through a
	 * chooser titled title when withChooser.
	 */
	public static void saveAndShareBitmap(String title, String subject, String text, String path, Bitmap bitmap,
			Activity activity, boolean withChooser) throws IOException {
		File directory = new File(path);
		// An existing folder is fine; the result of mkdirs is not checked.
		directory.mkdirs();
		// Sharing with the same title overwrites the earlier file.
		File file = new File(directory, title + ".png");
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/png");
		// The stream is a file Uri that points at the saved path.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		share.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(withChooser ? Intent.createChooser(share, title) : share);
	}
}
