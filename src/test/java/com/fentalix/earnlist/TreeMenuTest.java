/*
 * Exercises the tree screen through key events, dialogs and a restored saved state. Each test
 * starts from a fresh process with the server and wifi set up. The menu grid is found by walking
 * every view the window manager shadow holds until a MainMenuGrid turns up, so its absence after a
 * click shows the popup closed. restoredWithStatus builds the screen from a bundle carrying
 * points, a status and shake fields.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.view.MainMenuGrid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The tree screen: the menu key, Back and the points status dialogs. */
@RunWith(RobolectricTestRunner.class)
public class TreeMenuTest {

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		AppHost.server();
		AppHost.wifi();
	}

	@Test
	public void menuKeyGridOpensEachItem() {
		TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
		Class<?>[] screens = { TaskActivity.class, ExchangeActivity.class, OrdersActivity.class, HelpActivity.class };
		// Each of the six items is opened from a newly shown grid; the first four must start the
		// listed screens in order, and after the loop one feedback log and an update_is_new toast
		// are expected.
		for (int i = 0; i < 6; i++) {
			press(tree, KeyEvent.KEYCODE_MENU);
			GridView grid = menuGrid(tree);
			assertEquals(6, grid.getCount());
			// The item id is taken from the grid's adapter rather than reusing the position.
			grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(menuGrid(tree));
			if (i < 4) {
				assertEquals(screens[i].getName(), shadowOf(tree).getNextStartedActivity().getComponent().getClassName());
			}
		}
		assertEquals(1, ShadowLog.getLogsForTag("feedback").size());
		AppHost.until(() -> ShadowToast.getLatestToast() != null, 10000);
		assertEquals(tree.getString(R.string.update_is_new), toastText());
		assertFalse(tree.isFinishing());
	}

	@Test
	public void backAsksAndCancelKeepsTheScreen() {
		TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
		press(tree, KeyEvent.KEYCODE_BACK);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertEquals(tree.getString(2131165185), text(exit, R.id.DialogMessage));
		// The negative button dismisses the dialog and the activity keeps running.
		exit.findViewById(R.id.DialogNegativeBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(tree.isFinishing());
	}

	/** The points status comes back with the saved state of a tree screen the system had dropped. */
	@Test
	public void pointsStatusDialogs() {
		// With status 2 the dialog's positive button moves the status to 3 and keeps the screen,
		// while its negative button finishes the screen.
		ActivityController<TreeActivity> screen = restoredWithStatus(2);
		TreeActivity tree = screen.get();
		Dialog failed = ShadowDialog.getLatestDialog();
		assertEquals(tree.getString(2131165289), text(failed, R.id.DialogMessage));
		failed.findViewById(R.id.DialogPositiveBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, AccountManager.getInstance(tree).getPointsStatus());
		assertFalse(failed.isShowing());
		assertFalse(tree.isFinishing());
		// Each restored screen is taken down before the next one is built.
		screen.pause().stop().destroy();

		screen = restoredWithStatus(2);
		ShadowDialog.getLatestDialog().findViewById(R.id.DialogNegativeBtn).performClick();
		assertTrue(screen.get().isFinishing());
		screen.pause().stop().destroy();

		// Status 4 shows a dialog with only a positive button; confirming closes it and leaves the
		// status at 4.
		screen = restoredWithStatus(4);
		tree = screen.get();
		Dialog error = ShadowDialog.getLatestDialog();
		assertEquals(tree.getString(2131165293), text(error, R.id.DialogMessage));
		assertEquals(View.GONE, error.findViewById(R.id.DialogNegativeBtn).getVisibility());
		error.findViewById(R.id.DialogPositiveBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(error.isShowing());
		assertEquals(4, AccountManager.getInstance(tree).getPointsStatus());
		assertFalse(tree.isFinishing());
	}

	/**
	 * Puts points, status and shake fields into a bundle, restores the screen from it and idles
	 * the main looper so the dialog is showing before returning.
	 */
	private static ActivityController<TreeActivity> restoredWithStatus(int status) {
		Bundle state = new Bundle();
		state.putInt("points", 30);
		state.putInt("points_status", status);
		state.putInt("shake_count", 15);
		state.putString("shake_date", "2024/01/01");
		ActivityController<TreeActivity> screen = Robolectric.buildActivity(TreeActivity.class).setup(state);
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/**
	 * Sends both the down and the up event and then idles the looper, so handlers on either edge
	 * have run.
	 */
	private static void press(Activity activity, int key) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns null when no window holds the grid, which menuGridOpensEachItem uses to confirm the
	 * popup closed.
	 */
	private static GridView menuGrid(Activity activity) {
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
			GridView grid = find(v);
			if (grid != null) {
				return grid;
			}
		}
		return null;
	}

	/**
	 * Depth-first search; the loop condition also guards the cast, so a view that is not a
	 * ViewGroup ends the search at once.
	 */
	private static GridView find(View v) {
		if (v instanceof MainMenuGrid) {
			return (GridView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			GridView grid = find(((ViewGroup) v).getChildAt(i));
			if (grid != null) {
				return grid;
			}
		}
		return null;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		return ((TextView) toast.getView()).getText().toString();
	}
}
