/*
 * Registered by PointsProgressView for two actions: points_changed redraws the title and the
 * progress, and shake_count_changed redraws the shake count line.
 */
package com.fentalix.earnlist.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 处理进度条相关事件接收器
 * 
 */
final class ProgressReceiver extends BroadcastReceiver
{
	private PointsProgressView view;

	ProgressReceiver(PointsProgressView view)
	{
		this.view = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// A receiver registered through Context.registerReceiver without a handler runs on the
		// main thread, so the view can be updated directly.
		String action = intent.getAction();
		if (action.equals("points_changed"))
		{
			view.updateTitle();
			view.updateProgress();
		}
		else if (action.equals("shake_count_changed"))
		{
			view.updateShakeCount();
		}
	}
}
