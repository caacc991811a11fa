/*
 * Click listener for the exit dialog of UpdateActivity; a click ends the whole process with
 * System.exit(0) instead of finishing one activity.
 */
package com.fentalix.earnlist;

import android.view.View;
import android.view.View.OnClickListener;

final class ExitClickListener implements OnClickListener{

	private UpdateActivity activity;
	
	ExitClickListener(UpdateActivity activity){

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		System.exit(0);
	}
}
