/*
 * Runnable that TreeActivity posts when back is pressed, to show the exit confirmation dialog; the
 * positive button gets a TreeExitClickListener holding this task, and the negative button has no
 * listener.
 */
package com.fentalix.earnlist;

import com.fentalix.earnlist.view.MessageDialog;

final class ShowExitDialogTask implements Runnable{

	final TreeActivity activity;
	
	ShowExitDialogTask(TreeActivity activity){

		this.activity = activity;
	}
	
	@Override
	public final void run() {
		
		new MessageDialog(this.activity.context).setMessage(2131165185).
		setTitleText(2131165186).
		setPositiveButton(2131165187, new TreeExitClickListener(this)).
		setNegativeButton(2131165188, null).show();
		
	}
}
