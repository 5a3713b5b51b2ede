/*
 * Static fields shared across the app's activities: bitmaps for the image flow, a selected index,
 * display and holder sizes, and effect thumbnail drawables.
 */
package com.quarera.moneyframe;

import android.graphics.Bitmap;

public class Constant {

    public static int selectedId = 0;

    public static Bitmap startBmp = null;
    public static Bitmap changeBitmap = null;
    /**
     * FinalPage stretches this bitmap to the screen size when setting the wallpaper.
     */
    public static Bitmap finalBmp = null;
    public static Bitmap selectedBmp = null;

    public static int displayHeight = 0;
    public static int displayWidth = 0;

    public static int holderHeight = 0;
    public static int holderWidth = 0;

    /**
     * Eleven drawable ids in a fixed order, so any index used with this array must be 0 to 10.
     */
    public static final int[] effectSrc = {R.drawable.normal,
        R.drawable.grayscale, R.drawable.relief, R.drawable.oil_painting,
        R.drawable.neon, R.drawable.pixelate, R.drawable.old_tv,
        R.drawable.invert, R.drawable.block, R.drawable.aged,
        R.drawable.gotham};
}
