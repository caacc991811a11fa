/*
 * Starts a new submission of a stored order. It looks the order up by id and makes it
 * ServerConfig's current order. It then sets state 2 and restarts NewSdService so that
 * SdSyncThread uploads it.
 */
package com.fentalix.serverExchange.point.sync;

import android.content.Context;
import android.content.Intent;

import com.fentalix.serverExchange.config.ServerConfig;
import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.service.NewSdService;
import com.fentalix.serverExchange.point.storage.OrderStore;

import java.util.ArrayList;

public final class LocalOrderSubmitter {
	private Context context;

	public LocalOrderSubmitter(Context context) {
		this.context = context;
	}

	public final void submitOrder(String id) {
		// only one order is submitted at a time
		if (ServerConfig.getOrderList().size() <= 0) {
			ArrayList orders = (new OrderStore(this.context)).findById(id);
			Order order = new Order();
			// When findById returns null, a new blank Order becomes the current order.
			if (orders != null) {
				order = (Order) orders.get(0);
			}

			ServerConfig.saveCurrentOrder(order, this.context);
			// state 2: upload the current order
			ServerConfig.saveState(2, this.context);
			Intent intent = new Intent(this.context, NewSdService.class);
			// Stopping before starting makes onCreate run again, which is where NewSdService
			// launches a new SdSyncThread.
			this.context.stopService(intent);
			this.context.startService(intent);
		}

	}
}
