/*
 * Does nothing on a button click, so pressing the yes button of ResultHandler's dialog just closes
 * it.
 */
package com.fentalix.serverExchange;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {

	private ServerAccessActivity activity;

	EmptyDialogListener(ServerAccessActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		return;
	}
}
