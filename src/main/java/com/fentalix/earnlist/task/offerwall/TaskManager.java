/*
 * Serves the list from y.a(context).c() as indexed offers (af) with a count, lookup by index and
 * lookup by the id from b(). It also holds the TaskCallback that PreloadThread reads straight from
 * the package-private field.
 */
package com.fentalix.earnlist.task.offerwall;

import android.content.Context;

import com.waps.af;
import com.waps.y;

/**
 * Process-wide singleton that keeps the application context of the first context passed to it
 * until reset() clears the instance.
 */
public final class TaskManager
{
    private static TaskManager instance;
    private Context context;
    TaskCallback callback;

    private TaskManager(Context context)
    {
        this.context = context;
    }

    public static TaskManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new TaskManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 清除单例，下次获取时重新创建
     */
    public static void reset()
    {
        // The callback set on the old instance goes with it, so setCallback must be called again
        // on the new instance.
        instance = null;
    }

    
    public final int getCount()
    {
    	// A null list counts as empty, so getCount and getTask can be called before anything is
    	// loaded.
    	return y.a(context).c() == null ? 0 : y.a(context).c().size();
    }

    /**
     * @return 可能为null
     */


    public final af getTask(int index)
    {
        return index >= getCount() ? null : (af) y.a(context).c().get(index);
    }
    
    /**
     * Returns the first offer whose b() equals the argument, or null; a null argument throws
     * NullPointerException once at least one offer exists.
     */
    public final af findTask(String packageName)
    {
        af task;
        for (int i = 0, count = getCount(); i < count; i++)
        {
            task = getTask(i);
            if (packageName.equals(task.b()))
            {
                return task;
            }
        }
        return null;
    }

    public final void setCallback(TaskCallback callback)
    {
        this.callback = callback;
    }
}
