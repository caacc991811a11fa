/*
 * Holds nothing: the constructor accepts an Activity and ignores it.
 */
package com.tool;

import android.app.Activity;

public class Bai {

	public Bai(Activity activity) {
	}
}
