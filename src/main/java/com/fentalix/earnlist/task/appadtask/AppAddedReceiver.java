/*
 * Listens for the app-added broadcast DownloadApkService registers and cancels the download
 * notification of the queued package that matches the broadcast's package extra.
 */
package com.fentalix.earnlist.task.appadtask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class AppAddedReceiver extends BroadcastReceiver {

	private DownloadApkService service;

	AppAddedReceiver(final DownloadApkService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// The package name comes from an extra named like the action; when absent it is null and
		// no item matches.
		String packageName = intent.getStringExtra("ACTION_APP_ADDED");
		Log.i("dev-linshi", "ACTION_APP_ADDED");
		int i = 0;
		for (; i < service.downloadQueue.size(); i = i + 1) {
			String str = (String) service.downloadQueue.get(i);
			AdManager rm = AdManager.getInstance(context);
			AdItem ri = rm.findByPackageName(str);
			if ((ri == null) || (!ri.getPackageName().equals(packageName))) {
				continue;
			}
			// Notification ids are queue positions, so cancelling i removes that download's
			// notification; the loop stops at the first match.
			this.service.notifier.cancelNotification(i);
			break;
		}
	}
}
