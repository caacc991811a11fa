/*
 * Holds the current tasks in memory and mirrors each change in UnsavedStore. tasks stays null
 * until loadTasks or the first addTask, and until then size is 0, lookups find nothing and
 * removals do nothing. A task is identified by its type together with its taskId.
 */
package com.fentalix.earnlist.task;

import android.content.Context;

import com.fentalix.earnlist.util.DebugLog;
import com.fentalix.earnlist.storage.UnsavedStore;

import java.util.ArrayList;

public final class TaskList
{
	private UnsavedStore store;
	private ArrayList tasks;

	public TaskList(Context context)
	{
		if (null == this.store)
		{
			this.store = new UnsavedStore(context);
			this.store.open();
		}
	}

	/**
	 * A null packageName returns null at once instead of scanning.
	 */
	public final TaskItem findTask(int type, String packageName)
	{
		if (null != packageName)
		{
			for (int i = 0; i < size(); i++)
			{
				TaskItem tmp = getTask(i);
				if (tmp.getType() == type
						&& tmp.getTaskId().equals(packageName))
				{
					return tmp;
				}
			}
		}
		return null;
	}

	public final ArrayList getTasks()
	{
		return this.tasks;
	}

	public final void removeAt(int index)
	{
		TaskItem item = getTask(index);
		if (null != item)
		{
			this.store.deleteMessage(item.getTaskId());
			// The stored copy is deleted by taskId, then the entry leaves the list.
			this.tasks.remove(index);
		}
	}

	public final void addTask(TaskItem task)
	{
		if (null == this.tasks)
		{
			loadTasks();
		}
		// New tasks go to the front, so index 0 is always the most recent addition.
		this.tasks.add(0, task);
		this.store.saveMessage(task);
	}

	public final int size()
	{
		return null != this.tasks ? this.tasks.size() : 0;
	}

	public final TaskItem getTask(int index)
	{
		return index < size() && index >= 0 ? (TaskItem) this.tasks.get(index)
				: null;
	}

	public final void updateTask(TaskItem task)
	{
		// Only tasks still in the list are written back; a task already removed is ignored.
		if (hasTask(task.getType(), task.getTaskId()))
		{
			this.store.updateMessage(task);
		}
	}

	public final boolean hasTask(int type, String packageName)
	{
		boolean flag = false;

		for (int i = 0; i < size(); i++)
		{
			TaskItem tmp = getTask(i);
			if (tmp.getType() == type && tmp.getTaskId().equals(packageName))
			{
				flag = true;
				break;
			}
		}

		return flag;
	}

	public final void loadTasks()
	{
		this.tasks = this.store.loadMessages();
	}

	public final void deleteTask(TaskItem item)
	{
		int index = -1;
		for (int i = 0; i < size(); i++)
		{
			TaskItem tmp = getTask(i);
			if (item.getType() == tmp.getType()
					&& item.getTaskId().equals(tmp.getTaskId()))
			{
				index = i;
				break;
			}
		}
		// When nothing matches, index stays -1 and removeAt does nothing, since getTask returns
		// null.
		removeAt(index);
	}

	public final void release()
	{
		DebugLog.log(this, "[release resources]--", "释放资源");
		this.store.close();
		this.store = null;
		// 尚未加载时tasks为null
		if (null != this.tasks)
		{
			this.tasks.clear();
		}
		this.tasks = null;
	}
}
