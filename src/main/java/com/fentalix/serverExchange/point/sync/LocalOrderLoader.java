/*
 * Returns all orders in the local OrderStore as the raw list that loadAll produces.
 */
package com.fentalix.serverExchange.point.sync;

import android.content.Context;

import com.fentalix.serverExchange.point.storage.OrderStore;

import java.util.ArrayList;

public final class LocalOrderLoader {
	private Context context;

	public LocalOrderLoader(Context context) {
		this.context = context;
	}

	public final ArrayList load() {
		new ArrayList();
		ArrayList orders = (new OrderStore(this.context)).loadAll();
		return orders;
	}
}
