/*
 * Activity that builds a shareable card by placing a user photo behind a pirate body and a
 * background overlay inside one frame, then saving and sharing that frame as an image. onCreate
 * finds the views, fills the two drawable lists, and calls faceInAHoleMode, which wires the
 * selectors and at once asks TakeImage for a photo. The chosen image comes back through
 * onActivityResult and is placed at the bottom of the frame. Whether ads show and whether the
 * share text carries a market link both come from a "playing_extras" bundle in the launching
 * intent.
 */
package com.gi.talkingpirate;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.adslibrary.AdsManager;
import com.gi.playinglibrary.core.constants.PlayingConstants;
import com.gi.playinglibrary.core.manager.InterstitialFlagManager;
import com.gi.playinglibrary.core.utils.DrawableManager;
import com.gi.playinglibrary.core.utils.imageview.TouchImageView;
import com.gi.talkingpirate.constants.Constants;
import com.gi.talkingpirate.listener.ChangeBackgroundListener;
import com.gi.talkingpirate.utils.TakeImage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Ecard extends Activity {

	/**
	 * Reference size of the card layout; faceInAHoleMode divides the frame's measured size by
	 * these two values.
	 */
	private static final int HEIGHT = 480;
	private static final int WIDHT = 320;
	/**
	 * Added to the share text, after the download line, only when market references are enabled.
	 */
	public static final String DIRECCION_MARKET = "https://play.google.com/store/apps/details?id=com.gi.talkingpirate";

	/**
	 * Index of current backgroung image
	 */
	protected static int tarjetaIndex = 0;

	/**
	 * Array with pirate expressions images
	 */
	public static List<Integer> bodyList;

	/**
	 * Array with image of backgrounds
	 */
	public static List<Integer> listFondos;

	/**
	 * The last decoded photo; each new gallery or camera result overwrites it.
	 */
	private Bitmap bitmap;

	/**
	 * Set to this in onCreate so the anonymous listeners and static helpers such as TakeImage.take
	 * can reach the activity.
	 */
	public Activity activity;

	/**
	 * Button to select ask for change application mode to isola mode.
	 **/

	private ImageButton selectMode;

	private ImageButton selectPhoto;
	/**
	 * Main surface for inflate the ecard
	 */
	public FrameLayout ecardPirate;

	private ImageView mask;
	private ImageView body;

	private ImageButton bodySelector;

	private ImageButton backGroundSelector;

	private ImageButton backButton;

	private ImageButton sendEcard;

	/**
	 * Static, so it points at the view of the most recently created Ecard.
	 */
	public static ImageView imageSelected;

	/**
	 * Taken from the frame's drawing cache at send time, so the view keeps the bitmap rather than
	 * this field.
	 */
	private Bitmap bitmapEcard;

	/**
	 * The photo layer currently in the frame; it is kept so the next result can remove it and only
	 * one photo layer remains.
	 */
	private TouchImageView touch;

	/**
	 * Define if market reference are enabled
	 */
	public boolean isAndroidMarketReferencesEnabled;

	/**
	 * Finishes without calling super; when ads are enabled and the flag allows, the cached
	 * interstitial is shown first, then the next one is cached and the show is recorded.
	 */
	@Override
	public void onBackPressed() {
		if (isAdEnabled() && InterstitialFlagManager.canshowAds) {
			// Show ad
			AdsLibBinding.showCachedInterstitial(activity);
			AdsLibBinding.cacheInterstitial(activity);
			InterstitialFlagManager.AdInterstitialShowed();
		}
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pirate_ecard);
		activity = this;

		// Read once here and kept, while isAdEnabled reads the intent again on each call.
		isAndroidMarketReferencesEnabled = isAndroidMarketReferencesEnabled();

		ecardPirate = (FrameLayout) findViewById(R.id.FrameLayoutEcard);

		selectMode = (ImageButton) findViewById(R.id.imageButtonSelectMode);
		sendEcard = (ImageButton) findViewById(R.id.imageButtonSendCard);
		mask = (ImageView) findViewById(R.id.imageViewMask);
		body = (ImageView) findViewById(R.id.imageViewBody);
		bodySelector = (ImageButton) findViewById(R.id.bodySelector);
		backGroundSelector = (ImageButton) findViewById(R.id.imageButtonChangeBackgroud);
		imageSelected = (ImageView) findViewById(R.id.imageViewSelected);
		selectPhoto = (ImageButton) findViewById(R.id.ImageButtonSelectPhoto);

		selectPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TakeImage.take(activity);
			}
		});

		// Must run before faceInAHoleMode, because the selector listeners are given these list
		// objects when they are built and would otherwise get null or an older list.
		initArrayListBackgrounds();
		// Also starts the photo picker, so the user is asked for an image as soon as the screen
		// opens.
		faceInAHoleMode();

		backButton = (ImageButton) findViewById(R.id.imageButtonBackSelectMode);
		backButton.setOnClickListener(new View.OnClickListener() {
			/*
			 * (non-Javadoc)
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			@Override
			public void onClick(View v) {
				// Same ad gating as onBackPressed; the button finishes the activity whether or not
				// an ad was shown.
				if (isAdEnabled() && InterstitialFlagManager.canshowAds) {
					// Show ad
					AdsLibBinding.showCachedInterstitial(activity);
					AdsLibBinding.cacheInterstitial(activity);
					InterstitialFlagManager.AdInterstitialShowed();
				}
				activity.finish();
			}
		});

		sendEcard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Controls are hidden first so they are not drawn into the captured bitmap;
				// setControlsVisible restores them once sharing returns or fails.
				setControlsGone();
				// The cache must be enabled before getDrawingCache, or the call can return no
				// rendered image.
				ecardPirate.setDrawingCacheEnabled(true);
				bitmapEcard = ecardPirate.getDrawingCache();
				String pathRecord = PlayingConstants.PATH_ECARD;
				String appName = activity.getResources().getString(R.string.app_name);
				String googlePlayReference = activity.getResources().getString(
						R.string.download_it_in_google_play)
						+ "\n " + DIRECCION_MARKET;
				String textToShare = activity.getResources().getString(R.string.text_share_with_friends);

				if (isAndroidMarketReferencesEnabled)
					textToShare += googlePlayReference;

				try {
					// On IOException only a toast is shown, and the flow still goes on to restore
					// the controls.
					DrawableManager.saveAndShareBitmap(appName, appName, textToShare, pathRecord,
							bitmapEcard, activity, false);
				} catch (IOException e) {

					e.printStackTrace();
					Toast.makeText(activity.getBaseContext(), R.string.ecard_not_saved, Toast.LENGTH_SHORT).show();
				}
				setControlsVisible();
			}
		});

		AdsManager.shareAdsManager().configAds(this, findViewById(R.id.adsLayoutContainer),
				isAdEnabled());
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The gallery returns a content URI; the camera wrote to TakeImage.fotoCamera. These codes
		// must match the ones TakeImage.take starts with.
		if (requestCode == Constants.REQUEST_CODE_IMAGE && resultCode == RESULT_OK) {

			Uri currImageURI = data.getData();
			InputStream is = null;
			try {
				is = getContentResolver().openInputStream(currImageURI);
			} catch (FileNotFoundException e) {
				Toast.makeText(activity.getBaseContext(), R.string.photo_not_opened, Toast.LENGTH_SHORT).show();
				return;
			}
			bitmap = BitmapFactory.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
			}

			// Removing the previous layer stops repeated picks from stacking photos.
			if (touch != null) {
				ecardPirate.removeView(touch);

			}

			touch = new TouchImageView(this);
			touch.setImageBitmap(bitmap);
			// Index 0 puts the photo first among the FrameLayout children, so it draws beneath the
			// mask and body overlays.
			ecardPirate.addView(touch, 0);

		} else if (requestCode == Constants.CAMERA_PIC_REQUEST && resultCode == RESULT_OK) {

			// The camera writes to the file TakeImage.fotoCamera, so the image is decoded from
			// that path rather than from the intent.
			bitmap = BitmapFactory.decodeFile(TakeImage.fotoCamera.getAbsolutePath());

			if (touch != null) {
				ecardPirate.removeView(touch);

			}
			touch = new TouchImageView(this);
			touch.setImageBitmap(bitmap);
			ecardPirate.addView(touch, 0);
		} else if (resultCode == RESULT_CANCELED) {
			Toast.makeText(activity.getBaseContext(), "Cancelled", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Set layout in mode on which face is in a hole mode
	 */
	private void faceInAHoleMode() {
		selectMode.setVisibility(View.GONE);
		ecardPirate.setVisibility(View.VISIBLE);
		float centerX = body.getLeft() + body.getWidth() / 2;
		float centerY = body.getTop() + body.getHeight() / 2;
		float scaleX = ecardPirate.getWidth() / WIDHT;
		float scaleY = ecardPirate.getHeight() / HEIGHT;
		// Starts on fondo1, which is also the first entry of listFondos.
		mask.setBackgroundResource(R.drawable.fondo1);
		// Each listener gets a list and the view it changes: bodyList drives body, and listFondos
		// drives mask.
		bodySelector.setOnClickListener(new ChangeBackgroundListener("right", bodyList, body));

		backGroundSelector.setOnClickListener(new ChangeBackgroundListener("right", listFondos,
				mask));

		TakeImage.take(activity);

	}

	/**
	 * Set Controls visible
	 */
	private void setControlsVisible() {

		// Mirrors setControlsGone over the same five buttons; selectMode is not part of either
		// set.
		backGroundSelector.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		bodySelector.setVisibility(View.VISIBLE);
		sendEcard.setVisibility(View.VISIBLE);
		selectPhoto.setVisibility(View.VISIBLE);
	}

	/**
	 * Set controls not visible
	 */
	private void setControlsGone() {

		backGroundSelector.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		bodySelector.setVisibility(View.GONE);
		sendEcard.setVisibility(View.GONE);
		selectPhoto.setVisibility(View.GONE);
	}

	/**
	 * Initialize arrays to images of backgrunds and body expressions
	 */
	private void initArrayListBackgrounds() {

		// Builds new lists on every call, replacing the static ones that other Ecard instances may
		// still hold.
		listFondos = new ArrayList<Integer>();
		listFondos.add(R.drawable.fondo1);
		listFondos.add(R.drawable.fondo2);

		bodyList = new ArrayList<Integer>();
		bodyList.add(R.drawable.body1);
		bodyList.add(R.drawable.body2);
		bodyList.add(R.drawable.body3);
	}

	/**
	 * Resolves the file path of a content URI
	 * 
	 * @param contentUri URI to resolve
	 * @return the file path, or an empty string if the query returns no cursor
	 */
	public String getRealPathFromURI(Uri contentUri) {
		// Returned unchanged when the query gives no cursor.
		String res = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor != null) {
			// Throws IllegalArgumentException if the DATA column is not in the result.
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			res = cursor.getString(column_index);
		}

		return res;

	}

	/**
	 * Check if ads are enable
	 * 
	 * @return true if ads are enabled
	 */
	private boolean isAdEnabled() {
		// Without extras, or without the "playing_extras" bundle, ads count as disabled; a missing
		// "Ads_enabled" key also reads as false through Bundle.getBoolean.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Getting playing extras
			Bundle playingExtras = extras
					.getBundle("playing_extras");
			if (playingExtras != null)
				return playingExtras.getBoolean("Ads_enabled");
		}

		return false;
	}

	/**
	 * Check if market reference are enable
	 * 
	 * @return true if market reference are enabled
	 */
	private boolean isAndroidMarketReferencesEnabled() {
		// Same lookup as isAdEnabled, using the key "Market_reference_enabled"; any missing level
		// gives false.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Getting playing extras
			Bundle marketPlayingExtras = extras
					.getBundle("playing_extras");
			if (marketPlayingExtras != null) {
				return marketPlayingExtras
						.getBoolean("Market_reference_enabled");
			}

		}

		return false;
	}
}
