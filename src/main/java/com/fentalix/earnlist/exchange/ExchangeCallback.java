/*
 * Reports whether an exchange succeeded, together with the item that was exchanged.
 */
package com.fentalix.earnlist.exchange;

public interface ExchangeCallback
{
	void onResult(boolean isSucceeded, ExchangeItem exchangeItem);
}
