/*
 * Application subclass with no behaviour of its own, used as a holder for public static strings:
 * asset font file names, store URLs and the preference keys for wallpaper settings.
 */
package com.quarera.moneyframe.exit;

import android.app.Application;

public class AppHelper extends Application{

	public static String font_header = "cambria_bold.ttf";
	public static String font_roboto = "ROBOTO-MEDIUM.TTF";
	
	public static String wallpaper_service_class_name = ".Petals3DWallpaperService";
	/**
	 * Ends at the id parameter, so it is only a prefix for a package name.
	 */
	public static String rate_url = "https://play.google.com/store/apps/details?id=";
	
	public static String more_url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
	
	// Live Wallpaper Shared Preferance Key's
	public static String wallpaper_background_key = "wallpaper_background";
	public static String wallpaper_petals_key = "wallpaper_petals";
	public static String wallpaper_petals_speed_key = "wallpaper_petals_speed";
	public static String wallpaper_show_light_key = "wallpaper_light_show";
	public static String wallpaper_light_key = "wallpaper_light_color";
	public static String wallpaper_doubletap_key = "wallpaper_double_tap";
	
}
