/*
 * Steps the welcome screen's indicator by one cell, then reposts itself 200 ms later, until
 * onDestroy removes it.
 */
package com.fentalix.welcome;

final class GridScrollRunnable implements Runnable {

	private WelcomeViewActivity activity;

	GridScrollRunnable(WelcomeViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.pageGrid.advance();
		this.activity.handler.postDelayed(this, 200);
	}

}
