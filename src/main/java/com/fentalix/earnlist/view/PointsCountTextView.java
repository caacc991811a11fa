/*
 * TextView that shows AccountManager's point balance: set once when built, then rewritten by a
 * PointsReceiver on each points_changed broadcast.
 */
package com.fentalix.earnlist.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fentalix.earnlist.account.AccountManager;

/**
 * 此类请参考 {@link PointsReceiver}
 * 
 */
public class PointsCountTextView extends TextView
{
	Context context;

	private BroadcastReceiver receiver = new PointsReceiver(this);

	public PointsCountTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		setText(Integer.toString(AccountManager.getInstance(this.context).getPoints()));
		IntentFilter filter = new IntentFilter();
		filter.addAction("points_changed");
		// Registered on the constructor's context, which is also getContext(); unregister() must
		// run before that context goes away, and a second call throws IllegalArgumentException.
		context.registerReceiver(receiver, new IntentFilter(filter));
	}

	public final void unregister()
	{
		getContext().unregisterReceiver(receiver);
	}
}
