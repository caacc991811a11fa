/*
 * Positive button of the update dialog: it opens the response's download path in a browser, using
 * the context and response captured when the dialog was built.
 */
package com.umeng.a;

import android.content.Context;
import android.content.DialogInterface;

final class UpdateDialogOkListener implements DialogInterface.OnClickListener {
	private Context context;
	private UpdateResponse response;

    UpdateDialogOkListener(Context context,
    		UpdateResponse response) {
		this.context = context;
		this.response = response;
       
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       // path holds the path value parsed from the response.
       UpdateAgent.openInBrowser(context, response.path);
    }
}
