/*
 * Forwards AdManager's change signal to the task's listener by calling tick, on whatever thread
 * raised it.
 */
package com.fentalix.earnlist.task.appadtask;

final class ReloadListener implements ChangeListener {
	private AppAdTask task;

	ReloadListener(final AppAdTask appAdTask) {
		this.task = appAdTask;
	}

	@Override
	public final void onChanged() {
		this.task.getListener().tick();
	}
}
