/*
 * Robolectric tests of the e-card screen. They cover picking a photo from the gallery or the
 * camera and placing it under the mask, dragging it, cycling body and background, sharing the
 * saved card, and leaving with or without ads. openFromPlaying builds Ecard from the intent that
 * Playing really starts, so the playing extras are exactly what the app sends. pick answers the
 * photo-source dialog Ecard opens at start and returns the activity-for-result that it launched.
 */
package com.gi.talkingpirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.gi.playinglibrary.core.constants.PlayingConstants;
import com.gi.playinglibrary.core.utils.imageview.TouchImageView;
import com.gi.talkingpirate.constants.Constants;
import com.gi.talkingpirate.utils.TakeImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EcardTest {

	/** Ecard as Playing's e-card button opens it. */
	static Ecard openFromPlaying() throws Exception {
		Playing playing = AppStart.playing();
		playing.findViewById(R.id.imageButtonSend).performClick();
		// Building from Playing's started intent carries the playing bundle with Ads_enabled and
		// Market_reference_enabled, as PlayingTest checks.
		return Robolectric.buildActivity(Ecard.class, shadowOf(playing).getNextStartedActivity()).setup().get();
	}

	// Picks the photo source (0 camera, 1 gallery) in the dialog that Ecard opens with
	private static IntentForResult pick(Ecard ecard, int source) {
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		// Pops the next started-for-result intent along with its request code, so each call sees
		// only the newest launch.
		return shadowOf(ecard).getNextStartedActivityForResult();
	}

	/**
	 * A 40 by 40 ARGB bitmap encoded as PNG: a small valid image for both the content resolver and
	 * the camera file.
	 */
	private static byte[] png() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
		return bytes.toByteArray();
	}

	private static int background(View view) {
		// Returns the resource id the background drawable was created from, so selectors can be
		// checked by drawable id.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void aGalleryPhotoGoesUnderTheMaskAndTheNextReplacesIt() throws Exception {
		Ecard ecard = openFromPlaying();
		// Item 1 is the gallery; the result is later delivered back through this intent so it
		// carries the gallery request code.
		IntentForResult gallery = pick(ecard, 1);
		assertEquals(Constants.REQUEST_CODE_IMAGE, gallery.requestCode);
		Uri photo = Uri.parse("content://media/photo/1");
		// A registered stream can only be read once, so the same PNG is registered again before
		// the second result.
		shadowOf(ecard.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png()));
		FrameLayout frame = ecard.findViewById(R.id.FrameLayoutEcard);
		// Child count before any photo, used to show the second photo replaces the first instead
		// of adding to it.
		int views = frame.getChildCount();

		shadowOf(ecard).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
		View first = frame.getChildAt(0);
		assertTrue(first instanceof TouchImageView);
		shadowOf(ecard.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png()));
		shadowOf(ecard).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));

		// Two photos leave only one extra child: the second replaced the first at index 0, still
		// below the mask at index 1.
		assertEquals(views + 1, frame.getChildCount());
		assertNotSame(first, frame.getChildAt(0));
		assertEquals(R.id.imageViewMask, frame.getChildAt(1).getId());
	}

	@Test
	public void aCameraPhotoGoesUnderTheMaskAndCanBeDragged() throws Exception {
		Ecard ecard = openFromPlaying();
		// Writes the PNG where TakeImage's camera intent tells the camera to write, then the
		// result is delivered straight to onActivityResult.
		TakeImage.fotoCamera.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(TakeImage.fotoCamera)) {
			out.write(png());
		}

		// The camera's own request can't start here: Robolectric has no media store to scan its file
		ecard.onActivityResult(Constants.CAMERA_PIC_REQUEST, Activity.RESULT_OK, null);

		FrameLayout frame = ecard.findViewById(R.id.FrameLayoutEcard);
		TouchImageView photo = (TouchImageView) frame.getChildAt(0);
		// Down at (10, 10) and a move to (30, 50) is a drag of 20 across and 40 down, so the image
		// matrix should translate by (20, 40).
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 50, 0));
		// Idles the main looper so work posted during touch handling runs before the matrix is
		// read.
		AppStart.idle(0);
		float[] matrix = new float[9];
		photo.getImageMatrix().getValues(matrix);
		assertEquals(20, matrix[Matrix.MTRANS_X], 0);
		assertEquals(40, matrix[Matrix.MTRANS_Y], 0);
	}

	@Test
	public void aCancelledPickSaysCancelled() throws Exception {
		Ecard ecard = openFromPlaying();
		// The cancelled result goes back through the gallery intent, so it arrives with the
		// gallery's request code.
		shadowOf(ecard).receiveResult(pick(ecard, 1).intent, Activity.RESULT_CANCELED, null);
		assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theBodyAndBackgroundSelectorsCycleAndWrap() throws Exception {
		Ecard ecard = openFromPlaying();
		View body = ecard.findViewById(R.id.imageViewBody);
		View mask = ecard.findViewById(R.id.imageViewMask);
		assertEquals(R.drawable.fondo1, background(mask));
		// Four clicks give body1, body2, body3, body1: there are three bodies, and the fourth
		// click wraps to the first.
		int[] bodies = { R.drawable.body1, R.drawable.body2, R.drawable.body3, R.drawable.body1 };
		for (int expected : bodies) {
			ecard.findViewById(R.id.bodySelector).performClick();
			assertEquals(expected, background(body));
		}
		// Only two backgrounds: fondo1 goes to fondo2 and the next click goes back to fondo1.
		ecard.findViewById(R.id.imageButtonChangeBackgroud).performClick();
		assertEquals(R.drawable.fondo2, background(mask));
		ecard.findViewById(R.id.imageButtonChangeBackgroud).performClick();
		assertEquals(R.drawable.fondo1, background(mask));
	}

	@Test
	public void sendSavesThePngAndSharesItWithTheMarketLink() throws Exception {
		Ecard ecard = openFromPlaying();
		ecard.findViewById(R.id.imageButtonSendCard).performClick();

		// Sending writes Pirate.png under PlayingConstants.PATH_ECARD and shares that file by its
		// file URI.
		File card = new File(PlayingConstants.PATH_ECARD, "Pirate.png");
		Intent share = shadowOf(ecard).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(card), share.getParcelableExtra(Intent.EXTRA_STREAM));
		// A non-empty file shows the card image was actually written, not just named in the
		// intent.
		assertTrue(card.length() > 0);
		// Market references are on in Playing's extras, so the share text ends with the market
		// address.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Ecard.DIRECCION_MARKET));
		// Once the card has been captured and shared, the send button is visible again.
		assertEquals(View.VISIBLE, ecard.findViewById(R.id.imageButtonSendCard).getVisibility());
	}

	@Test
	public void withoutMarketReferencesTheCardIsSharedWithItsTextAlone() {
		// Builds Ecard directly with only Market_reference_enabled set to false, so the share text
		// is the plain string with nothing appended.
		Bundle extras = new Bundle();
		extras.putBoolean("Market_reference_enabled", false);
		Intent intent = new Intent().putExtra("playing_extras", extras);
		Ecard ecard = Robolectric.buildActivity(Ecard.class, intent).setup().get();
		ecard.findViewById(R.id.imageButtonSendCard).performClick();

		Intent share = shadowOf(ecard).getNextStartedActivity();
		assertEquals(ecard.getString(R.string.text_share_with_friends), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backWithoutAdsFinishesAndShowsNoInterstitial() {
		// No extras at all: ads are off, so the banner container is GONE and back shows the
		// AlertDialog instead of an interstitial.
		Ecard ecard = Robolectric.buildActivity(Ecard.class).setup().get();
		ecard.findViewById(R.id.imageButtonBackSelectMode).performClick();
		assertTrue(ecard.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertEquals(View.GONE, ecard.findViewById(R.id.adsLayoutContainer).getVisibility());
	}
}
