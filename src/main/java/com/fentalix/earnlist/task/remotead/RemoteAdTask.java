/*
 * Drives a remote ad task that opens a web link and then requests a reward. createTask picks a
 * random AdItem from AdListLoader and builds the task id as the item id plus a time suffix;
 * extractId strips the suffix to find the item again. execute moves a new task from 0 to 11 while
 * opening the URL, then in the same call issues the reward request and marks 9; RemoteAdCallback
 * later sets 7 or 8. checkStatus restores tasks after loading and marks as 10 any task whose ad
 * has left the list.
 */
package com.fentalix.earnlist.task.remotead;

import android.content.Context;
import android.content.IntentFilter;

import com.fentalix.earnlist.task.TaskBase;
import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.util.AppUtils;
import com.fentalix.tool.StringUtils;
import com.fentalix.tool.SystemUtils;
import com.fentalix.tool.TimeFormat;
import com.waps.y;

import java.util.Random;

/**
 * 从远程服务器下载的任务
 * 
 */
public final class RemoteAdTask extends TaskBase {

    private IntentFilter downloadFilter = new IntentFilter("download_process");

    /**
     * Example: item id "42" plus a 16-character suffix gives an 18-character task id, and
     * substring(0, 2) returns "42". Ids shorter than 16 characters throw.
     */
    private static String extractId(final TaskItem item) {
        return item.getTaskId().substring(0, item.getTaskId().length() - 16);
    }

    /**
     * 通过TaskItem的id，去广告列表中找到相应的AdItem
     */
    private static AdItem findItem(Context context, TaskItem item) {
        String itemId = extractId(item);
        AdListLoader loader = AdListLoader.getInstance(context);
        return loader.getItemById(itemId);
    }

    public final TaskItem createTask(Context context) {
        TaskItem task = new TaskItem();
        task.setType(2);
        // 从远程服务器获得的随机广告
        AdListLoader loader = AdListLoader.getInstance(context);
        if (loader.getCount() == 0) { // 取得列表数量，如果数量为0
            return null;
        }
        AdItem item = loader.getItem(new Random().nextInt(loader.getCount()));
        String itemId = item.getItemId();
        // Appending the formatted current time lets the same ad become a new task with a different
        // id at a later time.
        task.setTaskId(itemId + SystemUtils.formatTime(TimeFormat.EYearMonthDayHourMinute));
        task.setName(StringUtils.replaceFirst(context.getString(2131165236),
                "@", item.getInfo()));
        task.setPoints(item.getPoints());
        updateStatus(context, task, 0);
        task.setProgress(0);
        return task;
    }

    public final void execute(final Context context, final TaskItem item) {
        // The loop exists only so that status 0 can fall into the status-11 branch after updating;
        // every other path reaches return on the first pass.
        while (true) {
            switch (item.getStatus()) {
                case 0:
                    com.umeng.b.g.a(context, "text_url_clicked", findItem(context, item).getInfo());
                    updateStatus(context, item, 11);
                    // 从远程服务器获得URL
                    AppUtils.openInBrowser(context,
                            findItem(context, item).getUrl());
                    // 状态已更新，按新状态再处理一次
                    continue;
                case 8:
                case 11:
                    // Statuses 8 and 11 request the reward with a RemoteAdCallback; the task is
                    // marked 9 after the request is issued.
                    RemoteAdCallback listener = new RemoteAdCallback(this, context, item);
                    y.a(context)
                            .a(item.getPoints(), listener);
                    updateStatus(context, item, 9);
                    break;
                // Status 10 becomes 12, for which updateStatus sets no texts.
                case 10:
                    updateStatus(context, item, 12);
                    break;
                default:
                    break;
            }
            return;
        }
    }

    /**
     * Works like the app ad task's version but uses its own string resources; status 12 and any
     * other uncovered value get an empty title and detail.
     */
    protected final void updateStatus(Context context, final TaskItem item, final int status) {
        String title = "";
        String detailN = "";
        switch (status) {
            case 0:
                title = context.getString(2131165241);
                detailN = context.getString(2131165247);
                break;
            case 7:
                title = context.getString(2131165246);
                detailN = context.getString(2131165252);
                break;
            case 8:
                title = context.getString(2131165243);
                detailN = context.getString(2131165249);
                break;
            case 9:
                title = context.getString(2131165245);
                detailN = context.getString(2131165251);
                break;
            case 10:
                title = context.getString(2131165242);
                detailN = context.getString(2131165248);
                break;
            case 11:
                title = context.getString(2131165244);
                detailN = context.getString(2131165250);
                break;
            default:
                break;
        }
        item.setStatus(status);
        item.setDetails(title, detailN);
        if (getCallback() != null) {
            getCallback().onStatusChanged(item);
        }
    }

    public final void init(final Context context) {
        AdListLoader loader = AdListLoader.getInstance(context);
        // The forwarding listener is set before the remote load starts so that the end of loading
        // reaches this task's ticker.
        loader.setListener(new ForwardingLoadCallback(this));
        loader.loadRemote();
    }

    public final void checkStatus(final Context context, final TaskItem item) {
        int status = item.getStatus();
        // Status 9 means a reward request was pending, so it is restored as 7. The task then
        // becomes 10 if no loaded item has its extracted id; for example, an empty list cancels
        // every task.
        switch (status) {
            case 9:
                status = 7;
                break;
        }
        boolean canceled = true;
        AdListLoader loader = AdListLoader.getInstance(context);
        int size = loader.getCount();
        String itemId = extractId(item);
        for (int i = 0; i < size; i++) {
            String id = loader.getItem(i).getItemId();
            if (id.equals(itemId)) {
                canceled = false;
                break;
            }
        }
        updateStatus(context, item, canceled ? 10
                : status);
    }

}
