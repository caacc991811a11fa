package com.fentalix.earnlist;

import android.view.View;

/**
 * Exit confirmation handler. The ShowExitDialogTask it holds owns the
 * activity to finish.
 */
final class TreeExitClickListener implements View.OnClickListener {
	private ShowExitDialogTask task;

	TreeExitClickListener(ShowExitDialogTask showExitDialogTask) {
		this.task = showExitDialogTask;
	}

	@Override
	public final void onClick(View v) {
		this.task.activity.finish();
		// System.gc is only a request, and the runtime may ignore it.
		System.gc();
	}
}
