/*
 * Handles the confirm tap on one order row by submitting that order's id and marking the row as in
 * progress.
 */
package com.fentalix.earnlist;

import android.view.View;
import android.widget.TextView;

import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.sync.LocalOrderSubmitter;

/**
 * Confirms one order. The OrdersAdapter's activity field
 * supplies the context and the loading dialog.
 */
final class ConfirmClickListener implements View.OnClickListener {

	private OrdersAdapter adapter;
	private final Order order;
	private final TextView statusView;

	ConfirmClickListener(OrdersAdapter adapter, Order order,
			TextView statusView) {
		this.adapter = adapter;
		this.order = order;
		this.statusView = statusView;
	}

	@Override
	public final void onClick(View v) {
		// The order is submitted first; then the status view shows the confirming text and stops
		// taking clicks, so the same view cannot submit the order twice, and the loading dialog is
		// shown.
		new LocalOrderSubmitter(adapter.activity).submitOrder(order.getId());
		statusView.setText(adapter.activity
				.getString(R.string.mobi_order_confirming));
		statusView.setClickable(false);
		adapter.activity.loadingDialog.show();
	}
}
