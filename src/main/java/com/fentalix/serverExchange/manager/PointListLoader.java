/*
 * Copies every order loaded from OrderStore into a new list, casting each to Order. size() is
 * called on the store result directly, so loadAll must not return null here. An empty store gives
 * an empty list.
 */
package com.fentalix.serverExchange.manager;

import android.content.Context;

import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.storage.OrderStore;

import java.util.ArrayList;

public final class PointListLoader {
	private Context context;

	public PointListLoader(Context context) {
		this.context = context;
	}

	public final ArrayList loadPointList() {
		ArrayList stored = new OrderStore(this.context).loadAll();
		ArrayList orders = new ArrayList();
		for (int i = 0;; i++) {
			if (i >= stored.size())
				return orders;
			orders.add((Order) stored.get(i));
		}
	}
}
