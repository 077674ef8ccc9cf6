/*
 * Image view that keeps its own Matrix. A scale detector zooms around the pinch focus, and
 * single-finger moves translate the image by the distance since the last event.
 */
package com.gi.playinglibrary.core.utils.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that one finger drags and two fingers zoom.
 */
public class TouchImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;

	public TouchImageView(Context context) {
		super(context);
		// The matrix scale type is needed for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scales by the factor since the last scale event, about the point between the
				// fingers.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
						detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Only one-pointer moves drag, so a pinch does not also pan the image.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(matrix);
		}
		// Updated on every event, including the down, so a drag starts from where the finger
		// touched and does not jump.
		lastX = event.getX();
		lastY = event.getY();
		// Every event is consumed, so the view keeps receiving the rest of the gesture.
		return true;
	}
}
