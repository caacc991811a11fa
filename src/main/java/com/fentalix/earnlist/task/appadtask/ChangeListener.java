/*
 * Called by the loader thread when an ad list load ends, on success or failure.
 */
package com.fentalix.earnlist.task.appadtask;

public interface ChangeListener {
	void onChanged();
}
