/*
 * Merges two stored order lists into one new list: every order from UnfinishedOrderStore first,
 * then every one from OngoingOrderStore, each in its stored order. A null list from either store
 * is skipped, so the result is never null. For example, 2 unfinished and 3 ongoing orders give 5,
 * with the unfinished ones at indexes 0 and 1.
 */
package com.fentalix.serverExchange.manager;

import android.content.Context;

import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.storage.OngoingOrderStore;
import com.fentalix.serverExchange.point.storage.UnfinishedOrderStore;

import java.util.ArrayList;

public final class CombinedListLoader {
	private Context context;

	public CombinedListLoader(Context context) {
		this.context = context;
	}

	public final ArrayList loadAllLists() {
		ArrayList unfinished = new UnfinishedOrderStore(this.context)
				.loadAll();
		ArrayList ongoing = new OngoingOrderStore(this.context)
				.loadAll();
		ArrayList orders = new ArrayList();
		if (unfinished != null) {
			for (int i = 0;; i++) {
				if (i >= unfinished.size()) {
					break;
				} else {
					orders.add((Order) unfinished.get(i));
				}
			}
		}
		if (ongoing != null) {
			for (int j = 0;; j++) {
				// The method returns from inside this loop once the last ongoing order has been
				// added.
				if (j >= ongoing.size())
					return orders;
				orders.add((Order) ongoing.get(j));
			}
		} else {

			return orders;
		}

	}
}
