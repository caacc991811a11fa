/*
 * Writes debug lines to logcat under the tag "earnlist", guarded by a static flag.
 */
package com.fentalix.earnlist.util;

import android.util.Log;

public final class DebugLog {
	/**
	 * Private and never reassigned, so log never writes anything.
	 */
	private static boolean enabled = false;

	public static void log(Object object, String prefix,
			String message) {
		if (enabled) {
			// String.valueOf turns a null prefix into "null"; a line reads prefix, class simple
			// name, "--", message.
			StringBuilder builder = new StringBuilder(
					String.valueOf(prefix)).append(
					object.getClass().getSimpleName()).append("--")
					.append(message);
			Log.d("earnlist", builder.toString());
		}
	}
}
