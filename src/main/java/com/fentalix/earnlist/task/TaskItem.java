/*
 * Plain data for one task. type picks the handler in TaskManager (0, 1 or 2), and type together
 * with taskId identifies the task in TaskList and the archive. status starts at 0; TaskManager
 * archives a task at 7 and drops it at 12.
 */
package com.fentalix.earnlist.task;

public final class TaskItem
{
	private String taskId;
	private int type;
	private String name;
	private int progress;
	/**
	 * Reward shown by createDisplay before "个铜钱"; its decimal length sizes the highlight.
	 */
	private int points;
	private String detailA;
	private String detailB;
	private String detailC;
	private int status = 0;
	private boolean finished = false;

	public final int getPoints()
	{
		return points;
	}

	public final void setPoints(int points)
	{
		this.points = points;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	/**
	 * detailA and detailB are set together; detailC has its own setter.
	 */
	public final void setDetails(String detailA, String detailB)
	{
		this.detailA = detailA;
		this.detailB = detailB;
	}

	public final String getName()
	{
		return name;
	}

	public final void setStatus(int status)
	{
		this.status = status;
	}

	public final void setTaskId(String taskId)
	{
		this.taskId = taskId;
	}

	public final int getStatus()
	{
		return status;
	}

	public final void setType(int type)
	{
		this.type = type;
	}

	public final void setDetailC(String detailC)
	{
		this.detailC = detailC;
	}

	public final int getType()
	{
		return type;
	}

	public final void setProgress(int progress)
	{
		this.progress = progress;
	}

	public final int getProgress()
	{
		return progress;
	}

	public final String getTaskId()
	{
		return taskId;
	}

	public final String getDetailA()
	{
		return detailA;
	}

	public final String getDetailB()
	{
		return detailB;
	}

	public final String getDetailC()
	{
		return detailC;
	}
}
