/*
 * Holds one static network check.
 */
package com.quarera.moneyframe.exit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class RatingClass {

	/**
	 * True when the active network is connected.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, as the tests arrange, so the check then gives false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
