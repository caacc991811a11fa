// Stand-in for the SDK's device and app facts (manifest meta-data, package info, device id).
package com.umeng.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class b_2 {
	/** Version code, -1 when unknown. */
	public static int a(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/** Device id, "" when none can be read. */
	public static String c(Context context) {
		String id = null;
		try {
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
		}
		return id == null ? "" : id;
	}

	/** App key: meta-data UMENG_APPKEY. */
	public static String k(Context context) {
		return meta(context, "UMENG_APPKEY");
	}

	/** Channel: meta-data UMENG_CHANNEL. */
	public static String n(Context context) {
		return meta(context, "UMENG_CHANNEL");
	}

	public static String o(Context context) {
		return context.getPackageName();
	}

	private static String meta(Context context, String name) {
		try {
			Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = data == null ? null : data.get(name);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
