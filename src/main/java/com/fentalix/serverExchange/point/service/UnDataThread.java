/*
 * Background worker for GetUnDataService: it waits for the shared database flag and claims it
 * under ServerConfig's lock. It then downloads this device's orders into the local stores. Once
 * the flag is freed, it broadcasts a getDataUn intent carrying state and info extras.
 */
package com.fentalix.serverExchange.point.service;

import android.content.Intent;
import android.os.Bundle;

import com.fentalix.serverExchange.config.ServerConfig;
import com.fentalix.serverExchange.point.sync.RemoteOrderFetcher;
import com.fentalix.tool.zj.device.DeviceInfo;

final class UnDataThread extends Thread {
    private GetUnDataService service;

    UnDataThread(GetUnDataService service) {
        this.service = service;
    }

    public final void run() {
        // wait until the database is free, then take it (under the lock SdSyncThread takes it with)
        synchronized (ServerConfig.class) {
            while (!ServerConfig.loadDbFlag(this.service)) {
            }
            ServerConfig.saveDbFlag(false, this.service);
        }
        RemoteOrderFetcher fetcher = new RemoteOrderFetcher(this.service);
        String result = fetcher.fetchOrders(new DeviceInfo(this.service).getDeviceId());
        // The flag is freed before the broadcast, right after the fetch.
        ServerConfig.saveDbFlag(true, this.service);
        Intent i = new Intent("com.fentalix.serverExchange.getDataUn");
        Bundle b = new Bundle();
        // Success is the empty literal that fetchOrders returns when no error was recorded; any
        // other text is reported as the info.
        if ("" == result) {
            b.putString("state", "true");
            b.putString("info", "获取成功");
        } else {
            b.putString("state", "false");
            b.putString("info", result);
        }
        i.putExtras(b);
        this.service.sendBroadcast(i);
    }
}
