/*
 * Coordinates the app's task lists with its three task handlers as a process-wide singleton.
 * Current tasks live in taskList and finished ones in archive; startTasks or restoreTasks loads
 * both before the handlers are started or asked to update. Handlers report back through
 * onStatusChanged, which moves, drops or saves the task and broadcasts the change, while a shared
 * TaskCounter triggers updateTasks after three ticks. pickRandomTask adds new tasks, createDisplay
 * builds what the list shows, and destroy releases stores and caches and clears the singleton.
 */
package com.fentalix.earnlist.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.fentalix.earnlist.AppDetailsActivity;
import com.fentalix.earnlist.WapsAppDetailsActivity;
import com.fentalix.earnlist.common.TaskDisplay;
import com.fentalix.earnlist.task.appadtask.AdItem;
import com.fentalix.earnlist.task.appadtask.AdManager;
import com.fentalix.earnlist.task.appadtask.AppAdTask;
import com.fentalix.earnlist.task.remotead.AdListLoader;
import com.fentalix.earnlist.task.remotead.RemoteAdTask;
import com.fentalix.earnlist.task.offerwall.TaskHandler;
import com.fentalix.tool.ImageLoader;
import com.fentalix.tool.StringUtils;
import com.waps.af;

import java.util.ArrayList;
import java.util.Random;

/**
 * Process-wide coordinator: type 0 goes to appAdTask, type 1 to offerTaskHandler and type 2 to
 * adTaskHandler.
 */
public final class TaskManager implements TaskStatusListener
{
	/**
	 * Cleared by destroy, so the next getInstance builds a fresh manager with new lists and
	 * handlers.
	 */
	private static TaskManager instance;
	/**
	 * Starts as the application context, but every later getInstance call replaces it with the
	 * caller's context.
	 */
	private Context context;
	private TaskList taskList;
	private ArchivedTaskList archive;
	private AppAdTask appAdTask;
	private RemoteAdTask adTaskHandler;
	private TaskHandler offerTaskHandler;
	private Random random = new Random();

	private TaskManager(Context context)
	{
		this.context = context;
		this.taskList = new TaskList(this.context);
		this.archive = new ArchivedTaskList(this.context);
		this.appAdTask = new AppAdTask();
		this.appAdTask.setCallback(this);
		this.adTaskHandler = new RemoteAdTask();
		this.adTaskHandler.setCallback(this);
		this.offerTaskHandler = new TaskHandler();
		this.offerTaskHandler.setCallback(this);
	}

	public static TaskManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new TaskManager(context.getApplicationContext());
		}
		else
		{
			instance.context = context;
		}
		return instance;
	}

	/**
	 * Asks each handler to refresh its tasks; through onStatusChanged a task at status 7 goes to
	 * the archive and one at 12 is dropped.
	 */
	final void updateTasks()
	{
		// count is cached and shrunk on removal, so the loop never reads past the shortened list;
		// types other than 0, 1 and 2 are skipped.
		int count = taskList.size();
		for (int i = 0; i < count; ++i)
		{
			TaskItem taskItem = taskList.getTask(i);
			switch (taskItem.getType())
			{
			case 0:
				appAdTask.resolveStatus(context, taskItem);
				break;
			case 1:
				offerTaskHandler.updateStatus(context, taskItem);
				break;
			case 2:
				adTaskHandler.checkStatus(context, taskItem);
				break;
			}

			// The handler's onStatusChanged has archived (7) or dropped (12) it. Removal shifts
			// later items down, so step back to visit the next one at the same index.
			if (taskList.getTask(i) != taskItem)
			{
				--i;
				--count;
			}
		}
	}

	public final TaskItem pickRandomTask()
	{
		TaskItem taskItem = null;
		// Up to 30 rolls; if every handler returns null each time, the method returns null and
		// adds nothing.
		for (int i = 0; i < 30; ++i)
		{
			// roll is 0 to 99: 0-9 picks type 0 (10 percent), 10-59 type 1 (50 percent), 60-99
			// type 2 (40 percent); roll 42 asks offerTaskHandler. The ranges cover every roll, so
			// type never stays -1.
			int roll = random.nextInt(100);
			int type = -1;
			if (roll >= 0 && roll < 10)
			{
				type = 0;
			}
			else if (10 <= roll && roll < 60)
			{
				type = 1;
			}
			else if (60 <= roll && roll < 100)
			{
				type = 2;
			}

			switch (type)
			{
			case 0:
				taskItem = appAdTask.createTask(context);
				break;
			case 1:
				taskItem = offerTaskHandler.pickRandomTask(context);
				break;
			case 2:
				taskItem = adTaskHandler.createTask(context);
				break;
			}

			if (null != taskItem)
			{
				// addTask puts the new task at index 0 and saves it to the store.
				taskList.addTask(taskItem);
				break;
			}
		}

		return taskItem;
	}

	public final void startTaskAt(int index)
	{
		// index must be in range: getTask returns null otherwise, and startTask then fails on
		// getType.
		startTask(getTaskList().getTask(index));
	}
	
	public final void openDetail(Context activityContext, TaskItem taskItem)
	{
		switch (taskItem.getType())
		{
		case 0:
			// Started from the stored context, which needs FLAG_ACTIVITY_NEW_TASK when it is not
			// an activity; the task id travels in the "id" extra. Types other than 0 and 1 open
			// nothing.
			Intent intent = new Intent();
			intent.setClass(context, AppDetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", taskItem.getTaskId());
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		case 1:
			Intent wapsIntent = new Intent();
			// Unlike type 0, this one starts from the caller's activityContext.
			wapsIntent.setClass(activityContext, WapsAppDetailsActivity.class);
			Bundle wapsBundle = new Bundle();
			wapsBundle.putString("id", taskItem.getTaskId());
			wapsIntent.putExtras(wapsBundle);
			wapsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activityContext.startActivity(wapsIntent);
			break;
		}
	}

	public final void startTask(TaskItem taskItem)
	{
		switch (taskItem.getType())
		{
		case 0:
			appAdTask.execute(context, taskItem);
			break;
		case 1:
			offerTaskHandler.handleStatus(context, taskItem);
			break;
		case 2:
			adTaskHandler.execute(context, taskItem);
			break;
		}
	}

	public final void startTasks(TaskCallback callback)
	{
		// Both lists are loaded before any handler starts, so status reports and hasTask see the
		// stored tasks.
		getTaskList().loadTasks();
		getArchive().loadTasks();
		// One counter is shared by all three handlers, so updateTasks and the callback run once
		// per three ticks in total, not once per handler.
		TaskCounter counter = new TaskCounter(this, callback);
		appAdTask.setListener(counter);
		adTaskHandler.setListener(counter);
		offerTaskHandler.setListener(counter);
		appAdTask.init(context);
		adTaskHandler.init(context);
		offerTaskHandler.startLoading(context);
	}

	/**
	 * A task counts as known when type and id match either a current or an archived task.
	 */
	public final boolean hasTask(int type, String packageName)
	{
		if (!taskList.hasTask(type, packageName))
		{
			// 未在当前任务中找到时，再查找已归档的任务
			boolean match = false;
			int i = 0;
			while (i < archive.getCount())
			{
				TaskItem archivedTask = archive.getTask(i);
				if ((archivedTask.getType() == type)
						&& (archivedTask.getTaskId().equals(packageName)))
				{
					match = true;
					break;
				}
				i += 1;
			}

			if (!match)
			{
				return false;
			}
		}

		return true;
	}

	public final TaskDisplay createDisplay(TaskItem taskItem)
	{
		// Stays null for types other than 0, 1 and 2, and null is returned.
		TaskDisplay taskDisplay = null;
		switch (taskItem.getType())
		{
		case 0:
		{
			Context appContext = this.context;
			AdItem adDto = AdManager.getInstance(appContext)
					.findByPackageName(taskItem.getTaskId());
			taskDisplay = new TaskDisplay();
			// Types 0 and 1 use the same title and template strings; type 2 has its own set and
			// gets no icon or detail.
			taskDisplay.setTitle(appContext.getString(2131165211));
			String template = appContext.getString(2131165212);
			ArrayList values = new ArrayList();
			values.add(taskItem.getName());
			values.add(taskItem.getPoints() + "");
			// replaceEach is given the name and the points string with the "@" marker; the
			// resulting text must contain 【, 】 and 个铜钱, since a missing one makes indexOf return
			// -1 and setSpan throw.
			String text = StringUtils.replaceEach(template, values, "@");
			// 高亮【】中的名称和铜钱数
			SpannableString styledText = new SpannableString(text);
			int nameStart = text.indexOf("【");
			// +1 puts the closing bracket inside the span, as span ends are exclusive.
			int nameEnd = text.indexOf("】") + 1;
			ForegroundColorSpan nameSpan = new ForegroundColorSpan(
					-6737056);
			styledText.setSpan(nameSpan, nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The points are taken to end right before 个铜钱 and to be as long as their decimal
			// text: with 35 points and 个铜钱 at index 20, the span runs from 18 to 20.
			int pointsStart = text.indexOf("个铜钱")
					- (taskItem.getPoints() + "").length();
			int pointsEnd = text.indexOf("个铜钱");
			styledText.setSpan(new ForegroundColorSpan(-6737056),
					pointsStart, pointsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			taskDisplay.setStyledTitle(styledText);
			// adDto is used unchecked, so AdManager must hold an entry for this package name.
			taskDisplay.setIcon(adDto.getIcon());
			taskDisplay.setSubtitle(appContext.getString(2131165213));
			taskDisplay.setCaption(appContext.getString(2131165214));
			taskDisplay.setDetail(appContext.getString(2131165215));
			break;
		}
		case 2:
		{
			Context appContext = this.context;
			taskDisplay = new TaskDisplay();
			String template = appContext.getString(2131165238);
			ArrayList values = new ArrayList();
			values.add(taskItem.getName());
			values.add(taskItem.getPoints() + "");
			String text = StringUtils.replaceEach(template, values, "@");
			SpannableString styledText = new SpannableString(text);
			int nameStart = text.indexOf("【");
			int nameEnd = text.indexOf("】") + 1;
			styledText.setSpan(new ForegroundColorSpan(-6737056),
					nameStart, nameEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			int pointsStart = text.indexOf("个铜钱")
					- (taskItem.getPoints() + "").length();
			int pointsEnd = text.indexOf("个铜钱");
			styledText.setSpan(new ForegroundColorSpan(-6737056),
					pointsStart, pointsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			taskDisplay.setStyledTitle(styledText);
			taskDisplay.setTitle(appContext.getString(2131165237));
			taskDisplay.setSubtitle(appContext.getString(2131165239));
			taskDisplay.setCaption(appContext.getString(2131165240));
			break;
		}
		case 1:
		{
			Context appContext = this.context;
			af wapsAd = com.fentalix.earnlist.task.offerwall.TaskManager
					.getInstance(appContext).findTask(
							taskItem.getTaskId());
			taskDisplay = new TaskDisplay();
			taskDisplay.setTitle(appContext.getString(2131165211));
			String template = appContext.getString(2131165212);
			ArrayList values = new ArrayList();
			values.add(taskItem.getName());
			values.add(taskItem.getPoints() + "");
			String text = StringUtils.replaceEach(template, values, "@");
			SpannableString styledText = new SpannableString(text);
			int nameStart = text.indexOf("【");
			int nameEnd = text.indexOf("】") + 1;
			ForegroundColorSpan nameSpan = new ForegroundColorSpan(
					-6737056);
			styledText.setSpan(nameSpan, nameStart, nameEnd,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			int pointsStart = text.indexOf("个铜钱")
					- (taskItem.getPoints() + "").length();
			int pointsEnd = text.indexOf("个铜钱");
			styledText.setSpan(new ForegroundColorSpan(-6737056),
					pointsStart, pointsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			taskDisplay.setStyledTitle(styledText);
			// wapsAd is used unchecked, so offerwall.TaskManager must know this task id.
			taskDisplay.setIcon(ImageLoader.toDrawable(wapsAd.a()));
			taskDisplay.setSubtitle(appContext.getString(2131165213));
			taskDisplay.setCaption(appContext.getString(2131165214));
			taskDisplay.setDetail(appContext.getString(2131165215));
		}
		}

		return taskDisplay;
	}

	public final void refreshAll()
	{
		// size is read on each pass; type 2 tasks are not checked here.
		for (int i = 0; i < getTaskList().size(); ++i)
		{
			TaskItem taskItem = getTaskList().getTask(i);
			switch (taskItem.getType())
			{
			case 0:
				appAdTask.checkLaunched(context, taskItem);
				break;
			case 1:
				offerTaskHandler.checkCompleted(context, taskItem);
				break;
			}
		}
	}

	@Override
	public final void onStatusChanged(TaskItem taskItem)
	{
		if (7 == taskItem.getStatus())
		{
			if (7 == taskItem.getStatus())
			{
				// Archived before deletion, so the task is never missing from both lists in
				// between.
				this.archive.addTask(taskItem);
				this.taskList.deleteTask(taskItem);
			}
		}
		else if (12 == taskItem.getStatus())
		{
			// Status 12 removes the task from the list and its store without archiving it.
			this.taskList.deleteTask(taskItem);
		}
		else
		{
			// Any other status is written back, but only if the task is still in the list.
			this.taskList.updateTask(taskItem);
		}

		this.context.sendBroadcast(new Intent("ACTION_TASK_STATUS_CHANGED"));
	}

	public final TaskList getTaskList()
	{
		if (null == this.taskList)
		{
			this.taskList = new TaskList(this.context);
		}
		return this.taskList;
	}

	public final ArchivedTaskList getArchive()
	{
		if (null == archive)
		{
			archive = new ArchivedTaskList(context);
		}
		return this.archive;
	}

	public final void restoreTasks()
	{
		// Cached ad data is loaded before the lists, and updateTasks then runs each current task
		// through its handler once.
		AdManager.getInstance(this.context).loadCached();
		AdListLoader.getInstance(this.context).loadCached();
		getTaskList().loadTasks();
		getArchive().loadTasks();
		updateTasks();
	}

	/**
	 * Afterwards instance is null and this object's context is too, so callers must fetch a new
	 * manager through getInstance.
	 */
	public final void destroy()
	{
		taskList.release();
		archive.release();
		AdManager.getInstance(context).release();
		com.fentalix.earnlist.task.offerwall.TaskManager.getInstance(context);
		com.fentalix.earnlist.task.offerwall.TaskManager.reset();
		AdListLoader.getInstance(context).release();
		context = null;
		instance = null;
	}

	public final void resume()
	{
		// Only appAdTask is told about start and stop; the other handlers are not.
		this.appAdTask.onStart(this.context);
	}

	public final void pause()
	{
		this.appAdTask.onStop(this.context);
	}
}
