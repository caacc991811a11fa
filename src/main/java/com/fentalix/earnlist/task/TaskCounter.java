/*
 * Counts ticks and, on every third, refreshes all tasks, calls the callback and starts over.
 */
package com.fentalix.earnlist.task;

final class TaskCounter implements Ticker
{
	private int ticks;
	private TaskManager manager;
	
	private final TaskCallback callback;

	TaskCounter(TaskManager taskManager, TaskCallback callback)
	{
		this.manager = taskManager;
		this.callback = callback;
		this.ticks = 0;
	}

	@Override
	public final void tick()
	{
		// ticks goes 0, 1, 2; the third call finds 2 and fires.
		if (ticks == 2)
		{
			manager.updateTasks();
			callback.onComplete();
			ticks = 0;
		}
		else
		{
			ticks++;
		}
	}
}
