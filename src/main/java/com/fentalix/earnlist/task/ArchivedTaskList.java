/*
 * Keeps an in-memory list of TaskItem records backed by SaveStore. The constructor opens the
 * store, loadTasks replaces the list with what the store holds, addTask stamps a task, puts it
 * first and saves it, and release closes the store and drops the list. Until loadTasks or addTask
 * runs, tasks is null: getTasks returns null, while getCount and getTask act as on an empty list.
 */
package com.fentalix.earnlist.task;

import android.content.Context;

import com.fentalix.earnlist.storage.DateFormatter;
import com.fentalix.earnlist.storage.SaveStore;
import com.fentalix.earnlist.util.DebugLog;

import java.util.ArrayList;

/**
 * 作为任务管理类
 *
 */
public final class ArchivedTaskList {

    private ArrayList tasks;

    private SaveStore store;

    public ArchivedTaskList(Context context) {
        if (store == null) {
            store = new SaveStore(context);
            store.open();
        }
    }

    public final TaskItem getTask(int index) {
        if (index >= 0 && index < getCount()) {
            return (TaskItem) tasks.get(index);
        }
        return null;
    }

    public final ArrayList getTasks() {
        return tasks;
    }

    /** 增加一项新任务
     * 
     * @param task
     */
    public final void addTask(TaskItem task) {
        if (tasks == null) {
            loadTasks();
        }
        task.setDetailC(DateFormatter.timestamp());
        // New tasks go to index 0, so after adding c to [a, b], getTask(0) returns c.
        tasks.add(0, task);
        store.saveMessage(task);
    }

    public final int getCount() {
        return tasks != null ? tasks.size() : 0;
    }

    public final void loadTasks() {
        tasks = store.loadMessages();
    }

    public final void release() {
        DebugLog.log(this, "[release resources]--", "释放资源");
        store.close();
        store = null;
        // 尚未加载时tasks为null
        if (tasks != null) {
            tasks.clear();
        }
        tasks = null;
    }

}
