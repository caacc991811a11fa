/*
 * Checks that a task marked finished survives a process restart and appears in the succeeded-tasks
 * list with its points and time. One offer is added to the collection from y.a(ctx).c(), a task is
 * picked, given status 7 and reported through onStatusChanged. The process is then reset and the
 * welcome screen started before the list screen is built.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.welcome.WelcomeViewActivity;
import com.waps.af;
import com.waps.y;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SucceededTasksTest {

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		AppHost.server();
		AppHost.wifi();
	}

	@Test
	public void archivedTaskIsListedWithPointsAndTimeAfterARestart() throws Exception {
		Context ctx = AppHost.context();
		y.a(ctx).c().add(new af(null, "offer1", "", "com.example.game", "游戏", "40", "", new String[0]));
		TaskItem task = TaskManager.getInstance(ctx).pickRandomTask();
		task.setStatus(7);
		TaskManager.getInstance(ctx).onStatusChanged(task);

		AppHost.freshProcess();
		// Waiting for the welcome screen to start its next activity lets startup finish before the
		// list screen is built.
		AppHost.nextStarted(Robolectric.buildActivity(WelcomeViewActivity.class).setup().get(), 30000);
		ListView list = Robolectric.buildActivity(SucceededTasksActivity.class).setup().get()
				.findViewById(R.id.active_tasks_list);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("试玩游戏", text(row, R.id.name));
		assertEquals("获得40个铜钱", text(row, R.id.points));
		// The time is checked only for its shape, three two-digit date parts and the hour and
		// minute, since the value depends on when the test runs.
		assertTrue(text(row, R.id.detail).matches("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
