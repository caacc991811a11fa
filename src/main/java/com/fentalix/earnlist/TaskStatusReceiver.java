/*
 * Relays task-status broadcasts to the details screen that created it.
 */
package com.fentalix.earnlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TaskStatusReceiver extends BroadcastReceiver {

	private WapsAppDetailsActivity activity;

	TaskStatusReceiver(WapsAppDetailsActivity wapsAppDetailsActivity) {
		activity = wapsAppDetailsActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only this action updates the activity's task status; any other action is ignored.
		if (action.equals("ACTION_TASK_STATUS_CHANGED")) {
			activity.updateTaskStatus();
		}
	}

}
