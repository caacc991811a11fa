// Stand-in for the analytics SDK's agent: sessions and events are only logged; online config is read from local preferences.
package com.umeng.b;

import android.content.Context;
import android.util.Log;

public class g {
	private static final String TAG = "analytics";

	/** Session pause. */
	public static void a(Context context) {
		Log.d(TAG, "pause " + context.getClass().getName());
	}

	/** Session resume. */
	public static void b(Context context) {
		Log.d(TAG, "resume " + context.getClass().getName());
	}

	/** Online config refresh: the local values stay as they are. */
	public static void c(Context context) {
		Log.d(TAG, "config refresh");
	}

	/** Online config value kept under key in preferences "umeng_online_config", "" when none. */
	public static String a(Context context, String key) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).getString(key, "");
	}

	public static void a(Context context, String event, String label) {
		Log.d(TAG, "event " + event + ": " + label);
	}
}
