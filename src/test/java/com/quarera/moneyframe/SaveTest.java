/*
 * Tests the editor's save flow and the result screen with a Bitmap shadow that copies mutable
 * bitmaps. Done or back opens a save question. Yes writes a JPEG of the main layout into
 * MoneyFrame/Photos, sends a media scan and opens FinalPage; a failed write shows a toast and
 * stays; no goes home. The result screen's Share, wallpaper and Folder buttons are checked last.
 */
package com.quarera.moneyframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Applies the shadow to every test in this class.
 */
@Config(shadows = SaveTest.DeviceBitmap.class)
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

	/**
	 * Bitmap as a device has it: createBitmap of a whole mutable bitmap, such as a drawing cache,
	 * is a mutable copy, where Robolectric's legacy shadow hands back the bitmap itself.
	 */
	@Implements(Bitmap.class)
	public static class DeviceBitmap extends ShadowLegacyBitmap {
		@Implementation
		protected static Bitmap createBitmap(Bitmap src, int x, int y, int width, int height, Matrix matrix, boolean filter) {
			Bitmap bitmap = ShadowLegacyBitmap.createBitmap(src, x, y, width, height, matrix, filter);
			// An immutable source, or a result that is already a new bitmap, passes through
			// unchanged.
			return bitmap == src && src.isMutable() ? src.copy(src.getConfig(), true) : bitmap;
		}
	}

	private File folder;

	@Before
	public void photoUnderFrame() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Not created here; yes must create it, and one test blocks it with a file.
		folder = new File(Environment.getExternalStorageDirectory(), "MoneyFrame/Photos");
		// A 60x40 blue start photo and a blank frame of equal size give the editor something to
		// draw.
		Constant.startBmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		Constant.startBmp.eraseColor(Color.BLUE);
		Constant.selectedBmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
	}

	private static String nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private Dialog askToSave(SetPhoto editor) {
		Screens.button(editor.getWindow().getDecorView(), "Done").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The text check makes the helper fail at once if some other dialog came up.
		assertEquals("Would you like to save this image?", ((TextView) dialog.findViewById(R.id.txtmsg)).getText().toString());
		return dialog;
	}

	@Test
	public void yesSavesTheLayoutAsShownAndOpensTheResultScreen() {
		SetPhoto editor = Robolectric.buildActivity(SetPhoto.class).setup().get();
		View layout = editor.findViewById(R.id.main_layout);
		askToSave(editor).findViewById(R.id.btyes).performClick();

		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		// Thirteen digits, the length of current epoch milliseconds.
		assertTrue(saved[0].getName().matches("\\d{13}\\.jpg"));
		Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
		// Same size as the layout, so the layout is saved as drawn on screen.
		assertEquals(layout.getWidth(), image.getWidth());
		assertEquals(layout.getHeight(), image.getHeight());
		// The first broadcast must be the scan request for the new file.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved[0]), scan.getData());
		assertEquals(FinalPage.class.getName(), nextStarted(editor));
	}

	@Test
	public void yesWhenTheFolderCannotBeWrittenStaysInTheEditor() throws Exception {
		// A plain file at the folder's path keeps the folder from being made, so saving fails.
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile());
		SetPhoto editor = Robolectric.buildActivity(SetPhoto.class).setup().get();
		askToSave(editor).findViewById(R.id.btyes).performClick();

		assertEquals("Image could not be saved..", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		// A failed save leaves the editor open with nothing started.
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void noAndBackLeaveForHomeWithoutAFile() {
		SetPhoto editor = Robolectric.buildActivity(SetPhoto.class).setup().get();
		// Back opens the same question, and no leaves without saving.
		editor.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btno).performClick();
		assertEquals(0, folder.listFiles().length);
		assertEquals(MainActivity.class.getName(), nextStarted(editor));
	}

	@Test
	public void resultScreenShowsSharesAndSetsTheSavedPhoto() {
		SetPhoto editor = Robolectric.buildActivity(SetPhoto.class).setup().get();
		askToSave(editor).findViewById(R.id.btyes).performClick();
		// Built from the intent the editor started, so its extras reach FinalPage.
		FinalPage result = Robolectric.buildActivity(FinalPage.class, shadowOf(editor).getNextStartedActivity()).setup().get();
		View root = result.getWindow().getDecorView();

		Bitmap shown = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.squreImageView)).getDrawable()).getBitmap();
		assertEquals(Constant.finalBmp.getWidth(), shown.getWidth());

		Screens.button(root, "Share").performClick();
		Intent chooser = shadowOf(result).getNextStartedActivity();
		// The chooser wraps the share intent as its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("image/png", share.getType());
		// The stream is the file just saved, named by SetPhoto.savedPath.
		assertEquals(Uri.fromFile(new File(SetPhoto.savedPath)), share.getParcelableExtra(Intent.EXTRA_STREAM));

		Screens.button(root, "Set as wallpaper").performClick();
		DisplayMetrics screen = result.getResources().getDisplayMetrics();
		// The wallpaper is sized to the full screen in both directions.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(result)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(screen.widthPixels, wallpaper.getWidth());
		assertEquals(screen.heightPixels, wallpaper.getHeight());
		assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());

		Screens.button(root, "Folder").performClick();
		assertEquals(GalleryActivity.class.getName(), nextStarted(result));
	}
}
