package com.fentalix.serverExchange.manager;

import android.content.Context;
import android.content.Intent;

import com.fentalix.serverExchange.point.service.GetUnDataService;

public final class UnDataServiceStarter {
	private Context context;

	public UnDataServiceStarter(Context paramContext) {
		this.context = paramContext;
	}

	/**
	 * Stopping first means a running instance is torn down and a fresh one created, rather than
	 * just receiving another start.
	 */
	public final void startUnDataService() {
		Intent localIntent = new Intent(this.context, GetUnDataService.class);
		this.context.stopService(localIntent);
		this.context.startService(localIntent);
	}
}
