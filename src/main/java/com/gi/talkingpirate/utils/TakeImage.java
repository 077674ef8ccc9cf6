/*
 * Shows a list dialog of photo sources. Item 0 launches the camera, which writes into fotoCamera.
 * Any other item opens a picker for any image type. Both are started for a result on the given
 * activity, whose onActivityResult tells them apart by request code.
 */
package com.gi.talkingpirate.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.gi.talkingpirate.R;
import com.gi.talkingpirate.constants.Constants;

import java.io.File;

/**
 * Asks for the e-card's photo, from the camera or from the gallery.
 */
public class TakeImage {

	/** Where the camera writes its photo. */
	public static File fotoCamera = new File(Constants.PATH_ECARD, "camera.jpg");

	public static void take(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setItems(R.array.photo_sources, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 is the camera; every other index of R.array.photo_sources goes
						// to the gallery.
						if (which == 0) {
							// The folder is created first so the camera app has somewhere to write
							// the file named in EXTRA_OUTPUT.
							fotoCamera.getParentFile().mkdirs();
							Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fotoCamera));
							activity.startActivityForResult(camera, Constants.CAMERA_PIC_REQUEST);
						} else {
							// GET_CONTENT hands back a content URI in the result's data, not a
							// file, so the reply is read through the content resolver.
							Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
							gallery.setType("image/*");
							activity.startActivityForResult(gallery, Constants.REQUEST_CODE_IMAGE);
						}
					}
				}).show();
	}
}
