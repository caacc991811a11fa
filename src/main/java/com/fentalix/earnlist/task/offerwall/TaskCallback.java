/*
 * Listener that TaskManager holds and PreloadThread calls once its four-second wait is over.
 */
package com.fentalix.earnlist.task.offerwall;

public interface TaskCallback
{
    void onTasksChanged();
}
