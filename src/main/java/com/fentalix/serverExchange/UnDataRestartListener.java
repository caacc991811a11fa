/*
 * Restarts GetUnDataService on each click of the bound button by handing the activity to
 * UnDataServiceStarter, which stops and then starts the service.
 */
package com.fentalix.serverExchange;

import android.view.View;

import com.fentalix.serverExchange.manager.UnDataServiceStarter;

final class UnDataRestartListener implements View.OnClickListener {

	private ServerAccessActivity activity;

	UnDataRestartListener(ServerAccessActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		UnDataServiceStarter startSer = new UnDataServiceStarter(activity);
		startSer.startUnDataService();

	}

}
