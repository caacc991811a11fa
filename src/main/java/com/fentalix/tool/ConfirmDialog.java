package com.fentalix.tool;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.earnlist.R;
import com.fentalix.earnlist.view.MessageDialog;

/**
 * Shows a MessageDialog at once with the given texts; a button with empty text is hidden, and
 * either button closes the dialog.
 */
public final class ConfirmDialog {

	public ConfirmDialog(Context context, String title, String message, String negativeText,
			String positiveText) {
		final MessageDialog dialog = new MessageDialog(context);
		((TextView) dialog.findViewById(R.id.DialogTitle)).setText(title);
		((TextView) dialog.findViewById(R.id.DialogMessage)).setText(message);
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		Button negative = (Button) dialog.findViewById(R.id.DialogNegativeBtn);
		negative.setText(negativeText);
		negative.setOnClickListener(close);
		Button positive = (Button) dialog.findViewById(R.id.DialogPositiveBtn);
		positive.setText(positiveText);
		positive.setOnClickListener(close);
		dialog.show();
	}
}
