/*
 * Backs a list of active tasks in which each row shows a task's name, its running-since detail,
 * its points and an optional button bound to that row's position. Row count and items come live
 * from the TaskManager singleton's task list on every call, because getCount and getItem are
 * overridden; the list handed to the superclass constructor is not what rows are drawn from.
 */
package com.fentalix.earnlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;

final class ActiveTasksAdapter extends ArrayAdapter {
	final ActiveTasksActivity activity;
	private LayoutInflater inflater;

	public ActiveTasksAdapter(ActiveTasksActivity activity, Context context) {
		super(context, 0, TaskManager.getInstance(activity.context)
				.getTaskList().getTasks());
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	private TaskItem getTask(int index) {
		return TaskManager.getInstance(activity.context).getTaskList()
				.getTask(index);
	}

	@Override
	public final int getCount() {
		// Reads the singleton's list on each call, so a later notifyDataSetChanged picks up
		// whatever size the manager's list has then.
		return TaskManager.getInstance(activity.context).getTaskList().size();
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
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and its button listener gets this position.
		View view = inflater.inflate(R.layout.mobi_active_tasks_item, null);
		TextView nameView = (TextView) view.findViewById(R.id.appName);
		TextView aView = (TextView) view.findViewById(R.id.detailA);
		TextView pointView = (TextView) view.findViewById(R.id.pointView);
		Button button = (Button) view.findViewById(R.id.detailB);
		button.setOnClickListener(new StartTaskClickListener(this, position));
		final TaskItem item = getTask(position);
		if (item != null) {
			nameView.setText(item.getName());
			aView.setText(this.activity.context
					.getString(R.string.mobi_running_since)
					+ item.getDetailA());
			pointView.setText(this.activity.context
					.getString(R.string.mobi_earn)
					+ item.getPoints()
					+ this.activity.context
							.getString(R.string.mobi_point_suffix));
			// An empty detailB hides the button but keeps its space, since INVISIBLE is used
			// rather than GONE; when item is null, every view keeps its layout defaults.
			if ("".equals(item.getDetailB())) {
				button.setVisibility(View.INVISIBLE);
			} else {
				button.setText(item.getDetailB());
			}
		}
		return view;
	}
}
