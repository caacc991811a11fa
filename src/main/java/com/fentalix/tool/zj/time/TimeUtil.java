package com.fentalix.tool.zj.time;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtil {

	/**
	 * Milliseconds since 1970 by the local clock.
	 */
	public static long currentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * Local date and time to the second, e.g. "2012-03-05 12:30:45"; the orders list shows it
	 * without the seconds.
	 */
	public static String currentDay() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
