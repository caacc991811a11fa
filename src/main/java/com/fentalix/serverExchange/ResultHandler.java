/*
 * Reacts to messages sent to the activity's handler. A message with what 1 shows a non-cancelable
 * "submission succeeded" dialog whose yes button uses EmptyDialogListener; other codes only reach
 * the base Handler.
 */
package com.fentalix.serverExchange;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {

	private ServerAccessActivity activity;

	ResultHandler(ServerAccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("提交成功")
					.setCancelable(false)
					.setPositiveButton("yes",
							new EmptyDialogListener(activity));
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		}
		// The base call runs for every message, after the dialog is shown for code 1.
		super.handleMessage(message);
	}

}
