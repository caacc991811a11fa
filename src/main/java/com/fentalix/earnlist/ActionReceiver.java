/*
 * Handles two broadcasts for TreeActivity and shows its popups anchored on the activity's
 * rootLayout. On "com.terry.broadcast.test" it reads the shake count and, if there is at least one
 * shake and the activity is not finishing, picks a random task and shows it in a MenuPopup,
 * consuming one shake. If no task is found, or no shake is left, it shows a message popup with
 * only a positive button instead. On "points_changed" it asks the activity to show its status
 * dialog.
 */
package com.fentalix.earnlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;

import com.fentalix.earnlist.shake.ShakeCounter;
import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.earnlist.view.MenuPopup;

final class ActionReceiver extends BroadcastReceiver{

	/**
	 * Kept package-visible because TaskDialogListener reaches the activity's context through this
	 * field.
	 */
	final TreeActivity activity;
	
	ActionReceiver(TreeActivity activity){

		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
	
		String action = intent.getAction();

		// An action other than these two is ignored.
		if(action.equals("com.terry.broadcast.test")){
	
			int sc = ShakeCounter.getInstance(this.activity.context).getShakeCount();
			
			if(sc > 0 && !activity.isFinishing()){

				TaskItem task = TaskManager.getInstance(this.activity.context).pickRandomTask();
				
				if(task != null){
					// The listener holds the picked task, so the popup's neutral button can open
					// that same task.
					MenuPopup dialog = new MenuPopup(this.activity.context,
							TaskManager.getInstance(this.activity.context).createDisplay(task),
							new TaskDialogListener(this,task));
					// The activity is the dismiss listener; its onDismiss clears popupMenu and
					// sets the Cache tree flag again.
					dialog.setOnDismissListener(this.activity);
					dialog.showAt(this.activity.rootLayout);
					// A shake is consumed only here, after a task popup was shown; the no-task
					// branch leaves the count as it was.
					ShakeCounter.getInstance(this.activity.context).consumeShake();
				}else{
					new MenuPopup(this.activity.context).
					setMessage(this.activity.getString(2131165197)).
					setTitle(new SpannableString(this.activity.getString(2131165198))).
					setIcon(null).setPositiveButton(this.activity.getString(2131165199)).
					setNegativeButton(null).setNeutralButton(null).showAt(this.activity.rootLayout);
				}
			}else{
				// Reached when the shake count is zero or less, or when the activity is finishing.
				new MenuPopup(this.activity.context).
				setMessage(this.activity.getString(2131165194)).
				setTitle(new SpannableString(this.activity.getString(2131165195))).
				setIcon(null).setPositiveButton(this.activity.getString(2131165196)).
				setNegativeButton(null).setNeutralButton(null).showAt(this.activity.rootLayout);	
			}
		}
		else if(action.equals("points_changed")){

			this.activity.showStatusDialog();
		}  
	}
}
