package com.fentalix.earnlist.task.appadtask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.earnlist.util.DebugLog;

public class AppAdTask$AppAdTaskReceiver extends BroadcastReceiver {

    private AppAdTask task;

    public AppAdTask$AppAdTaskReceiver(AppAdTask owner) {
        super();
        task = owner;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Bundle bundle = intent.getExtras();
        if (intent.getAction().equals("download_process")) {
            if (bundle.containsKey("app_download")) {
                String appName = bundle.getString("app_download");
                TaskItem info = TaskManager.getInstance(context)
                        .getTaskList().findTask(0, appName);
                if (info != null) {
                    if (bundle.containsKey("download_process")
                            && bundle.getInt("download_process") == 0) {
                        task.updateStatus(context, info, 1);
                    } else if (bundle.containsKey("download_process")
                            && (-1) == bundle.getInt("download_process")) {
                        task.updateStatus(context, info, 2);
                        task.execute(context, info);
                    } else if (bundle.containsKey("download_process")
                            && (-2) == bundle.getInt("download_process")) {
                        task.updateStatus(context, info, 3);
                    }
                }
            }
        } else if (intent.getAction().equals("ACTION_APP_ADDED")) {
            String packageName = bundle.getString("ACTION_APP_ADDED");
            TaskItem taskItem = TaskManager.getInstance(context)
                    .getTaskList().findTask(0, packageName);
            if (taskItem != null) {
                DebugLog.log(this, "[tasks]--", "启动" + taskItem.getName());
                task.updateStatus(context, taskItem, 4);
                task.execute(context, taskItem);
            }
        }
    }
}
