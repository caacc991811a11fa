/*
 * Worker thread that TaskHandler.startLoading starts: it makes two calls on y.a(context), waits
 * four seconds, then fires TaskManager's callback and logs the task count.
 */
package com.fentalix.earnlist.task.offerwall;

import android.content.Context;

import com.fentalix.earnlist.util.DebugLog;
import com.waps.y;

final class PreloadThread extends Thread
{
    private TaskManager manager;


	private final Context context;

    PreloadThread(TaskManager manager, Context context)
    {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run()
    {
    	// 加载任务数据
        y.a(context).b();
        y.a(context).b("com.fentalix.earnlist.MyAdView");
        
        try
        {
			sleep(4000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        // The callback is null until setCallback has run, and when it is set it is invoked on this
        // worker thread, not on the thread that started it.
        if (manager.callback != null)
        {
            manager.callback.onTasksChanged();
        }
        
        DebugLog.log(manager, "[tasks]--", "加载成功，数据个数为："+manager.getCount());
    }
}
