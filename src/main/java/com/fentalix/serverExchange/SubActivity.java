/*
 * Activity that only sets its content view from a layout resource when created.
 */
package com.fentalix.serverExchange;

import android.app.Activity;
import android.os.Bundle;

public class SubActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(2130903041);

	}

}
