/*
 * Restarts GetProDataService on each click of the bound button by handing the activity to
 * ProDataServiceStarter, which stops and then starts that service.
 */
package com.fentalix.serverExchange;

import android.view.View;

import com.fentalix.serverExchange.manager.ProDataServiceStarter;

final class ProDataRestartClickListener implements View.OnClickListener {

	private ServerAccessActivity activity;

	ProDataRestartClickListener(ServerAccessActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		ProDataServiceStarter startSer = new ProDataServiceStarter(activity);
		startSer.startProDataService();

	}

}
