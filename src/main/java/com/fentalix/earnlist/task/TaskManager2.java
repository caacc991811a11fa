package com.fentalix.earnlist.task;

import android.content.Context;

import com.fentalix.earnlist.storage.SaveStore;
import com.fentalix.earnlist.util.DebugLog;
import com.fentalix.tool.StringUtils;
import com.fentalix.tool.SystemUtils;
import com.fentalix.tool.TimeFormat;

import java.util.ArrayList;

/**
 * 作为任务管理类
 *
 */
public final class TaskManager2 {

    private ArrayList tasks;

    private SaveStore store;

    public TaskManager2(Context context) {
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
        task.setDetailC(StringUtils.deleteAt(SystemUtils.formatTime(TimeFormat.EYearMonthDayHourMinute), 0));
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
        tasks.clear();
        tasks = null;
    }

}
