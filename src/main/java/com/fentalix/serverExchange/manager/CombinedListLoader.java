package com.fentalix.serverExchange.manager;

import android.content.Context;

import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.storage.OngoingOrderStore;
import com.fentalix.serverExchange.point.storage.UnfinishedOrderStore;

import java.util.ArrayList;

/**
 * Merges unfinished and ongoing orders into one list.
 */
public final class CombinedListLoader {
	private Context context;

	public CombinedListLoader(Context paramContext) {
		this.context = paramContext;
	}

	/**
	 * Unfinished orders come first, then ongoing ones; a null store list counts as empty, so the
	 * result is never null.
	 */
	public final ArrayList loadAllLists() {
		ArrayList localArrayList2 = new UnfinishedOrderStore(this.context)
				.loadAll();
		ArrayList localArrayList3 = new OngoingOrderStore(this.context)
				.loadAll();
		ArrayList localArrayList4 = new ArrayList();
		if (localArrayList2 != null) {
			for (int i = 0;; i++) {
				if (i >= localArrayList2.size()) {
					break;
				} else {
					localArrayList4.add((Order) localArrayList2.get(i));
				}
			}
		}
		if (localArrayList3 != null) {
			for (int j = 0;; j++) {
				if (j >= localArrayList3.size())
					return localArrayList4;
				localArrayList4.add((Order) localArrayList3.get(j));
			}
		} else {

			return localArrayList4;
		}

	}
}
