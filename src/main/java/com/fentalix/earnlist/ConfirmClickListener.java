package com.fentalix.earnlist;

import android.view.View;
import android.widget.TextView;

import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.sync.LocalOrderSubmitter;

/**
 * Confirms one order. The field named activity holds the OrdersAdapter; its own activity field
 * supplies the context and the loading dialog.
 */
final class ConfirmClickListener implements View.OnClickListener {

	private OrdersAdapter activity;
	private final Order order;
	private final TextView statusView;

	ConfirmClickListener(OrdersAdapter activity, Order order,
			TextView statusView) {
		this.activity = activity;
		this.order = order;
		this.statusView = statusView;
	}

	@Override
	public final void onClick(View v) {
		new LocalOrderSubmitter(activity.activity).submitOrder(order.getId());
		statusView.setText(activity.activity
				.getString(R.string.mobi_order_confirming));
		// Disabling the status view keeps a second click from submitting the same order again
		// while the confirmation runs.
		statusView.setClickable(false);
		activity.activity.loadingDialog.show();
	}
}
