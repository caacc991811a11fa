// Stand-in for the SDK's log helper, writing to android.util.Log.
package com.umeng.common;

import android.util.Log;

public class a_2 {
	public static void a(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void a(String tag, String msg, Throwable e) {
		Log.i(tag, msg, e);
	}

	public static void b(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}
}
