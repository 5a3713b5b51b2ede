// Stand-in for an Android 16 class that Robolectric's WallpaperManager shadow names; empty.
package android.app.wallpaper;

public class WallpaperDescription {
}
