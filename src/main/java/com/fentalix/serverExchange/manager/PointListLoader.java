package com.fentalix.serverExchange.manager;

import android.content.Context;

import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.storage.OrderStore;

import java.util.ArrayList;

/**
 * Copies all stored orders into a new list, keeping their order.
 */
public final class PointListLoader {
	private Context context;

	public PointListLoader(Context paramContext) {
		this.context = paramContext;
	}

	public final ArrayList loadPointList() {
		ArrayList localArrayList1 = new OrderStore(this.context).loadAll();
		ArrayList localArrayList2 = new ArrayList();
		for (int i = 0;; i++) {
			if (i >= localArrayList1.size())
				return localArrayList2;
			// Each element must be an Order, or the cast throws.
			localArrayList2.add((Order) localArrayList1.get(i));
		}
	}
}
