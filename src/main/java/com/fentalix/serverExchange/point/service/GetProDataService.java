/*
 * Android service that starts a ProDataThread when created, so each creation runs one order fetch
 * with a broadcast of the result; binding is not supported.
 */
package com.fentalix.serverExchange.point.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GetProDataService extends Service {
	private ProDataThread fetchThread;
	private boolean running;

	public GetProDataService() {
		this.running = true;
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		ProDataThread thread = new ProDataThread(this);
		this.fetchThread = thread;
		this.fetchThread.start();
		super.onCreate();
	}
}
