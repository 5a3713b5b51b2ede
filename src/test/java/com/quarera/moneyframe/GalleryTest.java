/*
 * Writes real JPEG files into the app's photo folder on Robolectric's external storage and checks
 * the saved-photo screens: home's My Photos button opens the grid, cell titles are the files'
 * times, a tap opens the photo at full size, and an empty folder shows a warning.
 */
package com.quarera.moneyframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	private File folder;

	@Before
	public void saveFolder() {
		// Marked as mounted so storage-state checks pass; the folder is made here, so it exists
		// even when empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		folder = new File(Environment.getExternalStorageDirectory(), "MoneyFrame/Photos");
		folder.mkdirs();
	}

	private void save(long millis, int width, int height) throws Exception {
		// The file name is the epoch milliseconds, which the grid shows back as the title.
		try (FileOutputStream out = new FileOutputStream(new File(folder, millis + ".jpg"))) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void savedPhotosShowByTimeAndATapShowsThePhoto() throws Exception {
		// The photos are one hour apart and have different widths, so the opened photo can be told
		// apart.
		save(1700000000000L, 60, 40);
		save(1700003600000L, 50, 70);
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.button(home.getWindow().getDecorView(), "My Photos").performClick();
		// Built from the intent home started, so its extras reach the gallery.
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gridView);

		SimpleDateFormat format = new SimpleDateFormat("MMM dd hh:mm aaa");
		Set<String> titles = new HashSet<String>();
		// Titles go into a set because the grid's order is not checked; a null convertView makes
		// each cell fresh.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.text)).getText().toString());
		assertEquals(Set.of(format.format(new Date(1700000000000L)), format.format(new Date(1700003600000L))), titles);

		// Cell 0 may be either file, so the path is checked by its folder and the width by its
		// name.
		grid.performItemClick(null, 0, 0);
		Intent open = shadowOf(gallery).getNextStartedActivity();
		String path = open.getStringExtra("imgPath");
		assertEquals(folder, new File(path).getParentFile());
		// With maxSide at screen width, 60/2 = 30 is already below it, so the sample size stays 1
		// and the full width shows.
		ImageDisplayScreen screen = Robolectric.buildActivity(ImageDisplayScreen.class, open).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.displayImage)).getDrawable()).getBitmap();
		assertEquals(path.endsWith("1700000000000.jpg") ? 60 : 50, shown.getWidth());
	}

	@Test
	public void emptyFolderShowsTheWarningInsteadOfTheGrid() {
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		assertEquals(View.GONE, gallery.findViewById(R.id.gridView).getVisibility());
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.textWarn).getVisibility());
	}
}
