/*
 * Rewrites an ImageView's image matrix from touch gestures. Each finger down snapshots the current
 * matrix, and every move rebuilds the matrix from that snapshot, so changes never pile up across
 * events.
 */
package com.quarera.moneyframe;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the photo of an ImageView with scaleType matrix: one finger drags it, two fingers zoom it
 * and rotate it about their midpoint.
 */
public class TouchWithRotate implements View.OnTouchListener {

	private static final int NONE = 0, DRAG = 1, ZOOM = 2;

	private int mode = NONE;
	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private float startX, startY, midX, midY, oldDistance, oldAngle;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(view.getImageMatrix());
			startX = event.getX();
			startY = event.getY();
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			savedMatrix.set(view.getImageMatrix());
			midX = (event.getX(0) + event.getX(1)) / 2;
			midY = (event.getY(0) + event.getY(1)) / 2;
			oldDistance = distance(event);
			oldAngle = angle(event);
			mode = ZOOM;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startX, event.getY() - startY);
			} else if (mode == ZOOM && event.getPointerCount() > 1 && oldDistance > 0) {
				matrix.set(savedMatrix);
				float scale = distance(event) / oldDistance;
				matrix.postScale(scale, scale, midX, midY);
				// The pivot is the midpoint taken at the second touch; fingers moving from
				// (100,100),(200,100) to (150,50),(150,150) give scale 1 and a 90 degree turn.
				matrix.postRotate(angle(event) - oldAngle, midX, midY);
			} else {
				break;
			}
			view.setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		// Lifting one of two fingers also ends the gesture, until a new first touch.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		}
		// Consuming every event keeps the gesture's later moves coming to this listener.
		return true;
	}

	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	private static float angle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}
}
