/*
 * Fills the orders screen from broadcasts and reacts to submission results. Each of two list
 * broadcasts loads a list through its loader and appends it to activity.orders, and a counter
 * decides when showOrders draws the result. A submission-result broadcast shows a toast and
 * reloads on success, and a delete broadcast reloads directly.
 */
package com.fentalix.earnlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentalix.earnlist.view.TipToast;
import com.fentalix.serverExchange.manager.CombinedListLoader;
import com.fentalix.serverExchange.manager.OrderListLoader;
import com.fentalix.serverExchange.point.order.Order;

import java.util.ArrayList;

final class OrdersReceiver extends BroadcastReceiver {

	private OrdersActivity activity;
	/**
	 * Counts list broadcasts since the last showOrders; it returns to zero when it reaches 2.
	 */
	private int count = 0;

	OrdersReceiver(OrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String intentName = intent.getAction();
		if (intentName.equals("com.fentalix.serverExchange.getDataPro")) {
			ArrayList<Order> list = new OrderListLoader(activity)
					.loadOrderList();
			// Walks the list backward, so a loaded list a, b, c is appended as c, b, a.
			for (int i = list.size() - 1; i >= 0; i--) {
				activity.orders.add(list.get(i));
			}
			count++;
		} else if (intentName.equals("com.fentalix.serverExchange.getDataUn")) {
			ArrayList<Order> list = new CombinedListLoader(activity)
					.loadAllLists();
			for (int i = list.size() - 1; i >= 0; i--) {
				activity.orders.add(list.get(i));
			}
			count++;
		} else if (intentName.equals("com.fentalix.serverExchange.submitOver")) {
			Bundle bundle = intent.getExtras();
			String state = bundle.getString("state");
			// Only the exact string "true" counts as success; any other state shows the failure
			// toast and does not reload.
			if (!state.equals("true")) {
				TipToast.makeToast(activity, R.string.mobi_submit_over_fail)
						.show();
			} else {
				TipToast.makeToast(activity, R.string.mobi_submit_over_success)
						.show();
				activity.loadOrders();
			}
		} else if (intentName.equals("com.fentalix.serverExchange.sdDel")) {
			activity.loadOrders();
		}

		// both order lists have arrived
		if (count == 2
				&& (intentName.equals("com.fentalix.serverExchange.getDataPro") || intentName
						.equals("com.fentalix.serverExchange.getDataUn"))) {
			// showOrders runs on every second list broadcast, and the counter restarts at zero.
			count = 0;
			OrdersActivity.showOrders(activity);
		}
	}

}
