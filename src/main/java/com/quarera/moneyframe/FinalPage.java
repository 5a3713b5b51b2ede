/*
 * Shows the saved photo at SetPhoto.savedPath, downsampled, under a banner ad, and offers four
 * actions: set Constant.finalBmp as wallpaper, share the saved file, open the gallery, or go home.
 * Back and the home button both go through Home_click. Home_click shows the interstitial if it has
 * loaded, and that ad's close callback opens MainActivity. Otherwise it opens MainActivity
 * directly. LoadAd must run in onCreate before either path, because it creates admob_interstitial.
 */
package com.quarera.moneyframe;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FinalPage extends Activity {
    AdView admob_banner_view;
    private InterstitialAd admob_interstitial;
    AdRequest banner_adRequest, interstial_adRequest;

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup, such as a missing view or file, is swallowed, so the page
        // can open with no image.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_final_page);

            // Runs before the image is loaded so that admob_interstitial exists even if decoding
            // fails later.
            LoadAd();

            imageView = (ImageView) findViewById(R.id.squreImageView);
            // decodeFile returns null when reading fails, which leaves the view empty.
            imageView.setImageBitmap(decodeFile(new File(
                    SetPhoto.savedPath)));

        } catch (Exception e) {
            String _error = e.toString();
        }
    }

    public void onHome(View v) {
        Home_click();
    }

    public void onFolder(View v) {
        Intent i = new Intent(getApplicationContext(), GalleryActivity.class);
        startActivity(i);
        // finish drops this page, so it does not stay under the gallery in the back stack.
        finish();
    }

    public void onSetas(View v) {
        DisplayMetrics met = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(met);
        int mHeight = met.heightPixels;
        int mWidth = met.widthPixels;

        // Reads Constant.finalBmp, not the file shown above, and stretches it to the exact screen
        // size without filtering, ignoring its aspect ratio.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(Constant.finalBmp,
                mWidth, mHeight, false);
        WallpaperManager myWallpaperManager = WallpaperManager
                .getInstance(this);

        try {
            myWallpaperManager.setBitmap(resizedBitmap);
            myWallpaperManager.suggestDesiredDimensions(mWidth, mHeight);
            Toast.makeText(FinalPage.this, "Wallpaper Set",
                    Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(FinalPage.this, "Wallpaper could not be set",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void onShare(View v) {
        Intent localIntent = new Intent(Intent.ACTION_SEND);
        localIntent.setType("image/png");
        // Shares the saved file through a file Uri, declared as PNG, rather than the in-memory
        // bitmap.
        localIntent.putExtra(Intent.EXTRA_STREAM,
                Uri.fromFile(new File(SetPhoto.savedPath)));
        startActivity(Intent.createChooser(localIntent, "My Photo"));
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes with a
     * power-of-two sample size so the bitmap stays near 340 pixels or more per side.
     */
    public Bitmap decodeFile(File f) {
        Bitmap b = null;

        // Decode image size
        BitmapFactory.Options o = null;
        try {
            o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(f);
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            int scale;
            // Doubles scale while both halved dimensions are still at least 340. For a 1600x1200
            // image, scale 1 gives 800 and 600, both passing. Scale 2 gives 400 and 300, and 300
            // fails, so scale stays 2 and the decode is about 800x600. An image under 680 pixels
            // on either side keeps scale 1.
            for (scale = 1; o.outWidth / scale / 2 >= 340
                    && o.outHeight / scale / 2 >= 340; scale *= 2) {
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = new FileInputStream(f);
            b = BitmapFactory.decodeStream(in, null, o2);
            in.close();
        } catch (IOException e) {
        }

        // Returns null if either read threw an IOException.
        return b;
    }

    private void LoadAd() {
        admob_banner_view = (AdView) findViewById(R.id.banner_ad);
        banner_adRequest = new AdRequest.Builder().build();
        admob_banner_view.loadAd(banner_adRequest);

        admob_interstitial = new InterstitialAd(this);
        admob_interstitial.setAdUnitId(getApplicationContext().getString(
                R.string.Admob_interstitial));
        interstial_adRequest = new AdRequest.Builder().build();
        admob_interstitial.loadAd(interstial_adRequest);

        // onAdClosed finishes the home navigation that Home_click began by showing the ad.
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
        Home_click();
    }

    private void Home_click() {
        // When the ad is shown, leaving this page happens later in onAdClosed, not here.
        if (admob_interstitial.isLoaded())
            admob_interstitial.show();
        else {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(i);
            finish();
        }
    }
}
