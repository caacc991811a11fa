/*
 * Restarts GetUnDataService: the same explicit intent is used first to stop any running instance
 * and then to start the service again.
 */
package com.fentalix.serverExchange.manager;

import android.content.Context;
import android.content.Intent;

import com.fentalix.serverExchange.point.service.GetUnDataService;

public final class UnDataServiceStarter {
	private Context context;

	public UnDataServiceStarter(Context context) {
		this.context = context;
	}

	public final void startUnDataService() {
		Intent intent = new Intent(this.context, GetUnDataService.class);
		this.context.stopService(intent);
		this.context.startService(intent);
	}
}
