/*
 * Tests offer tasks drawn from the collection that y.a(ctx).c() returns. A started offer is
 * rewarded and archived on resume once its package shows up in the recent-task list, and it stays
 * in progress when the offers are reloaded without it. Each test starts from a fresh process with
 * a single af entry for GAME, so pickRandomTask can only return that offer, and the account is
 * expected to gain 40 points.
 */
package com.fentalix.earnlist.task.offerwall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.earnlist.ActiveTasksActivity;
import com.fentalix.earnlist.AppHost;
import com.fentalix.earnlist.R;
import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.task.TaskItem;
import com.waps.af;
import com.waps.y;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OfferTaskTest {

	/**
	 * The package that the offer's af entry names and that the recent-task entry reports as
	 * running.
	 */
	private static final String GAME = "com.example.game";

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
	}

	@Test
	public void startedOfferIsCreditedAndArchivedOnceItsAppRuns() {
		Context ctx = AppHost.context();
		y.a(ctx).c().add(new af(null, "offer1", "", GAME, "游戏", "40", "", new String[0]));
		com.fentalix.earnlist.task.TaskManager tasks = com.fentalix.earnlist.task.TaskManager.getInstance(ctx);
		TaskItem task = tasks.pickRandomTask();
		ActivityController<ActiveTasksActivity> list = Robolectric.buildActivity(ActiveTasksActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		TextView button = row(list).findViewById(R.id.detailB);
		assertEquals("下载", button.getText().toString());
		// The click starts the offer, so after idling the row's state text must read 正在进行.
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("状态：正在进行", ((TextView) row(list).findViewById(R.id.detailA)).getText().toString());

		ActivityManager.RecentTaskInfo running = new ActivityManager.RecentTaskInfo();
		// A MAIN intent for GAME, plus a ResolveInfo that resolves it to GAME's package, so a
		// check of the recent-task list can tell which package is running.
		running.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(GAME, GAME + ".Main"));
		ResolveInfo game = new ResolveInfo();
		game.activityInfo = new ActivityInfo();
		game.activityInfo.packageName = GAME;
		shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(running.baseIntent, game);
		shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE))
				.setRecentTasks(Collections.singletonList(running));
		// Pausing and resuming the list screen runs the check. The task must leave the held list,
		// the same object must be archived, and the account goes from 0 to 40.
		list.pause().resume();

		assertEquals(0, tasks.getTaskList().size());
		assertEquals(task, tasks.getArchive().getTask(0));
		assertEquals(40, AccountManager.getInstance(ctx).getPoints());
	}

	@Test
	public void startedOfferMissingFromTheReloadedOffersStaysInProgress() {
		Context ctx = AppHost.context();
		y.a(ctx).c().add(new af(null, "offer1", "", GAME, "游戏", "40", "", new String[0]));
		TaskItem task = com.fentalix.earnlist.task.TaskManager.getInstance(ctx).pickRandomTask();
		ActivityController<ActiveTasksActivity> list = Robolectric.buildActivity(ActiveTasksActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		row(list).findViewById(R.id.detailB).performClick();
		// The offers are emptied after the task has started. The resume must neither drop nor
		// expire it, so it stays at status 1.
		y.a(ctx).c().clear();
		list.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, task.getStatus());
	}

	private static View row(ActivityController<ActiveTasksActivity> list) {
		// Does not idle the looper, so callers idle first to see the list's current rows.
		return ((ListView) list.get().findViewById(R.id.active_tasks_list)).getChildAt(0);
	}
}
