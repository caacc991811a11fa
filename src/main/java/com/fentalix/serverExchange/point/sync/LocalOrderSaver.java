/*
 * Writes one order into the local OrderStore, as SdSyncThread's state 1 does; a null order is
 * skipped and nothing is written.
 */
package com.fentalix.serverExchange.point.sync;

import android.content.Context;

import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.storage.OrderStore;

public final class LocalOrderSaver {
	private Context context;

	public LocalOrderSaver(Context context) {
		this.context = context;
	}

	public final void saveOrder(Order order) {
		OrderStore store = new OrderStore(this.context);
		if (order != null) {
			store.save(order);
		}
	}
}
