/*
 * Tests how the home screen takes in a photo from the gallery picker or the camera. A fake media
 * provider, registered under the MediaStore authority, answers every query with one chosen path
 * and records inserts. Each test then checks the size of Constant.startBmp and that SelectFrame
 * opens.
 */
package com.quarera.moneyframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoInTest {

	/** The host's media store: every row points at the file in path; it keeps the last insert. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Static, as Robolectric makes the provider instance itself; the test sets it before the
		 * result arrives.
		 */
		static String path;
		static ContentValues inserted;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The one-value row fits a single-column projection; every query, whatever its URI or
			// filter, gets the same path.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			inserted = values;
			// The new row's URI is the given one with "/1" appended.
			return Uri.withAppendedPath(uri, "1");
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private MainActivity home;

	@Before
	public void openHomeOffline() {
		Context context = RuntimeEnvironment.getApplication();
		// No active network, so home is built offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Cleared after home is built, so a photo found later came from the pick or camera result.
		Constant.startBmp = null;
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	private static File writeJpeg(String name, int width, int height) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private Intent pickFromGallery() {
		// Start opens a dialog whose gallery button starts the pick; the intent returned is that
		// pick.
		Screens.button(home.getWindow().getDecorView(), "Start").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.galleryBtn).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void galleryPickIsDecodedSmallAndOpensSelectFrame() throws Exception {
		// 800x720 is expected back as 400x360, with each side halved.
		MediaProvider.path = writeJpeg("picked.jpg", 800, 720).getPath();

		Intent pick = pickFromGallery();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The fake never reads the id 7 and answers with path anyway.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		assertEquals(SelectFrame.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(400, Constant.startBmp.getWidth());
		assertEquals(360, Constant.startBmp.getHeight());
	}

	@Test
	public void cancelledPickShowsTheToast() {
		// A cancel with no data must show a toast and start nothing.
		shadowOf(home).receiveResult(pickFromGallery(), Activity.RESULT_CANCELED, null);
		assertEquals("Image could not be loaded..", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void cameraPhotoIsRegisteredTurnedByExifAndOpensSelectFrame() throws Exception {
		File photo = writeJpeg("camera.jpg", 400, 300);
		ExifInterface exif = new ExifInterface(photo.getPath());
		// Orientation 90 is written into the file, so the expected 300x400 is the 400x300 photo
		// turned.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// Home reads the camera's photo from this path.
		home.cameraPath = photo.getPath();

		// Started by the test with request code 202, so the result comes back to home under that
		// code.
		home.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 202);
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, null);

		// The photo's path is registered in the media store's DATA column.
		assertEquals(photo.getPath(), MediaProvider.inserted.getAsString(MediaStore.Images.Media.DATA));
		assertEquals(SelectFrame.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(300, Constant.startBmp.getWidth());
		assertEquals(400, Constant.startBmp.getHeight());
	}
}
