/*
 * Android service whose creation launches an SdSyncThread; that thread keeps working through order
 * states only while this service's running field stays true.
 */
package com.fentalix.serverExchange.point.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NewSdService extends Service {
	private SdSyncThread syncThread;
	boolean running;

	public NewSdService() {
		this.running = true;
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		SdSyncThread thread = new SdSyncThread(this);
		this.syncThread = thread;
		this.syncThread.start();
		super.onCreate();
	}
}
