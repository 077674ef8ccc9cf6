/*
 * Starts the app through AppStart, prints the character's animation and mode and the id names of
 * visible clickable views, then draws the decor view into a bitmap saved as PNG. NATIVE graphics
 * mode makes that drawing produce real pixels.
 */
package com.gi.talkingpirate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.gi.playinglibrary.core.views.BasicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start on Robolectric, its host here (`mvn -B test -Dtest=StartApp`): launches Splash,
 * follows to Playing, lets the Loading animation run out, prints what the screen shows and saves
 * it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Playing playing = AppStart.playing();
		// The character is the first child of layoutCharacter, as in AppStart.character.
		BasicView character = (BasicView) ((ViewGroup) playing.findViewById(R.id.layoutCharacter)).getChildAt(0);
		List<String> buttons = new ArrayList<String>();
		visibleButtons(playing.getWindow().getDecorView(), buttons);
		System.out.println("Animation: " + character.getCurrentAnimation());
		System.out.println("Mode: " + character.getCurrentPlayingMode().getName());
		System.out.println("Buttons: " + buttons);

		View screen = playing.getWindow().getDecorView();
		// The bitmap takes the laid-out decor view's size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory that the test runs in.
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: target/start.png");
	}

	private static void visibleButtons(View view, List<String> buttons) {
		// A view that isn't VISIBLE hides its whole subtree, so the walk stops there.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only clickable views that have an id are listed, by their id's entry name, e.g.
		// imageButtonDayNight.
		if (view.isClickable() && view.getId() != View.NO_ID) {
			buttons.add(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				visibleButtons(((ViewGroup) view).getChildAt(i), buttons);
			}
		}
	}
}
