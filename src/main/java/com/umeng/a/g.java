package com.umeng.a;

import android.content.Context;
import android.content.DialogInterface;

final class g implements DialogInterface.OnClickListener {
	private Context a;
	private d b;

    g(Context context,
    		d response) {
		this.a = context;
		this.b = response;
       
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
       // d holds the path value parsed from the response.
       c.a(a, b.d);
    }
}
