// Stand-in for the feedback SDK's agent: opening the feedback screen is only logged.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class e {
	public static void a(Context context) {
		Log.d("feedback", "feedback requested");
	}
}
