/*
 * Android service that starts an UnDataThread when created, so each creation runs one order fetch
 * that ends in a getDataUn broadcast; binding is not supported.
 */
package com.fentalix.serverExchange.point.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GetUnDataService extends Service {
    private UnDataThread fetchThread;
    private boolean running = true;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        UnDataThread fetchThread = new UnDataThread(this);
        this.fetchThread = fetchThread;
        this.fetchThread.start();
        super.onCreate();
    }
}
