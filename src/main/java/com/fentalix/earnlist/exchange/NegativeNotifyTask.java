/*
 * Reports a failed exchange to the owner's callback, reading callback and item when it runs.
 */
package com.fentalix.earnlist.exchange;

final class NegativeNotifyTask implements Runnable
{
	private ExchangeNotifier owner;

	NegativeNotifyTask(ExchangeNotifier notifier)
	{
		this.owner = notifier;
	}

	public final void run()
	{
		if (null != owner.callback)
		{
			owner.callback.onResult(false, owner.selectedItem);
		}
	}
}
