/*
 * Each instance keeps the list position it was built with and, on click, passes it to
 * TaskManager.startTaskAt, reaching the context through the adapter's activity.
 */
package com.fentalix.earnlist;

import android.view.View;
import android.view.View.OnClickListener;

import com.fentalix.earnlist.task.TaskManager;

/**
 * Starts the task at the given list position.
 */
final class StartTaskClickListener implements OnClickListener{

	private final int position;
	private ActiveTasksAdapter adapter;
	
	StartTaskClickListener(ActiveTasksAdapter adapter,int position){
	
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View v) {

		TaskManager.getInstance(adapter.activity.context).startTaskAt(this.position);
	}
}
