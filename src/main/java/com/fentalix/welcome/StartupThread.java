/*
 * Runs the welcome screen's start-up work on its own thread. It starts account offers, creates the
 * earnDir directory, starts a DownloadTask that reports to the ShakeCounter, and finally makes one
 * more call with the activity.
 */
package com.fentalix.welcome;

import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.shake.ShakeCounter;
import com.fentalix.earnlist.common.StoragePaths;
import com.fentalix.tool.DownloadTask;
import com.fentalix.tool.FileUtils;

final class StartupThread extends Thread {

	private WelcomeViewActivity activity;

	StartupThread(WelcomeViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AccountManager.getInstance(activity.context).startOffers();
		FileUtils.createDirectory(StoragePaths.earnDir);

		ShakeCounter counter = ShakeCounter.getInstance(activity.context);
		(new DownloadTask(counter))
				.execute(new String[] { "http://www.time.ac.cn/timeflash.asp?user=flash" });

		com.umeng.b.g.c(activity);
	}
}
