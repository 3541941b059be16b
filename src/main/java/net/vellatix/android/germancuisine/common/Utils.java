/*
 * Two static helpers: one turns dp into px for a display density, the other tells whether the
 * active network is connected.
 */
package net.vellatix.android.germancuisine.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

	public static int convertDPtoPX(int dp, float density) {
		// 54 dp at density 1.5 gives round(81.0) = 81 px.
		return Math.round(dp * density);
	}

	public static boolean isConnectedToInet(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
