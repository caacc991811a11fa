/*
 * Small device helpers: screen width, the current time as formatted text, and whether a network is
 * up.
 */
package com.fentalix.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class SystemUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * The local clock's current time in the given format.
	 */
	public static String formatTime(TimeFormat format) {
		return new SimpleDateFormat(format.pattern).format(new Date());
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as not connected; a network that
		// is still connecting also gives false.
		return info != null && info.isConnected();
	}
}
