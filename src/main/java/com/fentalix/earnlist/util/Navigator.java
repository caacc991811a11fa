/*
 * Starts the exchange, help and orders screens from a given context through explicit class
 * intents.
 */
package com.fentalix.earnlist.util;

import android.content.Context;
import android.content.Intent;

import com.fentalix.earnlist.ExchangeActivity;
import com.fentalix.earnlist.HelpActivity;
import com.fentalix.earnlist.OrdersActivity;

public final class Navigator {
	public static void openExchange(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ExchangeActivity.class);
		context.startActivity(intent);
	}

	/**
	 * A null intent is replaced with a new one. A caller's intent keeps its extras and flags, but
	 * its target class is overwritten with HelpActivity.
	 */
	public static void openHelp(Context context, Intent intent) {
		if (intent == null)
			intent = new Intent();
		intent.setClass(context, HelpActivity.class);
		context.startActivity(intent);
	}

	public static void openOrders(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, OrdersActivity.class);
		context.startActivity(intent);
	}

}
