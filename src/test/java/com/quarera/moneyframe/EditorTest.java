/*
 * Drives the frame picker and the photo editor under Robolectric, with small bitmaps placed in
 * Constant before each screen is built. The tests cover a frame tap, one- and two-finger gestures
 * on the photo, the effect strip with its progress dialog, and the Frame button.
 */
package com.quarera.moneyframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	@Before
	public void photoIn() {
		// One flat colour, so the result of any effect can be checked at a single pixel.
		Constant.startBmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		Constant.startBmp.eraseColor(Color.rgb(200, 100, 50));
		Constant.selectedBmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
	}

	private static String nextStarted(Activity activity) {
		// Taking the next started intent removes it from the shadow's queue.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void aFrameTapStoresThatFrameAndOpensTheEditorAndBackGoesHome() {
		SelectFrame select = Robolectric.buildActivity(SelectFrame.class).setup().get();
		GridView grid = (GridView) select.findViewById(R.id.gridView);
		assertEquals(12, grid.getAdapter().getCount());

		// Frame 3 must have an opaque corner colour and a transparent centre, where the photo
		// shows through.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		assertEquals(Color.rgb(230, 180, 20), Constant.selectedBmp.getPixel(0, 0));
		assertEquals(Color.TRANSPARENT, Constant.selectedBmp.getPixel(Constant.selectedBmp.getWidth() / 2, Constant.selectedBmp.getHeight() / 2));
		assertEquals(SetPhoto.class.getName(), nextStarted(select));

		// A fresh picker is built, because the first one's started intent has already been taken.
		select = Robolectric.buildActivity(SelectFrame.class).setup().get();
		select.onBackPressed();
		assertEquals(MainActivity.class.getName(), nextStarted(select));
	}

	/**
	 * Builds an event with one pointer per x,y pair, with ids 0, 1 and so on; four numbers give
	 * two fingers.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void oneFingerDragsThePhotoAndTwoFingersTurnIt() {
		SetPhoto editor = Robolectric.buildActivity(SetPhoto.class).setup().get();
		ImageView photo = (ImageView) editor.findViewById(R.id.mainimg);
		float[] values = new float[9];

		// Expecting exactly 30 and 50 means the photo's matrix starts with no translation.
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 150));
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 150));
		photo.getImageMatrix().getValues(values);
		assertEquals(30, values[Matrix.MTRANS_X], 0.01);
		assertEquals(50, values[Matrix.MTRANS_Y], 0.01);

		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// Fingers at (100,100) and (200,100) give midpoint (150,100), distance 100 and angle 0
		// degrees.
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 50, 150, 150));
		photo.getImageMatrix().getValues(values);
		// A 90 degree turn puts cos 0 on the scale entries and sin 1 on the skews, with -1 on the
		// x skew.
		assertEquals(0, values[Matrix.MSCALE_X], 0.01);
		assertEquals(-1, values[Matrix.MSKEW_X], 0.01);
		assertEquals(1, values[Matrix.MSKEW_Y], 0.01);
	}

	private static Bitmap afterEffect(Gallery strip, ImageView photo, int position) throws InterruptedException {
		strip.performItemClick(null, position, position);
		Dialog progress = ShadowDialog.getLatestDialog();
		// Waits up to 500 rounds of 10 ms, idling the main looper each round so work posted there,
		// such as closing the dialog, can run.
		for (int i = 0; i < 500 && progress.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
		return ((BitmapDrawable) photo.getDrawable()).getBitmap();
	}

	@Test
	public void effectsFilterTheStartPhotoAndItemZeroRestoresIt() throws Exception {
		SetPhoto editor = Robolectric.buildActivity(SetPhoto.class).setup().get();
		Gallery strip = (Gallery) editor.findViewById(R.id.effectGallery);
		ImageView photo = (ImageView) editor.findViewById(R.id.mainimg);
		Screens.button(editor.getWindow().getDecorView(), "Effect").performClick();
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(Constant.effectSrc.length, strip.getAdapter().getCount());

		// 255 minus each channel of (200,100,50) gives (55,155,205).
		assertEquals(Color.rgb(55, 155, 205), afterEffect(strip, photo, 7).getPixel(5, 5));
		// 124 matches 0.299*200 + 0.587*100 + 0.114*50 = 124.2 on the start photo; on the inverted
		// result the same sum is about 131.
		assertEquals(Color.rgb(124, 124, 124), afterEffect(strip, photo, 1).getPixel(5, 5));
		// Item 0 hands back the very same object, and the next line shows that no filter wrote
		// into it.
		assertSame(Constant.startBmp, afterEffect(strip, photo, 0));
		assertEquals(Color.rgb(200, 100, 50), Constant.startBmp.getPixel(5, 5));
	}

	@Test
	public void frameGoesBackToFrameChoice() {
		SetPhoto editor = Robolectric.buildActivity(SetPhoto.class).setup().get();
		Screens.button(editor.getWindow().getDecorView(), "Frame").performClick();
		assertEquals(SelectFrame.class.getName(), nextStarted(editor));
	}
}
