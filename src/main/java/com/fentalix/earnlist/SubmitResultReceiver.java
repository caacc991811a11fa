/*
 * Handles the end of an exchange submission for ExchangeActivity. On the submitOver action it
 * unregisters the activity's receiver, shows one of two toasts depending on the "state" extra, and
 * resets the activity state to 0.
 */
package com.fentalix.earnlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentalix.earnlist.view.TipToast;

final class SubmitResultReceiver extends BroadcastReceiver{

	private ExchangeActivity activity;

	SubmitResultReceiver(ExchangeActivity activity){
		
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		if(action.equals("com.fentalix.serverExchange.submitOver")){
			
			// The receiver is unregistered at the first result, so it must be registered again
			// before the next submission.
			activity.unregisterReceiver(activity.receiver);
			Bundle b = intent.getExtras();
			String recState = b.getString("state");
			
			// Only the exact string "true" gives the first toast; any other value shows the second
			// one.
			if(recState.equals("true")){
				
				TipToast.makeToast(activity.context,2131165269).show();
			}else{
				
				TipToast.makeToast(activity.context, 2131165268).show();
			}
			activity.setState(0);
		}
	}
}
