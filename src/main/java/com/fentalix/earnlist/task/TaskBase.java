/*
 * Base for the task kinds: it holds a ticker listener to tell when a task list has finished
 * loading and a status callback that subclasses notify on each status change. It also has empty
 * start and stop hooks for subclasses to override.
 */
package com.fentalix.earnlist.task;

import android.content.Context;

public abstract class TaskBase {

    private Ticker listener = null;
    private TaskStatusListener callback = null;

    /** 获取任务列表加载结束后通知的监听器 */
    public final Ticker getListener() {
        return listener;
    }

    /** 设置任务列表加载结束后通知的监听器 */
    public final void setListener(Ticker listener) {
        this.listener = listener;
    }

    public final void setCallback(TaskStatusListener callback) {
        this.callback = callback;
    }

    public final TaskStatusListener getCallback() {
        return callback;
    }

    /** 子类可以在此注册所需的资源 */
    public void onStart(Context context) {

    }

    /** 子类可以在此释放所需的资源 */
    public void onStop(Context context) {

    }

}
