/*
 * Extends OffersWebView, only passing onCreate through to it.
 */
package com.fentalix.earnlist;

import android.os.Bundle;

import com.waps.OffersWebView;

public class MyAdView extends OffersWebView {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
