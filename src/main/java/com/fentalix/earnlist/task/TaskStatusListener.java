/*
 * Receives a task after its status changes, so it can be archived, dropped or saved.
 */
package com.fentalix.earnlist.task;

public interface TaskStatusListener
{
	void onStatusChanged(TaskItem taskItem);
}
