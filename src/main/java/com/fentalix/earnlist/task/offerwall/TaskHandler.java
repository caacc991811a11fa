/*
 * Drives offer-wall task items through integer status codes. pickRandomTask creates an item at 0,
 * handleStatus starts it (0 to 1) or credits it (5 to 7), checkCompleted moves a running
 * in-progress item to 5 and credits at once, and updateStatus reconciles a saved item with the
 * current offer list. Every change goes through setStatus, which also sets the display labels and
 * notifies the TaskBase callback.
 */
package com.fentalix.earnlist.task.offerwall;

import android.content.Context;

import com.fentalix.earnlist.R;
import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.task.TaskBase;
import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.util.AppUtils;
import com.fentalix.tool.StringUtils;
import com.waps.af;
import com.waps.y;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class TaskHandler extends TaskBase
{
    /**
     * Stores the status, then sets labels: 0 not downloaded/download, 1, 2 and 5 in progress with
     * no action, 3 download failed/retry, 7 and 10 expired/discard, 8 reward failed/retry reward.
     * Any other code, such as 12, gets empty labels. The callback hears of every call, even when
     * the status is unchanged.
     */
    private void setStatus(TaskItem taskData, int status)
    {
        String description = "";
        String action = "";
        switch (status)
        {
            case 0:
                description = "未下载";
                action = "下载";
                break;

            case 1:
                description = "正在进行";
                action = "";
                break;

            case 2:
                description = "正在进行";
                action = "";
                break;

            case 3:
                description = "下载失败";
                action = "重新下载";
                break;
                
            case 5:
            	description = "正在进行";
                action = "";
            	break;
            	
            case 7:
            case 10:
                description = "已过期";
                action = "丢弃";
                break;
                
            case 8:
                description = "奖励失败";
                action = "重获奖励";
                break;
        }
        taskData.setStatus(status);
        taskData.setDetails(description, action);
        if (getCallback() != null)
        {
            getCallback().onStatusChanged(taskData);
        }
    }

    /**
     * Picks a random offer that the app-level TaskManager (the fully qualified class, not the
     * offer-wall one of the same name) does not yet hold as type 1; returns null when every offer
     * is held or the list is empty.
     */
    public final TaskItem pickRandomTask(Context context)
    {
        TaskItem item = new TaskItem();
        item.setType(1);
        
        TaskManager manager = TaskManager.getInstance(context);
        List<Integer> list = new ArrayList<Integer>();
        af task;
        for (int i = 0; i < manager.getCount(); i++)
        {
            task = manager.getTask(i);
            if (!com.fentalix.earnlist.task.TaskManager.getInstance(context).hasTask(1, task.b()))
            {
                list.add(i);
            }
        }
        //随机取数
        if (list.size() == 0)
        {
            return null;
        }
        // With five offers where indexes 1 and 3 are held, list is [0, 2, 4] and nextInt(3) picks
        // each with equal chance.
        task = manager.getTask(list.get(new Random().nextInt(list.size())));
        item.setTaskId(task.b());
        // The first @ in the android_task string is replaced by task.i().
        item.setName(StringUtils.replaceFirst(context.getString(R.string.android_task), "@", task.i()));
        item.setPoints(Integer.valueOf(task.j()));
        setStatus(item, 0);
        item.setProgress(0);
        return item;
    }

    /**
     * Acts only on 0, 5 and 10; any other status is ignored. Status 0 calls y.a(context).a with
     * the task id and moves to 1, and 10 moves to 12.
     */
    public final void handleStatus(Context context, TaskItem item)
    {
        switch (item.getStatus())
        {
            case 0:
                y.a(context).a(item.getTaskId());
                setStatus(item, 1);
                break;

            case 5:
                // Moving to 7 before adding points means a repeated call finds 7 and credits
                // nothing more.
                setStatus(item, 7);
                int points = item.getPoints();
                AccountManager.getInstance(context).addPoints(points);
                break;

            case 10:
            	setStatus(item, 12);
            	break;
        }
    }
	public final void startLoading(Context context) 
	{
    	TaskManager manager = TaskManager.getInstance(context);
        manager.setCallback(new TaskCallbackAdapter(this));
        // The callback is set before the thread starts, so it is in place when the wait ends.
        new PreloadThread(manager, context).start();
	}

	public final void checkCompleted(Context context, TaskItem item) 
	{
    	//判断此任务是否正在运行
    	af task = TaskManager.getInstance(context).findTask(item.getTaskId());
    	int state = item.getStatus();
    	// Only in-progress items (1 or 2) whose app is running count as done; this sets 5 and
    	// credits the points immediately. An offer no longer in the reloaded list (null) is left
    	// as it is.
    	if((state == 2 || state == 1) && task != null && AppUtils.isTaskRunning(context, task.g()))
    	{
    		setStatus(item, 5);
            handleStatus(context, item);
    	}
	}

	/**
	 * Resets in-progress 1 and 2 to 0 and 9 to 7, then forces 10 when the task id is not among the
	 * current offers; with an empty or unloaded list every item becomes 10.
	 */
	public final void updateStatus(Context context, TaskItem item) 
	{
		int status = item.getStatus();
        switch (status)
        {
            case 1:
            case 2:
                status = 0;
                break;
                
            case 9:
            	status = 7;
            	break;
        }
        // 任务已不在列表中时视为结束
        boolean finish = true;
        for(int i=0;i<TaskManager.getInstance(context).getCount();i++)
        {
        	if(TaskManager.getInstance(context).getTask(i).b().equals(item.getTaskId()))
        	{
        		finish = false;
        	}
        	
        }
        if(finish)
        	status = 10;
        
        setStatus(item, status);
	}
}
