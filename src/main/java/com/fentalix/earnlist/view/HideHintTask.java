/*
 * Hides PointsProgressView's hintImage and clears its bitmap; it is posted to run just before the
 * image's 1000 ms fade ends.
 */
package com.fentalix.earnlist.view;

import android.view.View;

final class HideHintTask implements Runnable
{
	private PointsProgressView view;

	HideHintTask(PointsProgressView view)
	{
		this.view = view;
	}

	@Override
	public final void run()
	{
		view.hintImage.setVisibility(View.GONE);
		view.hintImage.setImageBitmap(null);
	}
}
