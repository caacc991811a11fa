/*
 * Broadcast receiver that logs a message when constructed and logs again when an intent with
 * action com.example.broadcast.test arrives.
 */
package com.tree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Broad extends BroadcastReceiver{
	public Broad(){
		Log.v("BROADCAST_TAG","到地面了");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.example.broadcast.test")) {
			Log.v("BROADCAST_TAG","onReceive");
		}
	}

}
