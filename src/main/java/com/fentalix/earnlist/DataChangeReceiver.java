/*
 * Redraws the active-tasks list for any broadcast it receives, by calling notifyDataSetChanged on
 * the activity's adapter; the intent is not read.
 */
package com.fentalix.earnlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DataChangeReceiver extends BroadcastReceiver{

	private ActiveTasksActivity activity;
	
	DataChangeReceiver(ActiveTasksActivity activity){
	
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {

		activity.adapter.notifyDataSetChanged();
	}
}
