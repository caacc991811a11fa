/*
 * On each click, calls OrderCreator.createOrder with the fixed arguments "qq" and "100000000",
 * using the activity as its context.
 */
package com.fentalix.serverExchange;

import android.view.View;

import com.fentalix.serverExchange.point.sync.OrderCreator;

final class QqContactClickListener implements View.OnClickListener {

	private ServerAccessActivity activity;

	QqContactClickListener(ServerAccessActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		OrderCreator orderCreator = new OrderCreator(activity);
		orderCreator.createOrder("qq", "100000000");

	}

}
