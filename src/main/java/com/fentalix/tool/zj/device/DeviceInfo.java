/*
 * Asks the telephony service for the device identifier each time getDeviceId is called, and keeps
 * the latest value in a field.
 */
package com.fentalix.tool.zj.device;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class DeviceInfo {
	
	private Context context;
	private String deviceId;
	
	public DeviceInfo(Context context) {
		this.context = context;
	}
	
	public final String getDeviceId(){
		TelephonyManager telephonymanager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = telephonymanager.getDeviceId();
		return deviceId;
	}

}
