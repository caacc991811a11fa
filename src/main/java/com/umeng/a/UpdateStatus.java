package com.umeng.a;

public final class UpdateStatus {
	/**
	 * UpdateCheckTask reports a on update, b on no update or error, d on no response.
	 */
	public static int a=0;
	public static int b=1;
	public static int c=2;
	public static int d=3;
}
