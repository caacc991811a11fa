/*
 * Starts an exchange for the item currently selected on the exchange screen.
 */
package com.fentalix.earnlist;

import android.view.View;

import com.fentalix.earnlist.exchange.ExchangeNotifier;

final class ExchangeSubmitListener implements View.OnClickListener {

	private ExchangeActivity activity;

	ExchangeSubmitListener(ExchangeActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(View v) {
		// Hands the selected item to ExchangeNotifier, with the activity as its second argument,
		// before the screen is put in state 1 and the button shows the submitting label.
		new ExchangeNotifier(activity.context, activity).bindExchange(
				activity.exchangeData.getSelectedItem());
		activity.setState(1);
		activity.exchangeButton.setText(R.string.mobi_exchange_submitting);
	}
}
