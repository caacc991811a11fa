/*
 * Runnable that TaskActivity posts after a tab change: it clears the selection of the previous
 * tab, then shows the active list for tab 0 and the succeeded list for any other tab.
 */
package com.fentalix.earnlist;

final class TabSelectTask implements Runnable{

	private TaskActivity activity;
	
	TabSelectTask(TaskActivity activity){
		
		this.activity = activity;
	}
	@Override
	public final void run() {
	
		activity.tabs.getChildAt(activity.previousTab).setSelected(false);

		if(activity.currentTab==0){
			activity.showActiveTasks();
		}else{
			activity.showSucceededTasks();
		}
	}
}
