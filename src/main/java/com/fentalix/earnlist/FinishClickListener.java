/*
 * Click listener that finishes the given TreeActivity; TreeActivity puts it on the negative button
 * of the dialog for points status 2.
 */
package com.fentalix.earnlist;

import android.view.View;
import android.view.View.OnClickListener;

final class FinishClickListener implements OnClickListener{

	private TreeActivity activity;
	
	FinishClickListener(TreeActivity activity){
		
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
