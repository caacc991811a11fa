/*
 * Background worker for GetProDataService that takes the shared database flag and fetches this
 * device's orders into the local stores. It then releases the flag and broadcasts a getDataPro
 * intent whose state and info extras report the outcome.
 */
package com.fentalix.serverExchange.point.service;

import android.content.Intent;
import android.os.Bundle;

import com.fentalix.serverExchange.config.ServerConfig;
import com.fentalix.serverExchange.point.sync.RemoteOrderFetcher;
import com.fentalix.tool.zj.device.DeviceInfo;

final class ProDataThread extends Thread {
	private GetProDataService service;

	ProDataThread(GetProDataService service) {
		this.service = service;
	}

	public final void run() {
		// wait until the database is free, then take it (under the lock SdSyncThread takes it with)
		synchronized (ServerConfig.class) {
			// The check runs while holding ServerConfig's lock, so another thread taking the flag
			// the same way waits on the lock until this one gets the flag.
			while (!ServerConfig.loadDbFlag(this.service)) {
				;
			}

			ServerConfig.saveDbFlag(false, this.service);
		}
		String result = (new RemoteOrderFetcher(this.service))
				.fetchOrders((new DeviceInfo(this.service)).getDeviceId());
		// The flag is freed as soon as the fetch ends, before broadcasting, so waiting threads can
		// go on.
		ServerConfig.saveDbFlag(true, this.service);
		Intent intent = new Intent("com.fentalix.serverExchange.getDataPro");
		Bundle bundle = new Bundle();
		// fetchOrders hands back its untouched empty error literal on success, or an error text
		// that is then passed on as info.
		if ("" == result) {
			bundle.putString("state", "true");
			bundle.putString("info", "获取成功");
		} else {
			bundle.putString("state", "false");
			bundle.putString("info", result);
		}

		intent.putExtras(bundle);
		this.service.sendBroadcast(intent);
	}
}
