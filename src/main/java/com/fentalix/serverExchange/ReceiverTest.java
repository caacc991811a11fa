/*
 * Handles six broadcast actions by comparing the intent's action with each action string in turn;
 * since the strings differ, at most one branch runs. Each branch reads its extras, but only the
 * last two do anything further. On "getDataUn" it reloads the unfinished and ongoing order lists
 * through CombinedListLoader. On "getDataPro" it prints the state and info extras to standard
 * output.
 */
package com.fentalix.serverExchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentalix.serverExchange.manager.CombinedListLoader;

public class ReceiverTest extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// equals is called on the action directly, so each delivered intent must carry an action.
		if (intent.getAction().equals("com.fentalix.serverExchange.sdNew")) {
			Bundle bundle = intent.getExtras();
			String state = bundle.getString("param");

		}

		if (intent.getAction().equals("com.fentalix.serverExchange.submitStart")) {
			Bundle bundle = intent.getExtras();
			String info = bundle.getString("param");

		}

		if (intent.getAction().equals("com.fentalix.serverExchange.submitOver")) {
			Bundle bundle = intent.getExtras();
			String state = bundle.getString("state");
			String info = bundle.getString("info");

		}

		if (intent.getAction().equals("com.fentalix.serverExchange.sdDel")) {
			Bundle bundle = intent.getExtras();
			String param = bundle.getString("param");

		}

		if (intent.getAction().equals("com.fentalix.serverExchange.getDataUn")) {
		
			Bundle bundle = intent.getExtras();
			String state = bundle.getString("state");
			String info = bundle.getString("info");

			// The merged list returned by loadAllLists is not kept here.
			CombinedListLoader getSdList=new CombinedListLoader(context);
			getSdList.loadAllLists();

		}

		if (intent.getAction().equals("com.fentalix.serverExchange.getDataPro")) {
			Bundle bundle = intent.getExtras();
			String state = bundle.getString("state");
			String info = bundle.getString("info");
			System.out.println(state + "----------");
			System.out.println(info + "----------");

		}

	}

}
