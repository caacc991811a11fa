/*
 * Dialog button handler that cancels the dialog whichever button was pressed.
 */
package com.umeng.a;

import android.content.DialogInterface;

final class UpdateDialogCancelListener implements DialogInterface.OnClickListener {
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
