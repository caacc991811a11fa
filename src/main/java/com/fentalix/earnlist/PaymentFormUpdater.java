/*
 * Reconfigures the exchange form for the item at one position. It records that item as selected,
 * shows the item's text and amount in the hint view, and sets up the account label, hint, length
 * limit, input type and prefilled value for the item's detail kind.
 */
package com.fentalix.earnlist;

import android.text.InputFilter;
import android.text.InputType;

import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.exchange.ExchangeItem;

final class PaymentFormUpdater implements Runnable {
	private ExchangeActivity activity;
	private final int position;

	PaymentFormUpdater(ExchangeActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void run() {
		activity.exchangeData.setSelectedIndex(position);
		ExchangeItem item = activity.exchangeData.getItem(position);
		// For an item whose displayText is X and whose amount is 500, the hint reads "X  500铜钱",
		// with two spaces before the amount.
		String hintText = item.displayText() + "  " + item.amount + "铜钱";
		activity.hintView.setText(hintText);
		// Each branch sets the length filter before the text, so the prefilled stored account is
		// also cut to that limit. A detail that matches none of the branches leaves the field as
		// the previous item set it.
		if ("tel".equals(item.detail)) {
			activity.accountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			activity.accountLabel.setText(activity.context
					.getString(R.string.mobi_phone_number));
			activity.accountInput.setHint(activity.context
					.getString(R.string.mobi_phone_number_hint));
			activity.accountInput.setText(AccountManager
					.getInstance(activity.context).getTelNumber());
			activity.accountInput
					.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if ("zfb".equals(item.detail)) {
			// This branch allows 64 characters and uses an email-style text keyboard, unlike the
			// 11-digit numeric fields.
			activity.accountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(64) });
			activity.accountLabel.setText(activity.context
					.getString(R.string.mobi_taobao_account));
			activity.accountInput.setHint(activity.context
					.getString(R.string.mobi_taobao_account_hint));
			activity.accountInput.setText(AccountManager
					.getInstance(activity.context).getTaobaoNumber());
			activity.accountInput
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		} else if ("qq".equals(item.detail) || "hz".equals(item.detail)) {
			activity.accountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			activity.accountLabel.setText(activity.context
					.getString(R.string.mobi_qq_number));
			activity.accountInput.setHint(activity.context
					.getString(R.string.mobi_qq_number_hint));
			activity.accountInput.setText(AccountManager
					.getInstance(activity.context).getQqNumber());
			activity.accountInput
					.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}
}
