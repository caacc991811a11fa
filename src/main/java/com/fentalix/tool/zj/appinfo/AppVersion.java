/*
 * Reads the app's own version name and code from the package manager at construction and exposes
 * the name; if the lookup fails, the fields keep their defaults and getVersionName returns null.
 */
package com.fentalix.tool.zj.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppVersion {
	
	private String versionName;
	private int versionCode;
	
	public AppVersion(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = pi.versionName;
			versionCode = pi.versionCode;			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public final String getVersionName(){
		return versionName;
	}

}
