/*
 * Opens the offer detail screen the same way the app does. An offer entry is added, the task
 * manager picks a task and opens its detail, and the intent that call started builds the screen.
 * The test checks the labels, waits for both screenshot bitmaps to load into the grid adapter, and
 * checks that pressing download hides the button and changes the status line. A second test builds
 * the screen with no intent extras and runs it through its whole lifecycle.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;
import com.waps.af;
import com.waps.y;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WapsAppDetailsActivityTest {

	/**
	 * The same screenshot link is used twice so the grid has two images to load.
	 */
	private static final String SHOT = "http://ads.example/img/shot.png";

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		AppHost.server();
		AppHost.wifi();
	}

	@Test
	public void showsTheOfferFetchesScreenshotsAndFollowsTheTask() {
		Context ctx = AppHost.context();
		y.a(ctx).c().add(new af(null, "offer1", "好玩的游戏", "com.example.game", "游戏", "40", "每天玩十分钟",
				new String[] { SHOT, SHOT }));
		// The picked task is handed to openDetail, which starts the detail screen through the
		// application context.
		TaskItem task = TaskManager.getInstance(ctx).pickRandomTask();
		TaskManager.getInstance(ctx).openDetail(ctx, task);
		// The intent recorded by the application shadow is reused so the screen gets the same
		// extras that openDetail set.
		WapsAppDetailsActivity details = Robolectric
				.buildActivity(WapsAppDetailsActivity.class, shadowOf((android.app.Application) ctx).getNextStartedActivity()).setup()
				.get();

		assertEquals("游戏", text(details, R.id.wap_name));
		assertEquals("好玩的游戏", text(details, R.id.wap_description));
		assertEquals("每天玩十分钟", text(details, R.id.wap_summary));
		// The size line joins the points with a not-downloaded status; after download is pressed
		// it changes to an in-progress status.
		assertEquals("40个铜钱 未下载", text(details, R.id.wap_size));
		GridView grid = details.findViewById(R.id.wap_grid);
		// Both adapter items stay null until their downloads finish, and up to 10000 ms of run
		// time is allowed for that.
		AppHost.until(() -> grid.getAdapter().getItem(0) != null && grid.getAdapter().getItem(1) != null, 10000);
		// 100 ms more lets the grid redraw, so that child 1 shows the bitmap the adapter holds.
		AppHost.run(100);
		assertEquals(grid.getAdapter().getItem(1),
				((BitmapDrawable) ((ImageView) grid.getChildAt(1)).getDrawable()).getBitmap());

		Button button = details.findViewById(R.id.wap_download);
		assertEquals("下载", button.getText().toString());
		button.performClick();
		AppHost.run(100);
		assertEquals(View.GONE, button.getVisibility());
		assertEquals("40个铜钱 正在进行", text(details, R.id.wap_size));
	}

	@Test
	public void openedWithoutAnIdClosesCleanly() {
		// Passes as long as no lifecycle step from create to destroy throws when no id is given.
		Robolectric.buildActivity(WapsAppDetailsActivity.class).setup().pause().stop().destroy();
	}

	private static String text(WapsAppDetailsActivity details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}
}
