/*
 * Reports a successful exchange to the owner's callback; nothing happens when no callback is set.
 */
package com.fentalix.earnlist.exchange;

final class PositiveNotifyTask implements Runnable
{
	private ExchangeNotifier owner;

	PositiveNotifyTask(ExchangeNotifier notifier)
	{
		this.owner = notifier;
	}

	public final void run()
	{
		if (null != owner.callback)
		{
			owner.callback.onResult(true, owner.selectedItem);
		}
	}
}
