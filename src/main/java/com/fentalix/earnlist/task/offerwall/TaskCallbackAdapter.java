/*
 * Passes TaskManager's change notice on to a TaskHandler's Ticker: each onTasksChanged reads the
 * handler's current listener and calls tick() on it, or does nothing when none is set.
 */
package com.fentalix.earnlist.task.offerwall;

import com.fentalix.earnlist.task.Ticker;

final class TaskCallbackAdapter implements TaskCallback
{
    private TaskHandler handler;

    TaskCallbackAdapter(TaskHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onTasksChanged()
    {
        Ticker listener = handler.getListener();
        if (listener != null)
        {
            listener.tick();
        }
    }
}
