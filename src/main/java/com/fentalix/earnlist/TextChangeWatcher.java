/*
 * Stores the account number typed on the exchange screen. After each edit, the whole text is saved
 * through the AccountManager singleton under the detail of the item currently selected in
 * exchangeData. The other two TextWatcher callbacks do nothing.
 */
package com.fentalix.earnlist;

import android.text.Editable;
import android.text.TextWatcher;

import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.exchange.ExchangeItem;

final class TextChangeWatcher implements TextWatcher{

	private ExchangeActivity activity;

	TextChangeWatcher(ExchangeActivity activity){

		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {

		// The selected item is read on every edit, so the text is saved under whichever item is
		// selected at that moment.
		ExchangeItem item = this.activity.exchangeData.getSelectedItem();
		
		String accountNumber = s.toString();
		
		AccountManager.getInstance(this.activity.context).setAccountNumber(item.detail, accountNumber);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}
}
