/*
 * Robolectric tests of the app details screen. The first opens the screen for an app task and
 * checks the ad's fields, icon and three screenshots. It then starts the download and follows the
 * status to the install state. The second opens the screen with no task and checks only that a
 * status broadcast and the full lifecycle end without an exception.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.earnlist.task.appadtask.AdItem;
import com.fentalix.earnlist.task.appadtask.AdManager;
import com.fentalix.earnlist.task.appadtask.AppAdTaskTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The host of AppAdTaskTest (its stub server, Conscrypt off). */
@RunWith(RobolectricTestRunner.class)
public class AppDetailsActivityTest {

	@Test
	public void showsTheAdAndItsScreenshotsAndFollowsTheTask() throws Exception {
		Context ctx = AppHost.context();
		TaskItem task = AppAdTaskTest.startWithAppTask();
		// The test relies on an app task's id being the ad's package name; that is how it finds
		// the ad behind the task.
		AdItem ad = AdManager.getInstance(ctx).findByPackageName(task.getTaskId());
		TaskManager.getInstance(ctx).openDetail(ctx, task);
		// openDetail starts the activity instead of returning it, so the test takes the started
		// intent from the application's shadow and builds the activity from it.
		AppDetailsActivity details = Robolectric
				.buildActivity(AppDetailsActivity.class, shadowOf((Application) ctx).getNextStartedActivity()).setup().get();

		assertEquals(ad.getName(), text(details, R.id.appdetails_name));
		assertEquals(ad.getTitle(), text(details, R.id.appdetails_desc));
		assertEquals(ad.getInfo(), text(details, R.id.appdetails_summary));
		assertEquals(ad.getPoints() + "铜钱  未下载", text(details, R.id.appdetails_points));
		assertEquals("下载", text(details, R.id.appdetails_status_text));
		assertNotNull(ad.getIcon());
		assertEquals(ad.getIcon(), ((ImageView) details.findViewById(R.id.appdetails_icon)).getDrawable());

		GridView grid = details.findViewById(R.id.appdetails_images);
		assertEquals(3, grid.getAdapter().getCount());
		// Screenshots load in the background, so the test waits for the last one before checking
		// all three.
		AppHost.until(() -> grid.getAdapter().getItem(2) != null, 30000);
		for (int i = 0; i < 3; i++) {
			assertNotNull(((Bitmap) grid.getAdapter().getItem(i)));
		}

		details.findViewById(R.id.appdetails_status_text).performClick();
		// Robolectric only records service starts, so the test must play the started service
		// through before the download can progress.
		AppAdTaskTest.runStartedService();
		AppHost.until(() -> "安装".equals(text(details, R.id.appdetails_status_text)), 30000);
		assertEquals(ad.getPoints() + "铜钱  已下载，未安装", text(details, R.id.appdetails_points));
	}

	@Test
	public void openedWithoutAnIdFollowsStatusChangesAndClosesCleanly() throws Exception {
		AppHost.freshProcess();
		ActivityController<AppDetailsActivity> details = Robolectric.buildActivity(AppDetailsActivity.class).setup();
		AppHost.context().sendBroadcast(new Intent("ACTION_TASK_STATUS_CHANGED"));
		// This gives the receiver 100 ms of looper time to handle the broadcast before the
		// activity is torn down.
		AppHost.run(100);
		details.pause().stop().destroy();
	}

	private static String text(AppDetailsActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
