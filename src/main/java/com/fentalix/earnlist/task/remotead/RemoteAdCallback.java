/*
 * Reward callback for one remote ad task. The no-argument a() moves the task to status 8. a(int)
 * moves it to 7 and credits the task's own point value to AccountManager, not the number passed
 * in.
 */
package com.fentalix.earnlist.task.remotead;

import android.content.Context;

import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.task.TaskItem;
import com.waps.z;

/** 远程任务的回调 */
final class RemoteAdCallback implements z {

    private RemoteAdTask owner;
    private final Context context;
    private final TaskItem item;

    RemoteAdCallback(RemoteAdTask owner, Context context, TaskItem item) {
        super();
        this.owner = owner;
        this.context = context;
        this.item = item;
    }

    @Override
    public final void a() {
        owner.updateStatus(context, item, 8);
    }

    @Override
    public final void a(int point) {
        // 远程广告完成 回调方法中执行的动作
        owner.updateStatus(context, item, 7);
        int points = item.getPoints();
        AccountManager.getInstance(context).addPoints(points);
    }
}
