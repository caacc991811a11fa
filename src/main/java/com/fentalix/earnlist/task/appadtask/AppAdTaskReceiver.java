/*
 * Receives a package broadcast whose intent data has the form "package:<name>". When the name
 * matches a type-0 task at status 2, it re-sends the name as an in-app "ACTION_APP_ADDED"
 * broadcast, which AppAdTask's inner receiver turns into status 4 and an app launch.
 */
package com.fentalix.earnlist.task.appadtask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.earnlist.util.DebugLog;
import com.fentalix.tool.StringUtils;

public class AppAdTaskReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        DebugLog.log(this, "[tasks]--", "接收广播android.intent.action.PACKAGE_ADDED");
        for (int i = 0; i < TaskManager.getInstance(context)
                .getTaskList().size(); i++) {
            TaskItem item = TaskManager.getInstance(context)
                    .getTaskList().getTask(i);
            if (item.getType() == 0
                    && item.getStatus() == 2) {
                // Example: the data "package:com.example.app" yields "com.example.app", which is
                // compared with the task id.
                String packageName = StringUtils.deleteFirst(intent.getDataString(), "package:");
                if (packageName.equals(item.getTaskId())) {
                    DebugLog.log(this, "[tasks]--", "发送广播Consts.ACTION_APP_ADDED，packageName = " + packageName);
                    Intent notifyIntent = new Intent("ACTION_APP_ADDED");
                    notifyIntent.putExtra("ACTION_APP_ADDED", packageName);
                    // setPackage limits delivery to this app; the return stops the scan at the
                    // first match.
                    notifyIntent.setPackage(context.getPackageName());
                    context.sendBroadcast(notifyIntent);
                    return;
                }
            }
        }
    }
}
