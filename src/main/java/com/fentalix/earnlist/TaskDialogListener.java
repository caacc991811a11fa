package com.fentalix.earnlist;

import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.earnlist.view.PopupClickListener;

final class TaskDialogListener implements PopupClickListener{

	private ActionReceiver receiver;
	private final TaskItem task;
	
	TaskDialogListener(ActionReceiver receiver,TaskItem task){
	
		this.receiver = receiver;
		this.task = task;
	}
	
	@Override
	public final void onButtonClicked(int position, int currentId) {

		// The positive button starts the task at the position the popup reports. The neutral button opens the stored task.
		// Other ids are ignored.
		if(R.id.PopupPositiveBtn == currentId){
			
			TaskManager.getInstance(this.receiver.activity.context).startTaskAt(position);
		}else if(R.id.PopupNeutralBtn == currentId){
			
			TaskManager.getInstance(this.receiver.activity.context).openDetail(this.receiver.activity.context,this.task);
		}
	}
}
