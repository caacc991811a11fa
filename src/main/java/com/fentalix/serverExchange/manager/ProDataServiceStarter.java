/*
 * Restarts GetProDataService: the same explicit intent is used first to stop any running instance
 * and then to start the service again.
 */
package com.fentalix.serverExchange.manager;

import android.content.Context;
import android.content.Intent;

import com.fentalix.serverExchange.point.service.GetProDataService;

public final class ProDataServiceStarter {
	private Context context;

	public ProDataServiceStarter(Context context) {
		this.context = context;
	}

	public final void startProDataService() {
		Intent intent = new Intent(this.context, GetProDataService.class);
		this.context.stopService(intent);
		this.context.startService(intent);
	}
}
