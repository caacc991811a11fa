/*
 * Lists archived tasks. The count and each item are fetched again from TaskManager's archive on
 * every call. Each row shows the task's name, its detail and a points line made of a prefix
 * string, the points and a suffix string.
 */
package com.fentalix.earnlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;

final class SucceededTasksAdapter extends ArrayAdapter{

	private SucceededTasksActivity activity;
	private LayoutInflater inflater;

	public SucceededTasksAdapter(SucceededTasksActivity activity,Context context){

		// The archive's list also goes to ArrayAdapter, but the overridden getters go back to the
		// archive through TaskManager each time.
		super(context,0,TaskManager.getInstance(activity.context).getArchive().getTasks());

		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	private TaskItem getTask(int position){

		return TaskManager.getInstance(this.activity.context).getArchive().getTask(position);
	}

	@Override
	public final int getCount() {

		return TaskManager.getInstance(this.activity.context).getArchive().getCount();
	}

	@Override
	public final Object getItem(int position) {

		return this.getTask(position);
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	@Override
	public final View getView(int position, View oldView, ViewGroup parent) {
		
		// oldView is not reused; a new row is inflated on every call.
		View row = inflater.inflate(2130903058, null);
		TextView name = (TextView)row.findViewById(R.id.name);
		TextView detail = (TextView)row.findViewById(R.id.detail);
		TextView points = (TextView)row.findViewById(R.id.points);
		
		TaskItem task = this.getTask(position);
		
		// A null task leaves the layout's default texts.
		if(null != task){
			name.setText(task.getName());
			detail.setText(task.getDetailC());
			// The points value sits between the two strings; for 50 points the line is the prefix,
			// then 50, then the suffix.
			String pointsObtained = this.activity.context.getString(2131165277) + 
			task.getPoints() + this.activity.context.getString(2131165278);
			
			points.setText(pointsObtained);
		}

		return row;
	}

}
