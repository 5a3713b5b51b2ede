/*
 * Launches the app the way a device launcher would under Robolectric, with no active network. It
 * checks that the package's launch intent points at MainActivity and that the home screen has a
 * banner AdView and buttons by their visible words. It then clicks Start and checks that the
 * dialog shown has its camera and gallery buttons visible.
 */
package com.quarera.moneyframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensHomeWithItsButtonsAndStartAsksCameraOrGallery() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		// setup() takes the activity through create, start and resume, so its views exist before
		// they are looked up.
		Activity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		View root = home.getWindow().getDecorView();
		assertTrue(home.findViewById(R.id.banner_ad) instanceof AdView);
		// Screens.button throws AssertionError when no button carries exactly this word, so these
		// bare calls are the checks.
		Screens.button(root, "My Photos");
		Screens.button(root, "Rate");
		Screens.button(root, "Start").performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.cameraBtn).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.galleryBtn).getVisibility());
	}
}
