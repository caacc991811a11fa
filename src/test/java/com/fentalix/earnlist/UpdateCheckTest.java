/*
 * Checks how the tree screen reacts to the update check. At start, it opens the update screen and
 * finishes only when the stub offers a newer version. From the menu, the update item reports that
 * the app is up to date, that the check timed out or that there is no wifi, or it opens the update
 * screen. setUp serves version 1 with wifi on. menuCheck opens the menu with a MENU key down/up
 * pair, clicks the sixth grid item, and waits for either a new toast or the screen finishing.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		server = AppHost.server();
		server.setUpdate(1, "1.0", "", "");
		AppHost.wifi();
	}

	private TreeActivity tree() {
		TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
		// 1500 ms of run time lets the startup check complete before the test looks for a started
		// screen.
		AppHost.run(1500);
		return tree;
	}

	@Test
	public void startOpensUpdateScreenOnlyForNewerVersion() {
		TreeActivity tree = tree();
		assertNull(shadowOf(tree).getNextStartedActivity());
		assertFalse(tree.isFinishing());

		server.setUpdate(2, "1.1", "fixes", "http://ads.example/apk/ledger.apk");
		tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
		// Waits up to 5000 ms for the newer version to start the update screen, after which the
		// tree screen is finishing.
		assertEquals(UpdateActivity.class.getName(), AppHost.nextStarted(tree, 5000).getComponent().getClassName());
		assertTrue(tree.isFinishing());
	}

	private String menuCheck(TreeActivity tree) {
		// The toast count is read first so the wait below reacts only to a toast that this check
		// shows.
		int shown = ShadowToast.shownToastCount();
		tree.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		tree.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		GridView grid = (GridView) shadowOf(tree.getApplication()).getLatestPopupWindow().getContentView();
		// Run time lets the popup grid lay out its children before getChildAt(5) is read.
		AppHost.run(100);
		// Position 5 is the sixth item, which this test uses as the update check.
		grid.performItemClick(grid.getChildAt(5), 5, 5);
		AppHost.until(() -> ShadowToast.shownToastCount() > shown || tree.isFinishing(), 5000);
		// Returns null when the screen finished, meaning the update screen was opened; otherwise
		// returns the latest toast's text.
		return tree.isFinishing() ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	@Test
	public void menuUpdateItem() {
		TreeActivity tree = tree();
		assertEquals(tree.getString(R.string.update_is_new), menuCheck(tree));

		// Marking the update host down makes the check time out; the finally block restores the
		// host even if the assertion fails.
		server.down.add("update.example");
		try {
			assertEquals(tree.getString(R.string.update_time_out), menuCheck(tree));
		} finally {
			server.down.remove("update.example");
		}

		// Switching the active network to a connected mobile one makes the check refuse with the
		// no-wifi message.
		shadowOf((ConnectivityManager) tree.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
						true, NetworkInfo.State.CONNECTED));
		assertEquals(tree.getString(R.string.update_no_wifi), menuCheck(tree));

		AppHost.wifi();
		server.setUpdate(2, "1.1", "fixes", "http://ads.example/apk/ledger.apk");
		assertNull(menuCheck(tree));
		assertEquals(UpdateActivity.class.getName(), shadowOf(tree).getNextStartedActivity().getComponent().getClassName());
	}
}
