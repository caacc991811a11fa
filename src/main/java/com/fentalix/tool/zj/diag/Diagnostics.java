package com.fentalix.tool.zj.diag;

import android.os.Build;

public final class Diagnostics {

	/**
	 * Device model and Android version, e.g. "Nexus S, Android 4.0.4 (API 15)".
	 */
	public static String report() {
		return Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
	}

	/**
	 * Build identity and the memory of this process's VM.
	 */
	public static String detailReport() {
		Runtime runtime = Runtime.getRuntime();
		return "brand=" + Build.BRAND + " device=" + Build.DEVICE + " product=" + Build.PRODUCT
				+ " fingerprint=" + Build.FINGERPRINT + " memory(total/free/max)="
				+ runtime.totalMemory() + "/" + runtime.freeMemory() + "/" + runtime.maxMemory();
	}
}
