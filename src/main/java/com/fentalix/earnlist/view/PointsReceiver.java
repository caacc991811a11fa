/*
 * Registered by PointsCountTextView; on points_changed it rereads the balance through the view's
 * stored context and writes it as text, and it ignores other actions.
 */
package com.fentalix.earnlist.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.earnlist.account.AccountManager;

/**
 * 处理(实际积分余额发生变化)事件接收器
 * 
 */
final class PointsReceiver extends BroadcastReceiver
{
	private PointsCountTextView view;

	PointsReceiver(PointsCountTextView view)
	{
		this.view = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("points_changed"))
		{
			view.setText(Integer.toString(AccountManager.getInstance(view.context).getPoints()));
		}
	}
}
