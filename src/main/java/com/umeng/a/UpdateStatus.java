package com.umeng.a;

public final class UpdateStatus {
	/**
	 * UpdateCheckTask reports UPDATE on update, NO_UPDATE on no update or error, NO_RESPONSE on no response.
	 */
	public static int UPDATE=0;
	public static int NO_UPDATE=1;
	public static int NO_WIFI=2;
	public static int NO_RESPONSE=3;
}
