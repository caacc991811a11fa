/*
 * Tests a page-ad task (type 2) with the stub server running. It picks until a page ad comes up
 * and presses its row's button. It then expects a browser ACTION_VIEW for the ad's URL, immediate
 * archiving and award, and the same total reported by the y.a(z) callback.
 */
package com.fentalix.earnlist.task.remotead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.earnlist.ActiveTasksActivity;
import com.fentalix.earnlist.AppHost;
import com.fentalix.earnlist.R;
import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.welcome.WelcomeViewActivity;
import com.waps.y;
import com.waps.z;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteAdTaskTest {

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		AppHost.server();
		AppHost.wifi();
	}

	@Test
	public void pageAdOpensTheBrowserThenAwardsAndArchives() {
		Context ctx = AppHost.context();
		TaskManager tasks = TaskManager.getInstance(ctx);
		AppHost.nextStarted(Robolectric.buildActivity(WelcomeViewActivity.class).setup().get(), 30000);
		TaskItem task = tasks.pickRandomTask();
		// Keeps picking until a type 2 task comes up.
		while (task.getType() != 2) {
			task = tasks.pickRandomTask();
		}
		// A page-ad task id is the ad id followed by a 16-character date-time suffix, so cutting
		// off the last 16 characters gives the id to look up.
		AdItem ad = AdListLoader.getInstance(ctx).getItemById(task.getTaskId().substring(0, task.getTaskId().length() - 16));

		ActiveTasksActivity activity = Robolectric.buildActivity(ActiveTasksActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		TextView button = ((ListView) activity.findViewById(R.id.active_tasks_list)).getChildAt(0).findViewById(R.id.detailB);
		assertEquals("去看看", button.getText().toString());
		button.performClick();

		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(ad.getUrl(), browser.getDataString());
		// Archiving and the award happen on the click itself, with no resume. The account started
		// from zero after freshProcess, so it must equal the ad's points.
		assertEquals(task, tasks.getArchive().getTask(0));
		assertNull(tasks.getTaskList().findTask(2, task.getTaskId()));
		assertEquals(ad.getPoints(), AccountManager.getInstance(ctx).getPoints());
		// A one-element array lets the anonymous class write the result, and -1 shows that a(int)
		// was never called.
		int[] ledger = { -1 };
		y.a(new z() {
			public void a() {
			}

			public void a(int total) {
				ledger[0] = total;
			}
		});
		// This is read with no looper idle in between, so the callback must already have delivered
		// the total.
		assertEquals(ad.getPoints(), ledger[0]);
	}
}
