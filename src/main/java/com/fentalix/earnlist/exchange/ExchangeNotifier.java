/*
 * Runs one exchange: bindExchange records the chosen item and passes its amount and this object to
 * y; the two a overrides then post a failure result or, after deducting the amount, a success
 * result.
 */
package com.fentalix.earnlist.exchange;

import android.content.Context;
import android.os.Handler;

import com.fentalix.earnlist.account.AccountManager;
import com.waps.y;
import com.waps.z;

public final class ExchangeNotifier implements z
{
	private Context context;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that creates
	 * this notifier.
	 */
	private Handler handler = new Handler();
	ExchangeCallback callback;
	ExchangeItem selectedItem;

	public ExchangeNotifier(Context context, ExchangeCallback callback)
	{
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void a()
	{
		handler.post(new NegativeNotifyTask(this));
	}

	@Override
	public final void a(int points)
	{
		// Deducts the bound item's amount, not the points argument; bindExchange must have run
		// first.
		AccountManager.getInstance(this.context).deductPoints(
				selectedItem.amount);
		handler.post(new PositiveNotifyTask(this));
	}

	public final void bindExchange(ExchangeItem item)
	{
		this.selectedItem = item;
		y.a(this.context).b(this.selectedItem.amount, this);
	}
}
