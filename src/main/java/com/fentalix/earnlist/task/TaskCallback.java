/*
 * Told when a refresh round run by TaskCounter has finished.
 */
package com.fentalix.earnlist.task;

public interface TaskCallback
{
	void onComplete();
}
