/*
 * Shows saved photos in a grid. onCreate loads ads and chooses the folder: a folder on external
 * storage when it is mounted, otherwise a subfolder of an app-private directory. Each onResume
 * rescans that folder through getData, which turns every file into an ImageItem labelled with a
 * time parsed from its file name. The items are bound to a GridViewAdapter, and tapping one opens
 * ImageDisplayScreen with that file's path. Back shows the interstitial if it has loaded,
 * otherwise it returns to MainActivity. onResume depends on onCreate having set destination.
 */
package com.quarera.moneyframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quarera.moneyframe.galleryadapter.GridViewAdapter;
import com.quarera.moneyframe.galleryadapter.ImageItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GalleryActivity extends Activity {
    /**
     * Labels show the month abbreviation, the day, and a 12-hour time with an AM/PM marker.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat(
            "MMM dd hh:mm aaa");
    AdView admob_banner_view;
    private InterstitialAd admob_interstitial;
    AdRequest banner_adRequest, interstial_adRequest;
    File destination;
    boolean isPresent;

    private GridView gridView;
    private GridViewAdapter customGridAdapter;
    private ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
    TextView textTitle;

    /**
     * Expects each file name, up to its last dot, to be a millisecond timestamp: for example,
     * "1700000000000.png" parses to the long 1700000000000, which sdf then formats as the label.
     */
    private void getData() {
        try {
            // A fresh list on each call keeps repeated onResume scans from duplicating entries.
            imageItems = new ArrayList<ImageItem>();
            File list[] = null;
            // When the folder is absent, list stays null, the loop throws on list.length, and the
            // catch leaves imageItems empty, so onResume shows the warning.
            if (destination.exists()) {
                list = destination.listFiles();
            }
            for (int i = 0; i < list.length; i++) {
                // A name with no dot makes substring throw, and a non-numeric name makes parseLong
                // throw; either one stops the scan, keeping only the items already added.
                String name = list[i].getName().substring(0,
                        list[i].getName().lastIndexOf("."));

                String time = sdf.format(new Date(Long.parseLong(name)));
                imageItems
                        .add(new ImageItem(time, list[i].getAbsolutePath()));
            }
        } catch (Exception e) {
            String _err = e.toString();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layoutgrid);

            try {
                LoadAd();
                // External storage is used only when its state is exactly MEDIA_MOUNTED.
                isPresent = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);
                if (isPresent) {
                    destination = new File(
                            Environment.getExternalStorageDirectory() + "/"
                                    + getString(R.string.account_name) + "/"
                                    + getString(R.string.folder_name));
                    // Creates the public folder on the first visit, so later scans find it
                    // existing.
                    if (!destination.exists()) {
                        destination.mkdirs();
                    }
                } else {
                    // getDir creates only the outer private directory; the folder_name
                    // subdirectory is not created here.
                    destination = new File(getDir(getString(R.string.account_name),
                            MODE_PRIVATE), getString(R.string.folder_name));
                }
            } catch (Exception e) {
                // Failures in ad setup or folder selection are swallowed, which can leave
                // destination null for getData.
                String _error = e.toString();
            }
        } catch (Exception e) {
            String _error = e.toString();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Scanning in onResume rather than onCreate lets photos saved elsewhere appear when
            // the user returns to this screen.
            getData();
            gridView = (GridView) findViewById(R.id.gridView);
            TextView textWarn = (TextView) findViewById(R.id.textWarn);
            // An empty list, whether from no files or a failed scan, hides the grid and shows
            // textWarn instead.
            if (imageItems.size() > 0) {
                textWarn.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                // A new adapter is built on each resume because getData replaced imageItems with a
                // new list object.
                customGridAdapter = new GridViewAdapter(this, R.layout.row_grid,
                        imageItems);
                gridView.setAdapter(customGridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v,
                            int position, long id) {
                        Intent i = new Intent(GalleryActivity.this,
                                ImageDisplayScreen.class);
                        // Reads the tapped position from the current imageItems, which is the same
                        // list the adapter was built with on this resume.
                        i.putExtra("imgPath",
                                imageItems.get(position).getImagePath());
                        GalleryActivity.this.startActivity(i);
                    }
                });
            } else {
                gridView.setVisibility(View.GONE);
                textWarn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            String _err = e.toString();
        }
    }

    /**
     * Sets up the ads exactly as FinalPage does: a banner request, plus an interstitial whose
     * listener drives the back navigation.
     */
    private void LoadAd() {
        admob_banner_view = (AdView) findViewById(R.id.banner_ad);
        banner_adRequest = new AdRequest.Builder().build();
        admob_banner_view.loadAd(banner_adRequest);

        admob_interstitial = new InterstitialAd(this);
        admob_interstitial.setAdUnitId(getApplicationContext().getString(
                R.string.Admob_interstitial));
        interstial_adRequest = new AdRequest.Builder().build();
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

            // Closing the interstitial completes the back navigation that onBackPressed began by
            // showing it.
            @Override
            public void onAdClosed() {
                Intent i = new Intent(getApplicationContext(),
                        MainActivity.class);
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
        // When the ad is shown, moving to MainActivity waits for onAdClosed.
        if (admob_interstitial.isLoaded())
            admob_interstitial.show();
        else {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
        }
    }
}
