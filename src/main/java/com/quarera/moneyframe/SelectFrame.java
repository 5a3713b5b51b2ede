/*
 * Shows a grid of twelve frame drawables. Tapping one decodes it into Constant.selectedBmp and
 * moves on to SetPhoto. If an interstitial has already loaded it is shown first, and the move to
 * SetPhoto happens only when the ad is closed. LoadAd requests the banner and the interstitial
 * during onCreate, and back returns to a fresh MainActivity.
 */
package com.quarera.moneyframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SelectFrame extends Activity {

	GridView gridView;

	AdView admob_banner_view;
	AdRequest banner_adRequest;
	private InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;

	// used ArrayList to store Integer type data...
	ArrayList<Integer> data = new ArrayList<Integer>();

	FrameAdapter frameAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_select_calender);
			this.LoadAd();

			// The order of these ids sets the grid order: position n shows and decodes
			// data.get(n).
			data.add(R.drawable.f1);
			data.add(R.drawable.f2);
			data.add(R.drawable.f3);
			data.add(R.drawable.f4);
			data.add(R.drawable.f5);
			data.add(R.drawable.f6);
			data.add(R.drawable.f7);
			data.add(R.drawable.f8);
			data.add(R.drawable.f9);
			data.add(R.drawable.f10);
			data.add(R.drawable.f11);
			data.add(R.drawable.f12);

			gridView = (GridView) findViewById(R.id.gridView);

			frameAdapter = new FrameAdapter(getApplicationContext(), data);
			gridView.setAdapter(frameAdapter);

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// The frame is decoded at full resource size and stored before either branch,
					// so SetPhoto finds it whichever way it is reached.
					Constant.selectedBmp = BitmapFactory.decodeResource(getResources(), data.get(position));

					// If the interstitial is ready, navigation waits for onAdClosed; otherwise it
					// happens at once.
					if (admob_interstitial.isLoaded()) {
						admob_interstitial.show();
					} else {
						Intent i = new Intent(getApplicationContext(), SetPhoto.class);
						startActivity(i);
						finish();
					}

				}
			});
		} catch (Exception e) {
			// Any exception during setup is dropped, and the screen stays as far as it got.
			e.toString();
		}
	}

	private void LoadAd() {

		this.admob_banner_view = (AdView) this.findViewById(R.id.banner_ad);

		// Intialize the Ad Request object.
		this.banner_adRequest = new AdRequest.Builder().build();

		// --------- Get banner Ad from google..
		admob_banner_view.loadAd(this.banner_adRequest);

		// One interstitial is created and requested per activity; isLoaded stays false until the
		// request completes.
		this.admob_interstitial = new InterstitialAd(SelectFrame.this);

		// The ad unit id comes from a string resource.
		admob_interstitial.setAdUnitId(getApplicationContext().getString(R.string.Admob_interstitial));

		this.interstial_adRequest = new AdRequest.Builder().build();

		admob_interstitial.loadAd(interstial_adRequest);

		admob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e("Ad mob", "Ad loading...");

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.e("Ad mob", "Ad Failed to Load...");
			}

			@Override
			public void onAdClosed() {
				// Performs the same move to SetPhoto as the branch where no ad was ready.
				Intent i = new Intent(getApplicationContext(), SetPhoto.class);
				startActivity(i);
				finish();
				Log.e("Admob ad ::", "Ad Closed by user....");
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				Log.e("AdMob::", "Admob ad Opened...");
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				Log.e("AdMob::", "Admob left application...");
			}

		});

	}

	@Override
	public void onBackPressed() {
		// MainActivity finished itself when it opened this screen, so a new instance is started.
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i);
		finish();
	}

}
