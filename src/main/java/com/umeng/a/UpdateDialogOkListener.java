package com.umeng.a;

import android.content.Context;
import android.content.DialogInterface;

final class UpdateDialogOkListener implements DialogInterface.OnClickListener {
	private Context a;
	private UpdateResponse b;

    UpdateDialogOkListener(Context context,
    		UpdateResponse response) {
		this.a = context;
		this.b = response;
       
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       // d holds the path value parsed from the response.
       UpdateAgent.a(a, b.d);
    }
}
