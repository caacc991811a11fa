package com.fentalix.earnlist;

import android.view.View;

/**
 * Exit confirmation handler. The field named activity holds the ShowExitDialogTask, which owns the
 * activity to finish.
 */
final class TreeExitClickListener implements View.OnClickListener {
	private ShowExitDialogTask activity;

	TreeExitClickListener(ShowExitDialogTask showExitDialogTask) {
		this.activity = showExitDialogTask;
	}

	@Override
	public final void onClick(View v) {
		this.activity.activity.finish();
		// System.gc is only a request, and the runtime may ignore it.
		System.gc();
	}
}
