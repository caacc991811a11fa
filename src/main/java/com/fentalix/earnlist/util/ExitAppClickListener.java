/*
 * Click handler that ends the whole process with System.exit(0).
 */
package com.fentalix.earnlist.util;

import android.view.View;

final class ExitAppClickListener implements View.OnClickListener {
	ExitAppClickListener() {
	}

	@Override
	public final void onClick(View view) {
		System.exit(0);
	}
}
